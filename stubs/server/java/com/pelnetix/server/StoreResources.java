/*
 * Part of the stand-in for the shop's web API: path `get`. Each `requests[i]=NAME` or
 * `requests[NAME][param]=value` names a resource; the reply has one key per resource, lists as
 * {results, pages}, scalars as {result}, all computed from the store's state.
 */
package com.pelnetix.server;

import com.pelnetix.server.Store.ApiError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static com.pelnetix.server.Store.array;
import static com.pelnetix.server.Store.obj;
import static com.pelnetix.server.Store.put;
import static com.pelnetix.server.Store.rupiah;

final class StoreResources {
    private final Store s;

    StoreResources(Store store) {
        this.s = store;
    }

    JSONObject get(StoreServer.Call c) {
        JSONObject user = this.s.sessionUser(c);
        Map<String, Map<String, String>> requests = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : c.params.entrySet()) {
            String k = e.getKey();
            if (!k.startsWith("requests[")) {
                continue;
            }
            List<String> parts = new ArrayList<>();
            for (int i = k.indexOf('['); i >= 0; i = k.indexOf('[', i + 1)) {
                int end = k.indexOf(']', i);
                if (end < 0) {
                    break;
                }
                parts.add(k.substring(i + 1, end));
            }
            if (parts.size() == 1 && parts.get(0).matches("\\d*")) {
                requests.computeIfAbsent(e.getValue().trim(), x -> new HashMap<>());
            } else if (parts.size() >= 2) {
                requests.computeIfAbsent(parts.get(0), x -> new HashMap<>()).put(parts.get(1), e.getValue().trim());
            } else if (parts.size() == 1) {
                requests.computeIfAbsent(parts.get(0), x -> new HashMap<>());
            }
        }
        if (requests.isEmpty()) {
            throw new ApiError("Tidak ada data yang diminta.");
        }
        if (user != null && user.optBoolean("must_verify") && !this.s.fullyVerified(user)) {
            throw new ApiError("Akun Anda belum terverifikasi. Silakan verifikasi akun terlebih dahulu.", "unverified");
        }
        JSONObject out = Store.ok("OK");
        for (Map.Entry<String, Map<String, String>> r : requests.entrySet()) {
            put(out, r.getKey(), this.resource(r.getKey(), r.getValue(), user));
        }
        return out;
    }

    private static JSONObject results(Object results) {
        return obj("results", results);
    }

    private static JSONObject result(Object result) {
        return obj("result", result);
    }

    private static JSONObject sub(boolean success, String message, Object results) {
        return obj("success", success, "message", message, "results", results);
    }

    private JSONObject need(JSONObject user) {
        if (user == null) {
            throw new ApiError("Silakan login terlebih dahulu.");
        }
        return user;
    }

    private Object resource(String name, Map<String, String> p, JSONObject user) {
        switch (name) {
            case "products": return results(this.products());
            case "main_page": return results(this.mainPage());
            case "regional": return results(this.s.regional);
            case "product_layout": return result(this.s.settings.optString("product_layout", "list"));
            case "show_hide_image": return result(this.s.settings.optBoolean("show_hide_image", true));
            case "payments": return results(this.payments());
            case "tos": return obj("content", this.s.settings.optString("tos", ""));
            case "recaptcha_key": return result(this.s.settings.optString("recaptcha_key", ""));
            case "print_logo": return result(this.s.settings.optBoolean("print_logo", false));
            case "faqs": return results(array(this.s.faqs));
            case "navigation_menu": return results(this.s.settings.optJSONArray("navigation_menu"));
            case "account_menu": return results(this.s.settings.optJSONArray("account_menu"));
            case "validators": return results(this.s.validators);
            case "vouchers": return results(this.vouchersOf(p.getOrDefault("product", "")));
            case "vouchers_by_id": return this.vouchersById(p.getOrDefault("id", ""));
            case "product_details": return this.productDetails(Store.intOf(p.getOrDefault("id", ""), -1), user);
            case "voucher_reviews": return this.voucherReviews(p, user);
            case "voucher_transactions": return this.voucherTransactions(p, user);
            case "shipping_costs": return this.shippingCosts(p);
            case "blog_category": return results(this.blogCategories());
            case "blog": return this.blog(p);
            case "testimonial": return p.containsKey("id") ? this.transactionTestimonial(p, need(user)) : this.testimonials(p, user);
            case "deposit_terms": return results(this.s.depositTerms);
            case "account": return results(this.account(need(user), false));
            case "account_details": return results(this.account(need(user), true));
            case "unread_notification_count": return result(user == null ? 0 : this.unread(user));
            case "balance": return results(obj("balance", need(user).optLong("balance"), "balance_str", rupiah(user.optLong("balance"))));
            case "balance_history": return this.balanceHistory(p, need(user));
            case "transactions": return this.transactions(p, need(user));
            case "transaction_details": return this.transactionDetails(Store.intOf(p.getOrDefault("id", ""), -1), need(user));
            case "notifications": return this.notifications(p, need(user));
            case "deposit_history": return this.depositHistory(p, need(user));
            case "deposit_details": return this.depositDetails(Store.intOf(p.getOrDefault("id", ""), -1), need(user));
            case "payment_captcha": return this.paymentCaptcha(need(user));
            default: return obj("success", false, "message", "Data tidak dikenal: " + name);
        }
    }

    // ------------------------------------------------------------------ paging

    /** One page (1-based) of the items that pass, as {pages, results}; newest first when asked. */
    private <T> JSONObject page(List<T> items, Map<String, String> p, java.util.function.Function<T, Object> view) {
        int page = Math.max(1, Store.intOf(p.getOrDefault("page", "1"), 1));
        int size = Store.PAGE_SIZE;
        int pages = (items.size() + size - 1) / size;
        JSONArray a = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            a.put(view.apply(items.get(i)));
        }
        return obj("pages", pages, "results", a);
    }

    private static <T> List<T> filter(List<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : items) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> items, String dateKey) {
        List<JSONObject> out = new ArrayList<>(items);
        out.sort(Comparator.comparing((JSONObject o) -> o.optString(dateKey)).thenComparing(o -> o.optInt("id")).reversed());
        return out;
    }

    private static boolean inDates(String ts, Map<String, String> p) {
        String day = ts.length() >= 10 ? ts.substring(0, 10) : ts;
        String from = Store.filterDate(p.getOrDefault("dari_tanggal", ""));
        String to = Store.filterDate(p.getOrDefault("ke_tanggal", ""));
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static boolean mine(JSONObject o, JSONObject user) {
        return o.optString("username").equals(user.optString("username"));
    }

    // ------------------------------------------------------------------ catalogue

    private JSONArray products() {
        JSONArray a = new JSONArray();
        for (JSONObject p : this.s.products) {
            JSONObject o = Store.copy(p);
            put(o, "image", this.s.url(p.optString("image")));
            a.put(o);
        }
        return a;
    }

    private JSONArray mainPage() {
        JSONArray a = new JSONArray();
        for (int i = 0; i < this.s.mainPage.length(); i++) {
            JSONObject section = Store.copy(this.s.mainPage.optJSONObject(i));
            JSONArray banners = "banner".equals(section.optString("id")) ? section.optJSONArray("data") : null;
            for (int j = 0; banners != null && j < banners.length(); j++) {
                JSONObject b = banners.optJSONObject(j);
                put(b, "image", this.s.url(b.optString("image")));
            }
            a.put(section);
        }
        return a;
    }

    private JSONArray payments() {
        JSONArray a = new JSONArray();
        for (JSONObject p : this.s.payments) {
            a.put(obj("id", p.optString("id"), "name", p.optString("name"), "template", p.optString("template"),
                    "rate", p.optInt("rate"), "round", p.optInt("round"), "confirm_button", p.optBoolean("confirm_button", true),
                    "disabled", p.optBoolean("disabled")));
        }
        return a;
    }

    JSONObject provider(int id) {
        JSONObject p = this.s.byId(this.s.providers, id);
        return obj("id", id, "name", p == null ? "" : p.optString("name"));
    }

    String cityName(int cityId) {
        JSONObject[] pc = this.provinceCity(cityId);
        return pc == null ? "" : pc[1].optString("name");
    }

    /** {province, city} of a city id, or null. */
    JSONObject[] provinceCity(int cityId) {
        for (int i = 0; i < this.s.regional.length(); i++) {
            JSONObject prov = this.s.regional.optJSONObject(i);
            JSONArray cities = prov.optJSONArray("cities");
            for (int j = 0; cities != null && j < cities.length(); j++) {
                if (cities.optJSONObject(j).optInt("id") == cityId) {
                    return new JSONObject[] {prov, cities.optJSONObject(j)};
                }
            }
        }
        return null;
    }

    JSONObject voucherJson(JSONObject v) {
        return obj("id", v.optInt("id"), "code", v.optString("code"), "name", v.optString("name"),
                "image_thumbnail", this.s.url(v.optString("image_thumbnail")),
                "price", v.optLong("price"), "price_str", rupiah(v.optLong("price")),
                "shipping", v.optInt("shipping"), "weight", v.optInt("weight"),
                "min_qty", v.optInt("min_qty", 1), "max_qty", v.optInt("max_qty", 1),
                "product_id", v.optString("product_id"),
                "provider", this.provider(v.optInt("provider_id")),
                "description", v.optString("description"));
    }

    private JSONArray vouchersOf(String product) {
        JSONArray a = new JSONArray();
        for (JSONObject v : this.s.vouchers) {
            if (v.optString("product_id").equals(product)) {
                a.put(this.voucherJson(v));
            }
        }
        return a;
    }

    /** `id` is a comma list of voucher ids (the app puts a comma first); unknown ids are left out. */
    private JSONObject vouchersById(String ids) {
        JSONArray a = new JSONArray();
        int asked = 0;
        for (String part : ids.split(",")) {
            int id = Store.intOf(part, -1);
            if (part.trim().isEmpty()) {
                continue;
            }
            asked++;
            JSONObject v = this.s.byId(this.s.vouchers, id);
            if (v != null) {
                a.put(this.voucherJson(v));
            }
        }
        if (asked == 0) {
            return sub(false, "Tidak ada produk yang diminta.", new JSONArray());
        }
        return sub(true, "", a);
    }

    private JSONObject productDetails(int id, JSONObject user) {
        JSONObject v = this.s.byId(this.s.vouchers, id);
        if (v == null) {
            return sub(false, "Produk tidak ditemukan.", JSONObject.NULL);
        }
        JSONObject o = this.voucherJson(v);
        put(o, "shipping_from", v.optInt("shipping_from") > 0 ? this.cityName(v.optInt("shipping_from")) : "");
        JSONArray images = new JSONArray();
        JSONArray src = v.optJSONArray("images");
        for (int i = 0; src != null && i < src.length(); i++) {
            images.put(this.s.url(src.optString(i)));
        }
        put(o, "images", images);
        put(o, "total_transactions", this.voucherTrx(id).size());
        put(o, "total_reviews", this.voucherReviewList(id).size());
        return sub(true, "", o);
    }

    private List<JSONObject> voucherTrx(int voucherId) {
        return newestFirst(filter(this.s.transactions, t -> t.optInt("voucher_id") == voucherId
                && "ok".equals(t.optString("status"))), "date");
    }

    private List<JSONObject> voucherReviewList(int voucherId) {
        return newestFirst(filter(this.s.testimonials, t -> {
            JSONObject trx = this.s.byId(this.s.transactions, t.optInt("transaction_id"));
            return t.optBoolean("is_published") && trx != null && trx.optInt("voucher_id") == voucherId;
        }), "date");
    }

    private JSONObject testimonialItem(JSONObject t, JSONObject user) {
        boolean isUser = user != null && mine(t, user);
        return obj("is_user", isUser, "name", t.optString("name"),
                "phone", isUser ? t.optString("phone") : Store.maskPhone(t.optString("phone")),
                "message", t.optString("message"), "date", t.optString("date"));
    }

    private JSONObject voucherReviews(Map<String, String> p, JSONObject user) {
        return this.page(this.voucherReviewList(Store.intOf(p.getOrDefault("id", ""), -1)), p, t -> this.testimonialItem(t, user));
    }

    private JSONObject voucherTransactions(Map<String, String> p, JSONObject user) {
        return this.page(this.voucherTrx(Store.intOf(p.getOrDefault("id", ""), -1)), p, t -> {
            boolean isUser = user != null && mine(t, user);
            JSONObject buyer = this.s.user(t.optString("username"));
            String name = buyer == null ? "" : buyer.optString("name");
            String cust = t.optString("customer_id");
            return obj("is_user", isUser, "name", isUser ? name : name.isEmpty() ? "" : name.charAt(0) + "***",
                    "phone", isUser ? t.optString("phone") : Store.maskPhone(t.optString("phone")),
                    "customer_id", isUser || cust.length() < 5 ? cust : cust.substring(0, 3) + "***",
                    "date", t.optString("date"));
        });
    }

    /** Couriers from the data file; a rate per started kilogram, lower inside the origin's province. */
    JSONArray couriers(JSONObject voucher, int quantity, int provinceId, int cityId, String postalCode) {
        JSONObject origin = this.s.settings.optJSONObject("shipping_origin");
        boolean same = origin != null && origin.optInt("province_id") == provinceId;
        long kg = Math.max(1, (voucher.optLong("weight") * quantity + 999) / 1000);
        JSONArray out = new JSONArray();
        JSONArray couriers = this.s.settings.optJSONArray("couriers");
        for (int i = 0; couriers != null && i < couriers.length(); i++) {
            JSONObject c = couriers.optJSONObject(i);
            long cost = kg * c.optLong(same ? "rate_same" : "rate_other");
            long pay = voucher.optLong("price") * quantity + cost;
            out.put(obj("id", c.optString("id"), "name", c.optString("name"), "cost", cost, "cost_str", rupiah(cost),
                    "etd", c.optString(same ? "etd_same" : "etd_other"), "payment_amount", pay, "payment_amount_str", rupiah(pay)));
        }
        return out;
    }

    private JSONObject shippingCosts(Map<String, String> p) {
        JSONObject v = this.s.byId(this.s.vouchers, Store.intOf(p.getOrDefault("voucher_id", ""), -1));
        if (v == null) {
            return sub(false, "Produk tidak ditemukan.", new JSONArray());
        }
        if (v.optInt("shipping") == 0) {
            return sub(false, "Produk ini tidak memerlukan pengiriman.", new JSONArray());
        }
        int provinceId = Store.intOf(p.getOrDefault("province_id", ""), -1);
        int cityId = Store.intOf(p.getOrDefault("city_id", ""), -1);
        JSONObject[] pc = this.provinceCity(cityId);
        if (pc == null || pc[0].optInt("id") != provinceId) {
            return sub(false, "Provinsi atau kota tujuan tidak valid.", new JSONArray());
        }
        String postal = p.getOrDefault("postal_code", "");
        if (!postal.matches("\\d{5}")) {
            return sub(false, "Kode pos harus 5 angka.", new JSONArray());
        }
        int qty = Math.max(1, Store.intOf(p.getOrDefault("quantity", "1"), 1));
        return sub(true, "", this.couriers(v, qty, provinceId, cityId, postal));
    }

    // ------------------------------------------------------------------ blog, testimonials, terms

    private JSONArray blogCategories() {
        JSONArray a = new JSONArray();
        for (JSONObject c : this.s.blogCategories) {
            String id = String.valueOf(c.optInt("id"));
            int total = filter(this.s.posts, post -> inArray(post.optJSONArray("category"), id)).size();
            a.put(obj("id", c.optInt("id"), "name", c.optString("name"), "slug", c.optString("slug"), "total_posts", total));
        }
        return a;
    }

    private static boolean inArray(JSONArray a, String value) {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject postJson(JSONObject post) {
        JSONObject o = Store.copy(post);
        put(o, "thumbnail", this.s.url(post.optString("thumbnail")));
        return o;
    }

    /** By `id` or `slug` one post; otherwise a page of posts, of one `category` (id or slug) when given. */
    private JSONObject blog(Map<String, String> p) {
        if (p.containsKey("id") || p.containsKey("slug")) {
            JSONArray a = new JSONArray();
            for (JSONObject post : this.s.posts) {
                if (p.containsKey("id") ? post.optInt("id") == Store.intOf(p.get("id"), -1) : post.optString("slug").equals(p.get("slug"))) {
                    a.put(this.postJson(post));
                }
            }
            return obj("pages", a.length(), "results", a);
        }
        String cat = p.getOrDefault("category", "");
        String catId = cat;
        for (JSONObject c : this.s.blogCategories) {
            if (c.optString("slug").equals(cat)) {
                catId = String.valueOf(c.optInt("id"));
            }
        }
        String wanted = catId;
        List<JSONObject> posts = newestFirst(filter(this.s.posts, post -> wanted.isEmpty() || inArray(post.optJSONArray("category"), wanted)), "date");
        return this.page(posts, p, this::postJson);
    }

    private JSONObject testimonials(Map<String, String> p, JSONObject user) {
        return this.page(newestFirst(filter(this.s.testimonials, t -> t.optBoolean("is_published")), "date"), p,
                t -> this.testimonialItem(t, user));
    }

    /** The testimonial of one of the user's transactions: results is the testimonial or null. */
    private JSONObject transactionTestimonial(Map<String, String> p, JSONObject user) {
        int id = Store.intOf(p.get("id"), -1);
        JSONObject trx = this.s.byId(this.s.transactions, id);
        if (trx == null || !mine(trx, user)) {
            return sub(false, "Transaksi tidak ditemukan.", JSONObject.NULL);
        }
        for (JSONObject t : this.s.testimonials) {
            if (t.optInt("transaction_id") == id) {
                return sub(true, "", obj("id", t.optInt("id"), "name", t.optString("name"), "phone", t.optString("phone"),
                        "is_published", t.optBoolean("is_published"), "message", t.optString("message"),
                        "timestamp", Store.epoch(t.optString("date")), "date", t.optString("date")));
            }
        }
        return sub(true, "", JSONObject.NULL);
    }

    // ------------------------------------------------------------------ account

    JSONObject account(JSONObject u, boolean details) {
        JSONObject o = obj("id", u.optInt("id"), "username", u.optString("username"), "name", u.optString("name"),
                "email", u.optString("email"), "phone", u.optString("phone"),
                "balance", u.optLong("balance"), "balance_str", rupiah(u.optLong("balance")), "type", u.optString("type"));
        if (!details) {
            return o;
        }
        JSONObject sec = u.optJSONObject("security");
        put(o, "gender", u.optString("gender"));
        put(o, "address", u.optString("address"));
        put(o, "status", this.s.fullyVerified(u) ? "Terverifikasi" : "Belum Terverifikasi");
        put(o, "data", obj("phone_verified", Store.verification(u, "phone").optBoolean("verified"),
                "email_verified", Store.verification(u, "email").optBoolean("verified"),
                "ktp_verified", Store.verification(u, "ktp").optBoolean("verified"),
                "otp", sec.optString("otp"), "login_notify", sec.optBoolean("login_notify"),
                "order_verify_password", sec.optString("order_verify_password", "no")));
        put(o, "total_trx", filter(this.s.transactions, t -> mine(t, u)).size());
        put(o, "reg_date", u.optString("reg_date"));
        return o;
    }

    int unread(JSONObject user) {
        return filter(this.s.notifications, n -> mine(n, user) && !n.optBoolean("is_already_read")).size();
    }

    private JSONObject balanceHistory(Map<String, String> p, JSONObject user) {
        String kind = p.getOrDefault("jenis", "");
        List<JSONObject> lines = newestFirst(filter(this.s.balanceHistory, h -> mine(h, user) && inDates(h.optString("tanggal"), p)
                && (!kind.equals("debet") || h.optLong("debet") > 0) && (!kind.equals("kredit") || h.optLong("kredit") > 0)), "tanggal");
        return this.page(lines, p, h -> obj("id", h.optInt("id"),
                "debet", h.optLong("debet") > 0 ? rupiah(h.optLong("debet")) : "",
                "kredit", h.optLong("kredit") > 0 ? rupiah(h.optLong("kredit")) : "",
                "saldo_akhir", rupiah(h.optLong("saldo_akhir")), "keterangan", h.optString("keterangan"),
                "tanggal", h.optString("tanggal")));
    }

    private JSONObject notifications(Map<String, String> p, JSONObject user) {
        String status = p.getOrDefault("status", "2");
        List<JSONObject> list = newestFirst(filter(this.s.notifications, n -> mine(n, user)
                && (!status.equals("0") || !n.optBoolean("is_already_read")) && (!status.equals("1") || n.optBoolean("is_already_read"))), "date");
        return this.page(list, p, n -> obj("id", n.optInt("id"), "title", n.optString("title"), "message", n.optString("message"),
                "link", n.optString("link"), "is_already_read", n.optBoolean("is_already_read"), "is_feedback", n.optBoolean("is_feedback"),
                "is_for_admin", n.optBoolean("is_for_admin"), "date", n.optString("date")));
    }

    // ------------------------------------------------------------------ transactions and deposits

    static String statusText(String code) {
        switch (code) {
            case "ok": return "Sukses";
            case "ip": return "Diproses";
            case "wp": return "Menunggu Pembayaran";
            case "cl": return "Dibatalkan";
            case "rf": return "Refund";
            case "ex": return "Kedaluwarsa";
            default: return code;
        }
    }

    /** A waiting payment whose time has passed becomes expired. */
    static void expire(JSONObject o) {
        if ("wp".equals(o.optString("status")) && !o.optString("expired_time").isEmpty()
                && Store.epoch(o.optString("expired_time")) < Store.nowEpoch()) {
            put(o, "status", "ex");
        }
    }

    private static void flags(JSONObject out, String status) {
        put(out, "is_success", status.equals("ok"));
        put(out, "is_in_process", status.equals("ip"));
        put(out, "is_waiting_payment", status.equals("wp"));
        put(out, "is_refund", status.equals("rf"));
        put(out, "is_expired", status.equals("ex"));
        put(out, "is_cancel", status.equals("cl"));
    }

    private JSONObject trxCommon(JSONObject t) {
        expire(t);
        JSONObject v = this.s.byId(this.s.vouchers, t.optInt("voucher_id"));
        JSONObject prod = v == null ? null : this.s.product(v.optString("product_id"));
        JSONObject o = obj("id", t.optInt("id"),
                "image", v == null ? "" : this.s.url(v.optString("image_thumbnail")),
                "product", obj("id", prod == null ? "" : prod.optString("id"), "name", prod == null ? "" : prod.optString("name")),
                "provider", this.provider(v == null ? 0 : v.optInt("provider_id")),
                "voucher", obj("id", t.optInt("voucher_id"), "name", v == null ? "" : v.optString("name")),
                "customer_id", t.optString("customer_id"), "phone", t.optString("phone"),
                "price_str", rupiah(t.optLong("total")), "status", statusText(t.optString("status")), "date", t.optString("date"));
        flags(o, t.optString("status"));
        return o;
    }

    private JSONObject transactions(Map<String, String> p, JSONObject user) {
        String product = p.getOrDefault("produk", "").toLowerCase(Locale.ROOT);
        String sid = p.getOrDefault("sid", "");
        String status = p.getOrDefault("status", "");
        List<JSONObject> list = newestFirst(filter(this.s.transactions, t -> {
            if (!mine(t, user) || !inDates(t.optString("date"), p)) {
                return false;
            }
            expire(t);
            JSONObject v = this.s.byId(this.s.vouchers, t.optInt("voucher_id"));
            JSONObject prod = v == null ? null : this.s.product(v.optString("product_id"));
            boolean productOk = product.isEmpty() || prod != null && (prod.optString("id").toLowerCase(Locale.ROOT).equals(product)
                    || prod.optString("name").toLowerCase(Locale.ROOT).contains(product));
            boolean sidOk = sid.isEmpty() || t.optString("phone").contains(sid) || t.optString("customer_id").contains(sid)
                    || String.valueOf(t.optInt("id")).equals(sid);
            return productOk && sidOk && (status.isEmpty() || status.equals("all") || status.equals(t.optString("status")));
        }), "date");
        return this.page(list, p, this::trxCommon);
    }

    JSONObject paymentRef(String id) {
        JSONObject pay = this.s.payment(id);
        return obj("id", id, "logo", pay == null ? "" : this.s.url(pay.optString("logo")), "name", pay == null ? id : pay.optString("name"));
    }

    private JSONObject transactionDetails(int id, JSONObject user) {
        JSONObject t = this.s.byId(this.s.transactions, id);
        if (t == null || !mine(t, user)) {
            return sub(false, "Transaksi tidak ditemukan.", JSONObject.NULL);
        }
        JSONObject o = this.trxCommon(t);
        JSONObject v = this.s.byId(this.s.vouchers, t.optInt("voucher_id"));
        int qty = t.optInt("quantity", 1);
        put(o, "payment", this.paymentRef(t.optString("payment")));
        put(o, "weight", (v == null ? 0 : v.optInt("weight") * qty) + " gram");
        put(o, "quantity", qty);
        put(o, "original_amount", rupiah(t.optLong("price") * qty));
        put(o, "sn", t.optString("sn"));
        put(o, "status_info", t.optString("status_info"));
        put(o, "expired_time", t.optString("expired_time"));
        put(o, "timestamp", Store.epoch(t.optString("date")));
        JSONObject pay = this.s.payment(t.optString("payment"));
        if (pay != null && pay.optJSONObject("bank_account") != null) {
            put(o, "bank_account", pay.optJSONObject("bank_account"));
        }
        JSONObject sh = t.optJSONObject("shipping");
        if (sh != null) {
            JSONObject origin = this.s.settings.optJSONObject("shipping_origin");
            int fromCity = v != null && v.optInt("shipping_from") > 0 ? v.optInt("shipping_from") : origin == null ? 0 : origin.optInt("city_id");
            JSONObject[] from = this.provinceCity(fromCity);
            JSONObject toIn = sh.optJSONObject("to") == null ? new JSONObject() : sh.optJSONObject("to");
            JSONObject[] to = this.provinceCity(toIn.optInt("city_id"));
            JSONObject courier = sh.optJSONObject("courier") == null ? new JSONObject() : sh.optJSONObject("courier");
            put(o, "shipping", obj(
                    "from", obj("province_id", from == null ? 0 : from[0].optInt("id"), "province", from == null ? "" : from[0].optString("name"),
                            "city_id", fromCity, "city", from == null ? "" : from[1].optString("name")),
                    "to", obj("name", toIn.optString("name"), "phone", toIn.optString("phone"),
                            "province_id", toIn.optInt("province_id"), "province", to == null ? "" : to[0].optString("name"),
                            "city_id", toIn.optInt("city_id"), "city", to == null ? "" : to[1].optString("name"),
                            "postal_code", toIn.optString("postal_code"), "address", toIn.optString("address")),
                    "courier", obj("id", courier.optString("id"), "name", courier.optString("name"),
                            "cost", rupiah(courier.optLong("cost")), "etd", courier.optString("etd")),
                    "awb_number", sh.optString("awb_number"), "delivery_status", sh.optString("delivery_status")));
        } else {
            put(o, "shipping", false);
        }
        return sub(true, "", o);
    }

    private JSONObject depositHistory(Map<String, String> p, JSONObject user) {
        List<JSONObject> list = newestFirst(filter(this.s.deposits, d -> mine(d, user)), "date");
        return this.page(list, p, d -> {
            expire(d);
            return obj("id", d.optInt("id"), "amount_str", rupiah(d.optLong("amount")),
                    "payment", this.paymentRef(d.optString("payment")).optString("name"),
                    "status", statusText(d.optString("status")), "date", d.optString("date"));
        });
    }

    private JSONObject depositDetails(int id, JSONObject user) {
        JSONObject d = this.s.byId(this.s.deposits, id);
        if (d == null || !mine(d, user)) {
            return sub(false, "Deposit tidak ditemukan.", JSONObject.NULL);
        }
        expire(d);
        JSONObject pay = this.paymentRef(d.optString("payment"));
        JSONObject o = obj("id", d.optInt("id"), "invoice_id", d.optString("invoice_id"), "amount", d.optLong("amount"),
                "amount_str", rupiah(d.optLong("amount")), "payment_id", d.optString("payment"), "payment_logo", pay.optString("logo"),
                "payment", pay.optString("name"), "status", statusText(d.optString("status")), "expired_time", d.optString("expired_time"),
                "date", d.optString("date"));
        flags(o, d.optString("status"));
        JSONObject known = this.s.payment(d.optString("payment"));
        if (known != null && known.optJSONObject("bank_account") != null) {
            put(o, "bank_account", known.optJSONObject("bank_account"));
        }
        return sub(true, "", o);
    }

    /**
     * A captcha for confirming a payment: results.captcha = the digits to type back (plain text;
     * the deposit screen shows it in a TextView), results.token = Base64("<captcha id>:<captcha token>").
     * The confirm calls send both parts back with the typed code.
     */
    private JSONObject paymentCaptcha(JSONObject user) {
        String[] c = this.s.newCaptcha(user);
        String token = Base64.getEncoder().encodeToString((c[0] + ":" + c[1]).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return sub(true, "", obj("token", token, "captcha", c[2]));
    }
}
