/*
 * A Serializable province with an int id, a name and its list of City objects.
 */
package com.pelnetix.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province with its cities, for shipping addresses.
 */
public class Province implements Serializable {
    private String name;
    private int id;
    private ArrayList<City> cities;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change the province; it is
     * null until setCities runs.
     */
    public ArrayList<City> getCities() {
        return this.cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }
}
