package com.talreno.model;

import java.io.Serializable;

/**
 * Serializable, so any field added here must also be serializable.
 */
public class Notice implements Serializable {

    private String title;
    /**
     * remark starts empty rather than null.
     */
    private String remark = "";
    private int count;
    /**
     * position stays -1 until setPosition is called, and count and checked start at 0 and false.
     */
    private int position = -1;
    private boolean checked;

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getCount() {
        return count;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }
}
