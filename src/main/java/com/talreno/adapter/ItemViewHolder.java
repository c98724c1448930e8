package com.talreno.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one row's title and subtitle views plus a left and right image, each with its layout.
 */
final class ItemViewHolder {
    TextView titleText;
    TextView subtitleText;
    ImageView leftImage;
    ImageView rightImage;
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
}
