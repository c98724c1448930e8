/*
 * Plain holder for a target width and height in pixels.
 */
package com.talreno.utils.imgselect;

class ImageSize{
    int height;
    int width;
    final ImageLoader imageLoader;

    ImageSize(ImageLoader imageLoader){
        this.imageLoader = imageLoader;
    }
}
