package com.talreno.model;

public class Tag {

    /**
     * Public fields without accessors, read and written directly.
     */
    public int sortOrder;
    public int pageIndex;

    /**
     * Package-private, so other classes in this package can reach them without the setters.
     */
    String nameCn;
    String nameEn;
    String code;

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
