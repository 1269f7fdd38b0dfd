/*
 * An id, a name and an int postal code for one city; it is Serializable so it can sit in a
 * Province's serialized city list.
 */
package com.pelnetix.app.model;

import java.io.Serializable;

/**
 * A city of a province, for shipping addresses.
 */
public class City implements Serializable {
    private int id;
    private String name;
    /**
     * Stored as an int, so turning it into Address's String postalCode needs a conversion, e.g.
     * String.valueOf(40115) gives "40115".
     */
    private int postalCode;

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

    public void setPostalCode(int postalCode) {
        this.postalCode = postalCode;
    }
}
