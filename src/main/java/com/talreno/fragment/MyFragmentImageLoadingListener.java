/*
 * Watches the top background load started by refreshTopBackground and, once it completes, calls
 * setViewsBounds with 2.0 on the collection list before passing the event on to the default
 * listener.
 */
package com.talreno.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MyFragmentImageLoadingListener extends SimpleImageLoadingListener
{

    final MyFragment fragment;

    MyFragmentImageLoadingListener(MyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        fragment.collectionList.setViewsBounds(2D);
        super.onLoadingComplete(s, view, bitmap);
    }
}
