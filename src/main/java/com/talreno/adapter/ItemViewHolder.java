package com.talreno.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one row's left and right titles and images, each with its layout.
 */
final class ItemViewHolder {
    TextView leftTitle;
    TextView rightTitle;
    ImageView leftImage;
    ImageView rightImage;
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
}
