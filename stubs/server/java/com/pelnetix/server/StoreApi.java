/*
 * Part of the stand-in for the shop's web API: every path below /api/v2/ other than the
 * resources of `get` (StoreResources). Each checks the request against the state and changes it.
 */
package com.pelnetix.server;

import com.pelnetix.server.Store.ApiError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

import static com.pelnetix.server.Store.fail;
import static com.pelnetix.server.Store.obj;
import static com.pelnetix.server.Store.ok;
import static com.pelnetix.server.Store.put;
import static com.pelnetix.server.Store.rupiah;

final class StoreApi {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_]{4,16}$");
    private static final Pattern PHONE = Pattern.compile("^08\\d{8,12}$");

    private final Store s;
    private final StoreResources resources;

    StoreApi(Store store) {
        this.s = store;
        this.resources = new StoreResources(store);
    }

    /** The reply of one call, or null for a path it does not know. */
    JSONObject handle(StoreServer.Call c) {
        try {
            switch (c.path) {
                case "get": return this.resources.get(c);
                case "login": return this.login(c);
                case "register-terms": return this.registerTerms();
                case "register": return this.register(c);
                case "forgot-password": return this.forgotPassword(c);
                case "my_verification": return this.myVerification(c);
                case "verification/request/phone": return this.requestCode(c, "phone");
                case "verification/request/email": return this.requestCode(c, "email");
                case "verification/send/phone": return this.sendCode(c, "phone");
                case "verification/send/email": return this.sendCode(c, "email");
                case "verification/send/ktp": return this.sendKtp(c);
                case "edit-profile": return this.editProfile(c);
                case "change-password": return this.changePassword(c);
                case "change-pin": return this.changePinTrx(c);
                case "edit-security": return this.securitySettings(c);
                case "send-feedback": return this.sendFeedback(c);
                case "send-testimonial": return this.sendTestimonial(c);
                case "send-balance": return this.sendBalance(c);
                case "order": return this.order(c);
                case "cancel_transaction": return this.cancel(c, false);
                case "cancel_deposit": return this.cancel(c, true);
                case "confirm-payment": return this.confirm(c, false);
                case "confirm_deposit": return this.confirm(c, true);
                case "deposit": return this.deposit(c);
                case "notifications-mark-as-read": return this.markRead(c);
                case "delete-notifications": return this.deleteNotifications(c);
                default: return null;
            }
        } catch (ApiError e) {
            JSONObject f = fail(e.getMessage());
            if (e.errorCode != null) {
                put(f, "error_code", e.errorCode);
            }
            return f;
        }
    }

    // ------------------------------------------------------------------ login, register, password

    /**
     * username + password. With OTP on, the right password sends a 5-digit code and answers
     * results.otp = channel; the next call carries that code as `password`.
     */
    private JSONObject login(StoreServer.Call c) {
        String username = c.param("username");
        String password = c.param("password");
        if (username.isEmpty() || password.isEmpty()) {
            return fail("Username dan password wajib diisi.");
        }
        JSONObject u = this.s.user(username);
        if (u == null) {
            return fail("Username atau password salah.");
        }
        if (u.optBoolean("blocked")) {
            return fail("Akun Anda diblokir. Silakan hubungi admin.");
        }
        String otp = u.optJSONObject("security").optString("otp");
        boolean rightPassword = password.equals(u.optString("password"));
        if (!otp.isEmpty()) {
            if (rightPassword) {
                String dest = otp.equals("email") ? u.optString("email") : u.optString("phone");
                this.s.sendCode(u, "otp", 5, dest, "Kode OTP login Pelnetix: {CODE}. Jangan berikan kode ini kepada siapa pun.");
                return obj("success", true, "message", "Kode OTP telah dikirim.",
                        "results", obj("otp", otp.equals("email") ? "Email" : "SMS",
                                "otp_value", otp.equals("email") ? Store.maskEmail(dest) : Store.maskPhone(dest), "token", ""));
            }
            if (this.s.hasCode(u, "otp")) {
                if (!this.s.checkCode(u, "otp", password)) {
                    return fail("Kode OTP salah atau sudah kedaluwarsa.");
                }
            } else {
                return fail("Username atau password salah.");
            }
        } else if (!rightPassword) {
            return fail("Username atau password salah.");
        }
        String token = this.s.issueToken(u);
        if (u.optJSONObject("security").optBoolean("login_notify")) {
            this.s.notify(u, "Login Baru", "Akun Anda baru saja login dari aplikasi versi "
                    + (c.param("app_version_name").isEmpty() ? "-" : c.param("app_version_name")) + ".", "");
        }
        return obj("success", true, "message", "Login berhasil.",
                "results", obj("otp", "", "token", token, "username", u.optString("username")));
    }

    private JSONObject registerTerms() {
        return obj("success", true, "message", "",
                "recaptcha_key", this.s.settings.optString("recaptcha_key", ""),
                "tos", obj("content", this.s.settings.optString("tos", "")));
    }

    private JSONObject register(StoreServer.Call c) {
        String username = c.param("username");
        String email = c.param("email").toLowerCase(Locale.ROOT);
        String phone = Store.normalizePhone(c.param("phone"));
        String password = c.param("password");
        if (!USERNAME.matcher(username).matches()) {
            return fail("Username harus 4-16 karakter huruf, angka atau garis bawah.");
        }
        if (!EMAIL.matcher(email).matches()) {
            return fail("Alamat email tidak valid.");
        }
        if (!PHONE.matcher(phone).matches()) {
            return fail("Nomor HP tidak valid.");
        }
        if (password.length() < 6 || password.length() > 32) {
            return fail("Password harus 6-32 karakter.");
        }
        if (!this.s.settings.optString("recaptcha_key", "").isEmpty() && c.param("token").isEmpty()) {
            return fail("Verifikasi reCAPTCHA gagal. Silakan coba lagi.");
        }
        for (JSONObject u : this.s.users) {
            if (u.optString("username").equalsIgnoreCase(username)) {
                return fail("Username sudah digunakan.");
            }
            if (u.optString("email").equalsIgnoreCase(email)) {
                return fail("Email sudah terdaftar.");
            }
            if (u.optString("phone").equals(phone)) {
                return fail("Nomor HP sudah terdaftar.");
            }
        }
        JSONObject u = obj("id", this.s.nextId(this.s.users), "username", username, "password", password,
                "name", username, "email", email, "phone", phone, "gender", "", "address", "", "country", "Indonesia", "province", "", "city", "",
                "balance", 0, "type", "Member", "reg_date", Store.now(), "pin_trx", "",
                "security", obj("otp", "", "login_notify", false, "order_verify_password", "no"),
                "verifications", obj("phone", obj("verified", false), "email", obj("verified", false), "ktp", obj("verified", false)));
        this.s.users.add(u);
        this.s.notify(u, "Selamat Datang", "Terima kasih telah mendaftar di " + this.s.settings.optString("site_name", "toko kami")
                + ". Silakan verifikasi nomor HP dan email Anda.", "/akun/verifikasi");
        return obj("success", true, "message", "Pendaftaran berhasil.", "results", obj("username", username));
    }

    /** `user` = username or email: a new password is set and "sent" by email; old sessions end. */
    private JSONObject forgotPassword(StoreServer.Call c) {
        String key = c.param("user");
        if (key.length() < 4) {
            return fail("Masukkan username atau email.");
        }
        JSONObject u = this.s.user(key);
        if (u == null) {
            return fail("Username atau email tidak terdaftar.");
        }
        if (u.optBoolean("blocked")) {
            return fail("Akun Anda diblokir. Silakan hubungi admin.");
        }
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        java.security.SecureRandom r = new java.security.SecureRandom();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(r.nextInt(chars.length())));
        }
        put(u, "password", sb.toString());
        this.s.revokeAllTokens(u);
        this.s.remember(u, "password", sb.toString(), u.optString("email"), "Password baru akun Pelnetix Anda: {CODE}");
        return ok("Password baru telah dikirim ke " + Store.maskEmail(u.optString("email")) + ".");
    }

    // ------------------------------------------------------------------ verifications

    private JSONObject myVerification(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        JSONObject req = this.s.settings.optJSONObject("required_verifications");
        return obj("success", true, "message", "", "results", obj(
                "required", obj("phone", req != null && req.optBoolean("phone"), "email", req != null && req.optBoolean("email"),
                        "ktp", req != null && req.optBoolean("ktp")),
                "verifications", obj(
                        "phone", obj("data", u.optString("phone"), "verified", Store.verification(u, "phone").optBoolean("verified")),
                        "email", obj("data", u.optString("email"), "verified", Store.verification(u, "email").optBoolean("verified")),
                        "ktp", obj("data", "", "verified", Store.verification(u, "ktp").optBoolean("verified")))));
    }

    private JSONObject requestCode(StoreServer.Call c, String kind) {
        JSONObject u = this.s.requireUser(c);
        String label = kind.equals("phone") ? "Nomor HP" : "Email";
        if (Store.verification(u, kind).optBoolean("verified")) {
            return fail(label + " Anda sudah terverifikasi.");
        }
        String dest = u.optString(kind);
        if (dest.isEmpty()) {
            return fail(label + " belum diisi.");
        }
        this.s.sendCode(u, kind, 5, dest, "Kode verifikasi " + label.toLowerCase(Locale.ROOT) + " Pelnetix: {CODE}");
        return ok("Kode verifikasi telah dikirim ke " + (kind.equals("phone") ? Store.maskPhone(dest) : Store.maskEmail(dest)) + ".");
    }

    private JSONObject sendCode(StoreServer.Call c, String kind) {
        JSONObject u = this.s.requireUser(c);
        String label = kind.equals("phone") ? "Nomor HP" : "Email";
        if (Store.verification(u, kind).optBoolean("verified")) {
            return fail(label + " Anda sudah terverifikasi.");
        }
        if (!this.s.checkCode(u, kind, c.param("code"))) {
            return fail("Kode verifikasi salah atau sudah kedaluwarsa.");
        }
        put(Store.verification(u, kind), "verified", true);
        return ok(label + " berhasil diverifikasi.");
    }

    /** multipart: `image` (JPEG) with auth_username/auth_token. */
    private JSONObject sendKtp(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        byte[] image = c.files.get("image");
        if (image == null || image.length < 4) {
            return fail("Foto KTP belum dikirim.");
        }
        if ((image[0] & 0xFF) != 0xFF || (image[1] & 0xFF) != 0xD8) {
            return fail("Foto KTP harus berupa gambar JPEG.");
        }
        JSONObject ktp = Store.verification(u, "ktp");
        put(ktp, "verified", true);
        put(ktp, "image_size", image.length);
        put(ktp, "date", Store.now());
        return ok("Foto KTP diterima. Akun Anda terverifikasi KTP.");
    }

    // ------------------------------------------------------------------ profile and settings

    /**
     * name, email, phone, gender (Laki-laki|Perempuan), address,
     * country, province, city (names; in Indonesia checked against the regions).
     */
    private JSONObject editProfile(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        String name = c.param("name");
        String email = c.param("email").toLowerCase(Locale.ROOT);
        String phone = Store.normalizePhone(c.param("phone"));
        String gender = c.param("gender");
        String country = c.param("country");
        String province = c.param("province");
        String city = c.param("city");
        if (name.length() < 3 || name.length() > 50) {
            return fail("Nama harus 3-50 karakter.");
        }
        if (!EMAIL.matcher(email).matches()) {
            return fail("Alamat email tidak valid.");
        }
        if (!PHONE.matcher(phone).matches()) {
            return fail("Nomor HP tidak valid.");
        }
        if (!gender.isEmpty() && !gender.equals("Laki-laki") && !gender.equals("Perempuan")) {
            return fail("Jenis kelamin harus Laki-laki atau Perempuan.");
        }
        for (JSONObject o : this.s.users) {
            if (o != u && o.optString("email").equalsIgnoreCase(email)) {
                return fail("Email sudah digunakan akun lain.");
            }
            if (o != u && o.optString("phone").equals(phone)) {
                return fail("Nomor HP sudah digunakan akun lain.");
            }
        }
        if (country.equalsIgnoreCase("Indonesia") && !province.isEmpty()) {
            JSONObject prov = null;
            for (int i = 0; i < this.s.regional.length(); i++) {
                if (this.s.regional.optJSONObject(i).optString("name").equalsIgnoreCase(province)) {
                    prov = this.s.regional.optJSONObject(i);
                }
            }
            if (prov == null) {
                return fail("Provinsi tidak dikenal: " + province + ".");
            }
            boolean found = city.isEmpty();
            JSONArray cities = prov.optJSONArray("cities");
            for (int i = 0; cities != null && i < cities.length(); i++) {
                if (cities.optJSONObject(i).optString("name").equalsIgnoreCase(city)) {
                    found = true;
                }
            }
            if (!found) {
                return fail("Kota " + city + " tidak ada di provinsi " + prov.optString("name") + ".");
            }
        }
        if (!email.equalsIgnoreCase(u.optString("email"))) {
            put(Store.verification(u, "email"), "verified", false);
        }
        if (!phone.equals(u.optString("phone"))) {
            put(Store.verification(u, "phone"), "verified", false);
        }
        put(u, "name", name);
        put(u, "email", email);
        put(u, "phone", phone);
        put(u, "gender", gender);
        put(u, "country", country);
        put(u, "province", province);
        put(u, "city", city);
        put(u, "address", c.param("address"));
        return ok("Profil berhasil diperbarui.");
    }

    /** password (the current one), new_password. */
    private JSONObject changePassword(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        String next = c.param("new_password");
        if (!c.param("password").equals(u.optString("password"))) {
            return fail("Password lama salah.");
        }
        if (next.length() < 6 || next.length() > 32) {
            return fail("Password baru harus 6-32 karakter.");
        }
        put(u, "password", next);
        return ok("Password berhasil diubah.");
    }

    /** password (account password), pin (4-6 digits, "" removes it). */
    private JSONObject changePinTrx(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        String pin = c.param("pin");
        if (!c.param("password").equals(u.optString("password"))) {
            return fail("Password salah.");
        }
        if (!pin.isEmpty() && !pin.matches("\\d{4,6}")) {
            return fail("PIN transaksi harus 4-6 angka.");
        }
        put(u, "pin_trx", pin);
        return ok(pin.isEmpty() ? "PIN transaksi dihapus." : "PIN transaksi berhasil disimpan.");
    }

    /** otp ("", sms, email), login_notify (1/0), order_verify_password (yes/no). */
    private JSONObject securitySettings(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        JSONObject sec = u.optJSONObject("security");
        String otp = c.param("otp");
        if (!otp.isEmpty() && !otp.equals("sms") && !otp.equals("email")) {
            return fail("Pilihan OTP tidak valid.");
        }
        put(sec, "otp", otp);
        put(sec, "login_notify", c.param("login_notify").equals("1"));
        put(sec, "order_verify_password", c.param("order_verify_password").equals("yes") ? "yes" : "no");
        return ok("Pengaturan keamanan disimpan.");
    }

    // ------------------------------------------------------------------ feedback and testimonials

    /** message[, invoice_id]. */
    private JSONObject sendFeedback(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        String message = c.param("message");
        if (message.length() < 5) {
            return fail("Pesan terlalu pendek.");
        }
        this.s.feedback.add(obj("id", this.s.nextId(this.s.feedback), "username", u.optString("username"),
                "invoice_id", c.param("invoice_id"), "message", message, "date", Store.now()));
        return ok("Pesan Anda telah terkirim. Kami akan segera membalas.");
    }

    /** id (transaction), message: one testimonial per successful transaction, published after review. */
    private JSONObject sendTestimonial(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        JSONObject t = this.ownTransaction(u, c.param("id"));
        String message = c.param("message");
        if (message.length() < 2) {
            return fail("Testimoni terlalu pendek.");
        }
        if (!"ok".equals(t.optString("status"))) {
            return fail("Testimoni hanya untuk transaksi yang sukses.");
        }
        for (JSONObject o : this.s.testimonials) {
            if (o.optInt("transaction_id") == t.optInt("id")) {
                return fail("Anda sudah mengirim testimoni untuk transaksi ini.");
            }
        }
        this.s.testimonials.add(obj("id", this.s.nextId(this.s.testimonials), "username", u.optString("username"),
                "transaction_id", t.optInt("id"), "name", u.optString("name"), "phone", u.optString("phone"),
                "message", message, "is_published", false, "date", Store.now()));
        return ok("Terima kasih, testimoni Anda akan tampil setelah ditinjau.");
    }

    // ------------------------------------------------------------------ money

    /** receiver, amount, note, user_password: moves balance both ways with history lines. */
    private JSONObject sendBalance(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        JSONObject to = this.s.user(c.param("receiver"));
        long amount = Store.amount(c.param("amount"));
        long min = this.s.settings.optLong("transfer_min", 1000);
        long max = this.s.settings.optLong("transfer_max", 5000000);
        if (!c.param("user_password").equals(u.optString("password"))) {
            return fail("Password salah.");
        }
        if (to == null || c.param("receiver").contains("@")) {
            return fail("Penerima tidak ditemukan.");
        }
        if (to == u) {
            return fail("Tidak dapat mengirim saldo ke akun sendiri.");
        }
        if (amount < min || amount > max) {
            return fail("Jumlah transfer harus antara " + rupiah(min) + " dan " + rupiah(max) + ".");
        }
        if (u.optLong("balance") < amount) {
            return fail("Saldo Anda tidak mencukupi.");
        }
        String note = c.param("note");
        this.s.moveBalance(u, -amount, "Transfer saldo ke " + to.optString("username") + (note.isEmpty() ? "" : " (" + note + ")"));
        this.s.moveBalance(to, amount, "Transfer saldo dari " + u.optString("username") + (note.isEmpty() ? "" : " (" + note + ")"));
        this.s.notify(to, "Saldo Masuk", "Anda menerima saldo " + rupiah(amount) + " dari " + u.optString("username") + ".", "/akun/riwayat-saldo");
        return ok("Saldo " + rupiah(amount) + " berhasil dikirim ke " + to.optString("username") + ".");
    }

    /** Fee of a payment method: rate percent of the amount, rounded up to `round`. */
    private long fee(JSONObject pay, long amount) {
        if (pay == null || pay.optInt("rate") <= 0) {
            return 0;
        }
        long fee = (amount * pay.optInt("rate") + 99) / 100;
        int round = pay.optInt("round");
        return round > 0 ? (fee + round - 1) / round * round : fee;
    }

    private static String serial() {
        return "SN" + (1000000000L + (long) (new java.security.SecureRandom().nextDouble() * 8999999999L));
    }

    /** Completes a paid transaction: digital goods succeed with a serial, goods to ship go in process. */
    private void complete(JSONObject t, JSONObject u) {
        boolean ship = t.optJSONObject("shipping") != null;
        put(t, "status", ship ? "ip" : "ok");
        put(t, "sn", ship ? "" : serial());
        put(t, "status_info", ship ? "Pesanan sedang dikemas" : "Transaksi sukses");
        this.s.notify(u, ship ? "Transaksi Diproses" : "Transaksi Sukses", "Transaksi #" + t.optInt("id")
                + (ship ? " sedang diproses." : " sukses. SN: " + t.optString("sn")), "/akun/riwayat-transaksi");
    }

    /**
     * voucher_id, id_plgn, phone, quantity, payment (a payments id or "balance"), and for goods
     * to ship shipping[name|phone|province_id|city_id|postal_code|address|courier_id].
     */
    private JSONObject order(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        JSONObject v = this.s.byId(this.s.vouchers, Store.intOf(c.param("voucher_id"), -1));
        if (v == null) {
            return refusal("Produk tidak ditemukan.");
        }
        JSONObject product = this.s.product(v.optString("product_id"));
        int qty = Math.max(1, Store.intOf(c.param("quantity"), 1));
        if (qty < v.optInt("min_qty", 1) || qty > v.optInt("max_qty", 1)) {
            return refusal("Jumlah pembelian harus " + v.optInt("min_qty", 1) + " sampai " + v.optInt("max_qty", 1) + ".");
        }
        String phone = Store.normalizePhone(c.param("phone"));
        String customerId = c.param("id_plgn");
        boolean needsCustomerId = product != null && product.optJSONObject("labels") != null
                && product.optJSONObject("labels").has("customer_id");
        if (needsCustomerId && customerId.length() < 4) {
            return refusal("Masukkan " + product.optJSONObject("labels").optString("customer_id") + ".");
        }
        if (!needsCustomerId && !PHONE.matcher(phone).matches()) {
            return refusal("Nomor HP tujuan tidak valid.");
        }
        if (!needsCustomerId && v.optInt("shipping") == 0 && !this.matchesProvider(phone, v.optInt("provider_id"))) {
            return refusal("Nomor " + phone + " bukan nomor " + this.resources.provider(v.optInt("provider_id")).optString("name") + ".");
        }
        JSONObject shipping = null;
        long shippingCost = 0;
        if (v.optInt("shipping") == 1) {
            int provinceId = Store.intOf(c.param("shipping[province_id]"), -1);
            int cityId = Store.intOf(c.param("shipping[city_id]"), -1);
            String postal = c.param("shipping[postal_code]");
            JSONObject[] pc = this.resources.provinceCity(cityId);
            if (c.param("shipping[name]").length() < 3 || c.param("shipping[address]").length() < 5) {
                return refusal("Lengkapi nama dan alamat pengiriman.");
            }
            if (pc == null || pc[0].optInt("id") != provinceId || !postal.matches("\\d{5}")) {
                return refusal("Alamat pengiriman tidak valid.");
            }
            JSONObject courier = null;
            JSONArray couriers = this.resources.couriers(v, qty, provinceId, cityId, postal);
            for (int i = 0; i < couriers.length(); i++) {
                if (couriers.optJSONObject(i).optString("id").equals(c.param("shipping[courier_id]"))) {
                    courier = couriers.optJSONObject(i);
                }
            }
            if (courier == null) {
                return refusal("Pilih kurir pengiriman.");
            }
            shippingCost = courier.optLong("cost");
            shipping = obj("to", obj("name", c.param("shipping[name]"), "phone", Store.normalizePhone(c.param("shipping[phone]")),
                            "province_id", provinceId, "city_id", cityId, "postal_code", postal, "address", c.param("shipping[address]")),
                    "courier", obj("id", courier.optString("id"), "name", courier.optString("name"), "cost", shippingCost, "etd", courier.optString("etd")),
                    "awb_number", "", "delivery_status", "Menunggu pembayaran");
        }
        String paymentId = c.param("payment");
        JSONObject pay = this.s.payment(paymentId);
        if (pay == null || pay.optBoolean("disabled")) {
            return refusal("Metode pembayaran tidak tersedia.");
        }
        long amount = v.optLong("price") * qty + shippingCost;
        long fee = this.fee(pay, amount);
        boolean byBalance = paymentId.equals("balance");
        if (byBalance && u.optLong("balance") < amount) {
            return refusal("Saldo Anda tidak mencukupi. Saldo: " + rupiah(u.optLong("balance")) + ", total: " + rupiah(amount) + ".");
        }
        JSONObject t = obj("id", this.s.nextId(this.s.transactions), "username", u.optString("username"), "voucher_id", v.optInt("id"),
                "customer_id", customerId, "phone", phone, "quantity", qty, "price", v.optLong("price"), "shipping_cost", shippingCost,
                "fee", fee, "total", amount + fee, "payment", paymentId, "status", "wp", "sn", "", "status_info", "Menunggu pembayaran",
                "date", Store.now(), "expired_time", Store.later(3600L * this.s.settings.optInt("order_expiry_hours", 24)),
                "shipping", shipping);
        this.s.transactions.add(t);
        if (byBalance) {
            this.s.moveBalance(u, -amount, "Pembelian #" + t.optInt("id") + " " + v.optString("name"));
            put(t, "expired_time", "");
            this.complete(t, u);
        }
        return obj("success", true, "status", true, "message", byBalance ? "Transaksi berhasil." : "Transaksi dibuat, silakan lakukan pembayaran.",
                "results", obj("id", t.optInt("id")));
    }

    private static JSONObject refusal(String message) {
        return obj("success", true, "status", false, "message", message);
    }

    /** A number passes when no validator names the provider, or one that does matches it. */
    private boolean matchesProvider(String phone, int providerId) {
        boolean named = false;
        for (int i = 0; i < this.s.validators.length(); i++) {
            JSONObject val = this.s.validators.optJSONObject(i);
            JSONArray ids = val.optJSONArray("providers");
            for (int j = 0; ids != null && j < ids.length(); j++) {
                if (ids.optInt(j) == providerId) {
                    named = true;
                    if (Pattern.compile(val.optString("regex")).matcher(phone).find()) {
                        return true;
                    }
                }
            }
        }
        return !named;
    }

    private JSONObject ownTransaction(JSONObject u, String id) {
        JSONObject t = this.s.byId(this.s.transactions, Store.intOf(id, -1));
        if (t == null || !t.optString("username").equals(u.optString("username"))) {
            throw new ApiError("Transaksi tidak ditemukan.");
        }
        StoreResources.expire(t);
        return t;
    }

    private JSONObject ownDeposit(JSONObject u, String id) {
        JSONObject d = this.s.byId(this.s.deposits, Store.intOf(id, -1));
        if (d == null || !d.optString("username").equals(u.optString("username"))) {
            throw new ApiError("Deposit tidak ditemukan.");
        }
        StoreResources.expire(d);
        return d;
    }

    /** id: cancels a waiting transaction or deposit. */
    private JSONObject cancel(StoreServer.Call c, boolean deposit) {
        JSONObject u = this.s.requireUser(c);
        JSONObject o = deposit ? this.ownDeposit(u, c.param("id")) : this.ownTransaction(u, c.param("id"));
        if (!"wp".equals(o.optString("status"))) {
            return fail((deposit ? "Deposit" : "Transaksi") + " ini tidak dapat dibatalkan.");
        }
        put(o, "status", "cl");
        put(o, "status_info", "Dibatalkan oleh pembeli");
        return ok((deposit ? "Deposit " + o.optString("invoice_id") : "Transaksi #" + o.optInt("id")) + " dibatalkan.");
    }

    /**
     * id, security_code (the captcha digits) and the two parts of payment_captcha's token
     * (captcha_id + captcha_token):
     * the buyer confirms having paid; a right code marks it paid (a deposit credits the balance) once
     * billing has its payment (StoreServer.paymentArrived), and is refused before.
     */
    private JSONObject confirm(StoreServer.Call c, boolean deposit) {
        JSONObject u = this.s.requireUser(c);
        JSONObject o = deposit ? this.ownDeposit(u, c.param("id")) : this.ownTransaction(u, c.param("id"));
        if (!"wp".equals(o.optString("status"))) {
            return fail("Pembayaran ini tidak menunggu konfirmasi.");
        }
        if (!this.s.checkCaptcha(u, c.param("captcha_id"), c.param("captcha_token"), c.param("security_code"))) {
            return fail("Kode keamanan salah.");
        }
        if (!o.optBoolean("payment_arrived")) {
            return fail("Pembayaran belum kami terima.");
        }
        if (deposit) {
            put(o, "status", "ok");
            this.s.moveBalance(u, o.optLong("amount"), "Deposit " + o.optString("invoice_id"));
            this.s.notify(u, "Deposit Berhasil", "Deposit " + o.optString("invoice_id") + " sebesar " + rupiah(o.optLong("amount"))
                    + " telah masuk ke saldo Anda.", "/akun/riwayat-saldo");
        } else {
            put(o, "expired_time", "");
            this.complete(o, u);
        }
        return ok("Pembayaran dikonfirmasi.");
    }

    /**
     * The web page of `/payment/transaction/<id>` or `/akun/deposit/<id>/bayar`: the signed-in user's own
     * transaction or deposit, the amount and its payment method's instructions; it needs the app's reCAPTCHA token.
     */
    String payPage(String path, JSONObject u, String recaptchaToken) {
        if (u == null) {
            throw new ApiError("Silakan login terlebih dahulu.");
        }
        if (!recaptchaToken.matches("recaptcha:" + Pattern.quote(this.s.settings.optString("recaptcha_key")) + ":[0-9a-f-]{36}")) {
            throw new ApiError("Verifikasi reCAPTCHA gagal. Silakan coba lagi.");
        }
        boolean deposit = path.startsWith("/akun/");
        JSONObject o = deposit ? this.ownDeposit(u, path.replaceAll("\\D", "")) : this.ownTransaction(u, path.replaceAll("\\D", ""));
        JSONObject pay = this.s.payment(o.optString("payment"));
        JSONObject bank = pay.optJSONObject("bank_account") == null ? new JSONObject() : pay.optJSONObject("bank_account");
        return "<h3>Pembayaran " + (deposit ? o.optString("invoice_id") : "Transaksi #" + o.optInt("id")) + "</h3><p>Jumlah bayar: "
                + rupiah(o.optLong(deposit ? "amount" : "total")) + "</p><p>" + pay.optString("name") + ": "
                + pay.optString("template").replace("{ACCOUNT}", bank.optString("account")).replace("{NAME}", bank.optString("name")) + "</p>";
    }

    /** amount, payment (a deposit_terms payments id): checks the terms, then waits for payment. */
    private JSONObject deposit(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        JSONObject terms = this.s.depositTerms;
        long amount = Store.amount(c.param("amount"));
        if (!terms.optBoolean("allow_deposit")) {
            return refusal("Deposit sedang tidak tersedia.");
        }
        JSONObject pay = null;
        JSONArray pays = terms.optJSONArray("payments");
        for (int i = 0; pays != null && i < pays.length(); i++) {
            if (pays.optJSONObject(i).optString("id").equals(c.param("payment"))) {
                pay = pays.optJSONObject(i);
            }
        }
        if (pay == null) {
            return refusal("Metode pembayaran tidak tersedia.");
        }
        if (amount < terms.optLong("min") || amount > terms.optLong("max")) {
            return refusal("Jumlah deposit harus antara " + rupiah(terms.optLong("min")) + " dan " + rupiah(terms.optLong("max")) + ".");
        }
        if (terms.optLong("multiple", 1) > 0 && amount % terms.optLong("multiple", 1) != 0) {
            return refusal("Jumlah deposit harus kelipatan " + rupiah(terms.optLong("multiple")) + ".");
        }
        if (amount < pay.optLong("min") || pay.optLong("max") > 0 && amount > pay.optLong("max")) {
            return refusal("Jumlah deposit dengan " + pay.optString("name") + (pay.optLong("max") > 0
                    ? " harus antara " + rupiah(pay.optLong("min")) + " dan " + rupiah(pay.optLong("max"))
                    : " minimal " + rupiah(pay.optLong("min"))) + ".");
        }
        int id = this.s.nextId(this.s.deposits);
        this.s.deposits.add(obj("id", id, "username", u.optString("username"), "invoice_id", String.format(Locale.ROOT, "INV-DEP-%06d", id),
                "amount", amount, "payment", pay.optString("id"), "status", "wp", "date", Store.now(), "expired_time", Store.later(86400)));
        return obj("success", true, "status", true, "message", "Deposit dibuat, silakan lakukan pembayaran.", "results", obj("id", id));
    }

    // ------------------------------------------------------------------ notifications

    /** With `id` one notification, without it all of the user's. */
    private JSONObject markRead(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        int count = 0;
        for (JSONObject n : this.s.notifications) {
            if (n.optString("username").equals(u.optString("username"))
                    && (!c.has("id") || n.optInt("id") == Store.intOf(c.param("id"), -1))) {
                if (!n.optBoolean("is_already_read")) {
                    count++;
                }
                put(n, "is_already_read", true);
                if (c.has("id")) {
                    return ok("Notifikasi ditandai sudah dibaca.");
                }
            }
        }
        if (c.has("id")) {
            return fail("Notifikasi tidak ditemukan.");
        }
        return ok(count + " notifikasi ditandai sudah dibaca.");
    }

    /** type = all | already_read. */
    private JSONObject deleteNotifications(StoreServer.Call c) {
        JSONObject u = this.s.requireUser(c);
        String type = c.param("type");
        if (!type.equals("all") && !type.equals("already_read")) {
            return fail("Jenis hapus tidak valid.");
        }
        int count = 0;
        for (Iterator<JSONObject> it = this.s.notifications.iterator(); it.hasNext(); ) {
            JSONObject n = it.next();
            if (n.optString("username").equals(u.optString("username")) && (type.equals("all") || n.optBoolean("is_already_read"))) {
                it.remove();
                count++;
            }
        }
        return ok(count + " notifikasi dihapus.");
    }
}
