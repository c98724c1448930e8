package com.talreno.model;

import java.io.Serializable;

/**
 * Serializable. The fields from uid through theme and remark start as "", while loginType, nickname,
 * avatar, sex, qianming, birthday, country, city and email start null.
 */
public class Profile implements Serializable {

    private String loginType; // 登录方式
    private String nickname;
    private String avatar; // 头像图片
    private String sex; // 性别
    private String qianming;
    private String birthday;
    private String country;
    private String city;
    private String email;
    private String uid = ""; // 用户id
    private String mobile = ""; // 手机号码
    private String qqOpenId = ""; // QQ openid
    private String weiboUid = ""; // 微博uid
    private String signature = ""; // 签名
    private String nationality = ""; // 国籍
    private String theme = ""; // 背景图片
    private int level = 0; // 会员等级
    private boolean verified = false; // 认证情况

    private String remark = "";
    /**
     * longitude and latitude are doubles, so they can hold fractions and NaN. They are normalised
     * only by their getters.
     */
    private double longitude = 0; // 经度
    private double latitude = 0; // 纬度

    public String getLoginType() {
        return loginType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public String getUid() {
        return uid;
    }

    public void setWeiboUid(String weiboUid) {
        this.weiboUid = weiboUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSex() {
        return sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCity() {
        return city;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQianming() {
        return qianming;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTheme() {
        return theme;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * A NaN longitude is reset to 0 and stored, so this never returns NaN, while setLongitude
     * itself accepts NaN.
     */
    public double getLongitude() {
        if (Double.isNaN(longitude)) {
            longitude = 0;
        }

        return longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Same rule as getLongitude: a NaN latitude becomes 0 and are written back.
     */
    public double getLatitude() {
        if (Double.isNaN(latitude)) {
            latitude = 0;
        }

        return latitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLevel() {
        return level;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setQianming(String qianming) {
        this.qianming = qianming;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
