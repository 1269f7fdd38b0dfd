/*
 * A mutable bean for one saved shipping address: recipient name and phone, province and city each
 * kept as an id plus a name, a postal code and the address line, all stored as set.
 */
package com.pelnetix.app.model;

/**
 * A saved shipping address (a row of the shipping_address table).
 */
public class Address {
    private int id;
    private String name;
    private String phone;
    /**
     * The province id and the province name are set separately and nothing keeps them matching, so
     * change both together; the same holds for cityId and city.
     */
    private int provinceId;
    private String province;
    private int cityId;
    private String city;
    /**
     * Kept as a String, so a code such as "01234" keeps its leading zero.
     */
    private String postalCode;
    private String address;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProvinceId() {
        return this.provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getCityId() {
        return this.cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
