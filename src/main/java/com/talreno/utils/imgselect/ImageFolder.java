/*
 * Data holder for one image folder: its path, the path of its first image, a name derived from the
 * path, and an image count.
 */
package com.talreno.utils.imgselect;

public class ImageFolder {
    private String path;// 当前文件夹的路径
    private String firstImagePath;// 第一张图片的路径
    private String folderName;// 文件夹的名字
    private int imageCount;// 图片的数量
    public String getPath() {
        return path;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setPath(String path) {
        this.path = path;
        // folderName keeps the last slash, so /sdcard/DCIM gives /DCIM. A path with no slash makes
        // lastIndexOf return -1, and substring then throws.
        int lastIndexOf = this.path.lastIndexOf("/");

        this.folderName = this.path.substring(lastIndexOf);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getImageCount() {
        return imageCount;
    }

}
