/*
 * Plain holder for appId, version, notice and link strings, all starting null. Setters store
 * values without checks. appId can be set but has no getter here.
 */
package com.talreno.model;

public class Banner {

    private String appId;

    private String version;

    private String notice;

    private String link;

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNotice() {
        return notice;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLink() {
        return link;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
