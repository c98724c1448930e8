/*
 * Mutable holder for a selectable entry: text fields, an icon resource id and a checked flag.
 * Setters store any value as given, and getters return it unchanged.
 */
package com.talreno.model;

/**
 * id, image and title start null, so callers must handle null. iconRes starts at 0 and checked
 * at false.
 */
public class Member {
    private String id;
    private String image;
    private String title;
    private int iconRes = 0;
    private int sequence = 0;

    private boolean checked = false;

    public String getId() {
        return id;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This is the only way checked changes. Nothing here flips it, so the caller owns selection
     * state.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getIconRes() {
        return iconRes;
    }
}
