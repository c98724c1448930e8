package com.talreno.model;

import java.io.Serializable;

/**
 * Coordinates start at 0,0 and city and address at "". A null can appear only if a setter stores
 * one.
 */
public class Location implements Serializable {

    private double latitude = 0;  // 纬度
    private double longitude = 0; // 经度

    private String city = ""; // 所在城市
    private String address = "";

    public double getLatitude() {
        return latitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
