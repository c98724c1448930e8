package com.talreno.model;

import java.io.Serializable;

/**
 * Coordinates start at 0,0 and shopName and phone at "". A null can appear only if a setter stores
 * one.
 */
public class Location implements Serializable {

    private double latitude = 0;  // 纬度
    private double longitude = 0; // 经度

    private String shopName = ""; // 店名
    private String phone = ""; // 电话

    public double getLatitude() {
        return latitude;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPhone() {
        return phone;
    }
}
