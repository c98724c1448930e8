package com.talreno.model;

import java.util.List;

/**
 * Numeric fields start at 0, except level and status, which start at 1. label, remark and note
 * start empty, and the remaining strings and lists start null.
 */
public class Product {

    private String code;

    private String name;
    private String description;

    private String category;
    private String brand;
    private String author;
    private String label = "";
    private String sku;
    private String link;

    private String unit;

    private String coverUrl;
    private String imageUrl;

    /**
     * Raw List, so element types are unchecked and callers must cast what getImages and getTags
     * return.
     */
    private List images;

    private List tags;

    /**
     * score and rating accept any double when set. Only NaN is normalised, and only on read.
     */
    private double score = 0;

    private double rating = 0;

    private int level = 1;

    private int ranking = 0;

    private int status = 1;

    private int stock = 0;

    private int views = 0;

    private int total = 0;
    private int quantity = 0;

    private int sales = 0;
    private int pageNo = 0;
    private int pageSize = 0;

    private int width = 0;
    private int height = 0;

    private String remark = "";

    private String note = "";
    private String zone;

    private String city;

    private String region;
    private String shopName;
    private String phone;

    private String tagline;

    private boolean favorite = false;

    /**
     * A NaN score is replaced by 0 and stored, so this never returns NaN. Infinities pass through
     * unchanged.
     */
    public double getScore() {
        if (Double.isNaN(score)) {
            score = 0;
        }

        return score;
    }

    /**
     * Same rule as getScore: a NaN rating becomes 0 and is written back, while infinities are
     * returned as is.
     */
    public double getRating() {
        if (Double.isNaN(rating)) {
            rating = 0;
        }

        return rating;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getTotal() {
        return total;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Stores NaN as given, and it stays until getScore is called.
     */
    public void setScore(double score) {
        this.score = score;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getImages.
     */
    public void setImages(List images) {
        this.images = images;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getName() {
        return name;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list itself, and getTags hands back that same reference.
     */
    public void setTags(List tags) {
        this.tags = tags;
    }

    public String getCategory() {
        return category;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStock() {
        return stock;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getRanking() {
        return ranking;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShopName() {
        return shopName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRegion() {
        return region;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public String getPhone() {
        return phone;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNote() {
        return note;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSales() {
        return sales;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getViews() {
        return views;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTagline() {
        return tagline;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns the stored list itself, so changes through it alter this object.
     */
    public List getImages() {
        return images;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public List getTags() {
        return tags;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLabel() {
        return label;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCode() {
        return code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBrand() {
        return brand;
    }

    public String getAuthor() {
        return author;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getCity() {
        return city;
    }

    public String getZone() {
        return zone;
    }
}
