/*
 * Holds two public int positions, both starting at 0 and written directly, plus month, day and
 * week strings that start null and go through accessors.
 */
package com.talreno.model;

public class Tag {

    public int dataPosition;
    public int listPosition;

    String month;
    String day;
    String week;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
