package com.talreno.model;

import com.talreno.utils.StringUtils;

import java.io.Serializable;

/**
 * Serializable list item. Some getters substitute defaults for missing text and write them back
 * into the field, changing what is later serialized.
 */
public class Goods implements Serializable {
    private String title;     // 标题
    private String subtitle;   // 副标题
    private String author;
    private String date;
    private String detailUrl;
    private String extra;
    private String tag;
    private String content;

    private int count;
    private String headline;
    private String summary;
    private String coverImage;
    private String imageUrl;
    private String url;

    /**
     * kind starts at 1, while active and enabled start false and priority and count start at 0.
     */
    private int kind = 1;
    private boolean active = false;
    private int priority;
    private boolean enabled = false;

    public String getHeadline() {
        return headline;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getKind() {
        return kind;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * An empty subtitle, as judged by StringUtils.isEmpty, becomes "---" and is stored, so later
     * calls and serialization also see "---".
     */
    public String getSubtitle() {
        if (StringUtils.isEmpty(subtitle)) {
            subtitle = "---";
        }
        return subtitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getPriority() {
        return priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public boolean isActive() {
        return active;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCount() {
        return count;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Both null and the literal text "null" become "", and the field is overwritten, so this never
     * returns null.
     */
    public String getContent() {
        if (content == null || content.equals("null")) {
            content = "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Same normalisation as getContent: null or "null" becomes "" and is stored.
     */
    public String getExtra() {
        if (extra == null || extra.equals("null")) {
            extra = "";
        }

        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
