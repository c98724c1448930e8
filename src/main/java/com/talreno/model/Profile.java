package com.talreno.model;

import java.io.Serializable;

/**
 * Serializable. The fields from email through bio and remark start as "", while nickname, gender,
 * birthday, city, zipCode, company, idCard, address and token start null.
 */
public class Profile implements Serializable {

    private String nickname; // 昵称
    private String gender;
    private String birthday; // 生日
    private String city; // 城市
    private String zipCode;
    private String company;
    private String idCard;
    private String address;
    private String token;
    private String email = ""; // 邮箱账号
    private String realName = ""; // 真实名字
    private String avatar = ""; // 头像图片
    private String phone = ""; // 手机号码
    private String signature = ""; // 签名
    private String nationality = ""; // 国籍
    private String bio = ""; // 个人简介
    private int level = 0; // 会员等级
    private boolean verified = false; // 认证情况

    private String remark = "";
    /**
     * balance and points are doubles, so they can hold fractions and NaN. They are normalised only
     * by their getters.
     */
    private double balance = 0; // 余额
    private double points = 0; // 积分

    public String getNickname() {
        return nickname;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRealName() {
        return realName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCity() {
        return city;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBio() {
        return bio;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * A NaN balance is reset to 0 and stored, so this never returns NaN, while setBalance itself
     * accepts NaN.
     */
    public double getBalance() {
        if (Double.isNaN(balance)) {
            balance = 0;
        }

        return balance;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Same rule as getBalance: NaN points become 0 and are written back.
     */
    public double getPoints() {
        if (Double.isNaN(points)) {
            points = 0;
        }

        return points;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getLevel() {
        return level;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }
}
