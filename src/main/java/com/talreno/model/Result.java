package com.talreno.model;

/**
 * Starts unsuccessful with an empty message, so getMessage returns "" until set.
 */
public class Result {

    private boolean success = false;
    private String message = "";
    private String hint = "";

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
