package com.talreno.model;

/**
 * name, alias and note start null, so callers must handle null. level starts at 0 and checked at
 * false.
 */
public class Member {
    private String name;
    private String alias;
    private String note;
    private int level = 0;
    private int sequence = 0;

    private boolean checked = false;

    public String getName() {
        return name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getLevel() {
        return level;
    }
}
