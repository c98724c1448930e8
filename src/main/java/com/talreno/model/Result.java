package com.talreno.model;

/**
 * Starts disabled with an empty message, so getMessage returns "" until set.
 */
public class Result {

    private boolean enabled = false;
    private String message = "";
    private String hint = "";

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getMessage() {
        return message;
    }
}
