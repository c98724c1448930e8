package com.talreno.model;

/**
 * All four text fields start null, and no getter substitutes a default, so callers must handle
 * null.
 */
public class Banner {

    private String title;

    private String subtitle;

    private String body;

    private String footer;

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
