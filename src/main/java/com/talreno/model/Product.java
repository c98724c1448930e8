/*
 * Holds one item's details as a mutable bean: author fields, content fields, location and shop
 * data, and two parallel groups of rate, rated, count and link fields. Setters store values
 * without checks. The only normalisation is in the two coordinate getters, which turn NaN into 0
 * and write it back, so reading can change state.
 */
package com.talreno.model;

import java.util.List;

/**
 * Numeric fields start at 0, except level and contentType, which start at 1. theme, contentTitle
 * and serviceTime start empty, and the remaining strings and lists start null.
 */
public class Product {

    private String signature;

    private String uid;
    private String avatar;

    private String nickname;
    private String sex;
    private String description;
    /**
     * Starts as "", but setTheme accepts null, so getTheme can return null after such a call.
     */
    private String theme = "";
    private String publishId;
    private String originalSource;

    private String title;

    private String publishTheme;
    private String originalLink;

    /**
     * Raw List, so element types are unchecked and callers must cast what getVisitors and
     * getContents return.
     */
    private List visitors;

    /**
     * Same raw-List rule as visitors. It starts null, so getContents returns null until
     * setContents is called.
     */
    private List contents;

    /**
     * longitude and latitude accept any double when set. Only NaN is normalised, and only on read.
     */
    private double longitude = 0;

    private double latitude = 0;

    /**
     * Starts at 1, and setLevel stores any int, including 0 or negatives.
     */
    private int level = 1;

    /**
     * No bounds are enforced. setHotRate stores negative or very large values unchanged.
     */
    private int hotRate = 0;

    private int contentType = 1;

    private int type = 0;

    /**
     * The meituan fields mirror the dazhong fields one for one (rate, rated, count, link). Each
     * has its own setter and none is derived from another, so setting dazhongCount leaves
     * meituanCount untouched.
     */
    private int meituanRate = 0;

    private int userLevel = 0;
    /**
     * An int, so a fractional amount cannot be held and must be converted by the caller.
     */
    private int averageCost = 0;

    private int dazhongRate = 0;
    private int dazhongRated = 0;
    private int meituanRated = 0;

    private int dazhongCount = 0;
    private int meituanCount = 0;

    /**
     * Starts as "", so getContentTitle returns non-null until setContentTitle stores a null.
     */
    private String contentTitle = "";

    private String serviceTime = "";
    private String meituanLink;

    private String dazhongLink;

    /**
     * Starts null and is returned unchanged by getRegion. Unlike Goods.getRegion, a literal "null"
     * is not rewritten.
     */
    private String region;
    private String shopName;
    private String phone;

    private String locationImage;

    /**
     * Changed only by setFavorite, and no count field here follows it.
     */
    private boolean favorite = false;

    /**
     * A NaN longitude is replaced by 0 and stored, so this never returns NaN. Infinities pass through
     * unchanged.
     */
    public double getLongitude() {
        if (Double.isNaN(longitude)) {
            longitude = 0;
        }

        return longitude;
    }

    /**
     * Same rule as getLongitude: a NaN latitude becomes 0 and is written back, while infinities are
     * returned as is.
     */
    public double getLatitude() {
        if (Double.isNaN(latitude)) {
            latitude = 0;
        }

        return latitude;
    }

    public String getPublishTheme() {
        return publishTheme;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    /**
     * Stores NaN as given, and it stays until getLongitude is called.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getVisitors.
     */
    public void setVisitors(List visitors) {
        this.visitors = visitors;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Stores any double, including NaN, which stays until getLatitude replaces it with 0.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Keeps the caller's list itself, and getContents hands back that same reference.
     */
    public void setContents(List contents) {
        this.contents = contents;
    }

    public String getNickname() {
        return nickname;
    }

    public void setHotRate(int hotRate) {
        this.hotRate = hotRate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAverageCost(int averageCost) {
        this.averageCost = averageCost;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return type;
    }

    public void setDazhongRate(int dazhongRate) {
        this.dazhongRate = dazhongRate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setMeituanRate(int meituanRate) {
        this.meituanRate = meituanRate;
    }

    public void setOriginalLink(String originalLink) {
        this.originalLink = originalLink;
    }

    public int getHotRate() {
        return hotRate;
    }

    public void setDazhongRated(int dazhongRated) {
        this.dazhongRated = dazhongRated;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getAverageCost() {
        return averageCost;
    }

    public void setMeituanRated(int meituanRated) {
        this.meituanRated = meituanRated;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getOriginalLink() {
        return originalLink;
    }

    public void setDazhongCount(int dazhongCount) {
        this.dazhongCount = dazhongCount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShopName() {
        return shopName;
    }

    public void setMeituanCount(int meituanCount) {
        this.meituanCount = meituanCount;
    }

    /**
     * Replaces the "" default with whatever is passed, null included.
     */
    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Returns null or the text "null" as stored; no normalisation happens here.
     */
    public String getRegion() {
        return region;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setLocationImage(String locationImage) {
        this.locationImage = locationImage;
    }

    public String getPhone() {
        return phone;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * Overwrites the "" default, and null is accepted.
     */
    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getDazhongRate() {
        return dazhongRate;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getMeituanRate() {
        return meituanRate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocationImage() {
        return locationImage;
    }

    public void setDazhongLink(String dazhongLink) {
        this.dazhongLink = dazhongLink;
    }

    /**
     * Returns the stored reference, or null if setVisitors was never called. Changes made through
     * it alter this object's list.
     */
    public List getVisitors() {
        return visitors;
    }

    public void setMeituanLink(String meituanLink) {
        this.meituanLink = meituanLink;
    }

    /**
     * Returns the same reference passed to setContents, or null if none was set. Elements need
     * casting by the caller.
     */
    public List getContents() {
        return contents;
    }

    public void setOriginalSource(String originalSource) {
        this.originalSource = originalSource;
    }

    public String getTheme() {
        return theme;
    }

    public void setPublishTheme(String publishTheme) {
        this.publishTheme = publishTheme;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * A null passed here replaces the "" default, so getContentTitle can then return null.
     */
    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getSex() {
        return sex;
    }

    public String getDescription() {
        return description;
    }

    public int getDazhongCount() {
        return dazhongCount;
    }

    public int getMeituanCount() {
        return meituanCount;
    }

    public String getDazhongLink() {
        return dazhongLink;
    }

    public String getMeituanLink() {
        return meituanLink;
    }
}
