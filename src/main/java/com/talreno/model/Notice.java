/*
 * Serializable holder for an item id, a source string, an action int, a list position and a
 * success flag. Every field changes only through its setter, which stores any value without
 * checks.
 */
package com.talreno.model;

import java.io.Serializable;

public class Notice implements Serializable {

    /**
     * Starts null, unlike source, so callers must handle a missing id.
     */
    private String itemId;
    /**
     * source starts empty rather than null.
     */
    private String source = "";
    private int action;
    /**
     * position stays -1 until setPosition is called, and action and success start at 0 and false.
     */
    private int position = -1;
    private boolean success;

    public void setAction(int action) {
        this.action = action;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getAction() {
        return action;
    }

    /**
     * Any int is stored, so setting -1 again makes the notice look as if the position was never
     * set.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getPosition() {
        return position;
    }

    public String getItemId() {
        return itemId;
    }

    public String getSource() {
        return source;
    }
}
