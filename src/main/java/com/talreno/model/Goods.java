/*
 * Serializable bean for one listed item. The list handlers read it, and it is handed whole to
 * IntentLauncher.startDetails. Most accessors store and return values unchanged. getTitle,
 * getRegion and getNotice instead write replacements into the field when read, so a read can
 * change later serialized state. favourite and favouriteCount are separate fields that no method
 * keeps in step.
 */
package com.talreno.model;

import com.talreno.utils.StringUtils;

import java.io.Serializable;

public class Goods implements Serializable {
    private String publishId;
    private String title;     // 标题
    private String avatar;
    /**
     * Held as text, so no unit or numeric range is enforced here.
     */
    private String distance;
    private String signature;
    private String notice;
    /**
     * Stored exactly as given; nothing here parses or formats it.
     */
    private String createTime;
    private String region;

    private int contentType;
    /**
     * Starts null and is returned unchanged, so callers must handle null.
     */
    private String imageUrl;
    private String location;
    private String uid;
    private String nickname;
    /**
     * Kept as a string with no check on its value.
     */
    private String sex;

    /**
     * type starts at 1, while favourite and newDay start false and favouriteCount
     * and contentType start at 0.
     */
    private int type = 1;
    private boolean favourite = false;
    /**
     * Any int, including a negative, is stored, and setFavourite never adjusts it.
     */
    private int favouriteCount;
    private boolean newDay = false;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNewDay(boolean newDay) {
        this.newDay = newDay;
    }

    public int getType() {
        return type;
    }

    public void setFavouriteCount(int favouriteCount) {
        this.favouriteCount = favouriteCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Changes only the flag. favouriteCount stays as it was, so a caller toggling a favourite must
     * update the count itself.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    /**
     * An empty title, as judged by StringUtils.isEmpty, becomes "---" and is stored, so later
     * calls and serialization also see "---".
     */
    public String getTitle() {
        if (StringUtils.isEmpty(title)) {
            title = "---";
        }
        return title;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getFavouriteCount() {
        return favouriteCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getContentType() {
        return contentType;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getRegion() {
        // Only null and the exact lower-case text "null" are replaced. For example, "null" becomes
        // "" and is stored, while "NULL" or " null" pass through unchanged.
        if (region == null || region.equals("null")) {
            region = "";
        }
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Same normalisation as getRegion: null or "null" becomes "" and is stored.
     */
    public String getNotice() {
        if (notice == null || notice.equals("null")) {
            notice = "";
        }

        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
