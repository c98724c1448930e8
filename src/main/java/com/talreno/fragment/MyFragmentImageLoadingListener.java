package com.talreno.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.f.c;

class MyFragmentImageLoadingListener extends c
{

    final MyFragment fragment;

    MyFragmentImageLoadingListener(MyFragment myfragment)
    {
        fragment = myfragment;
    }

    /**
     * Once the top background bitmap arrives, the list's parallax bounds are set before the
     * default handling runs.
     */
    @Override
    public void a(String s, View view, Bitmap bitmap)
    {
        fragment.collectionList.setViewsBounds(2D);
        super.a(s, view, bitmap);
    }
}
