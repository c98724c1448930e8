/*
 * Lays out Member items two per row: row p holds item 2p on the left and item 2p+1 on the right.
 * getCount rounds up, so an odd item count leaves the last row with only a left item and a hidden
 * right half. The holder is kept in the row's tag, and each half gets a click listener built with
 * its item index on every bind.
 */
package com.talreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talreno.AppConstants;
import com.talreno.R;
import com.talreno.callback.IndexCallback;
import com.talreno.model.Member;
import com.talreno.utils.ImageHelper;
import com.talreno.utils.MiscUtils;

import java.util.List;

/**
 * 图片适配器 （2列）
 */

public class ThemeAdapter extends BaseAdapter {
    private Context context;
    List items;
    private DisplayImageOptions options;
    IndexCallback listener;
    private int itemWidth = 0;
    private int imageWidth = 0;
    private LinearLayout.LayoutParams leftParams;
    private LinearLayout.LayoutParams rightParams;

    public ThemeAdapter(Context context, List items, IndexCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        options = ImageHelper.defaultOptions();
        // 200 dp in pixels, passed as the second size of each requested image.
        itemWidth = MiscUtils.dpToPx(context, 200f);
        // Sixty percent of AppConstants.screenWidth, truncated toward zero. A value of 720 would
        // give 432.
        imageWidth = (int) (AppConstants.screenWidth * 0.6);
        leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 3.0f);
        rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
    }


    @Override
    public int getCount() {
        // Rows needed for two items per row, rounded up: 5 items give 3 rows, 4 give 2, and none
        // give 0.
        int size = (int) Math.ceil(items.size() / 2.0);
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Row p maps to its left item, 2p. Row 2 gives item 4.
        int index = position * 2;
        // Only a negative row reaches this branch, and it falls back to item 0.
        if (index <= 0) {
            index = 0;
        }
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.theme_item2, null);
            holder = new ItemViewHolder();

            holder.leftTitle = (TextView) convertView.findViewById(R.id.tv_theme_name1);
            holder.rightTitle = (TextView) convertView.findViewById(R.id.tv_theme_name2);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.iv_theme1);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.iv_theme2);
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.item_view1);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.item_view2);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Row 2 gives left index 4 and right index 5.
        int leftPosition = position * 2;
        final int rightPosition = leftPosition + 1;

        // The left index is always inside the list for any row below getCount: with 5 items, row 2
        // reads item 4, the last one.
        Member left = (Member) items.get(leftPosition);
        Member right = null;
        // The right item exists only when the count reaches past the left one. With 5 items, row 2
        // has right index 5, so right stays null.
        if (rightPosition < items.size()) {
            right = (Member) items.get(rightPosition);
        }

        holder.leftTitle.setText(left.getTitle());
        if (right != null)
            holder.rightTitle.setText(right.getTitle());

        // INVISIBLE rather than GONE keeps the right half's space, so the lone left item keeps its
        // width and place.
        if (right != null)
            holder.rightLayout.setVisibility(View.VISIBLE);
        else
            holder.rightLayout.setVisibility(View.INVISIBLE);

        String leftItemUrl = ImageHelper.cacheImageUrl(left.getImage(), imageWidth, itemWidth, 2);
        ImageLoader.getInstance().displayImage(leftItemUrl, holder.leftImage, options);
        // An absent right item loads no image. The right layout is hidden above, which covers any
        // image or title left from recycling.
        if (right != null) {
            String rightItemUrl = ImageHelper.cacheImageUrl(right.getImage(), imageWidth, itemWidth, 2);
            ImageLoader.getInstance().displayImage(rightItemUrl, holder.rightImage, options);
        }

        holder.leftLayout.setOnClickListener(new ThemeLeftClickListener(this, leftPosition));
        // rightPosition is passed even for a last row without a right item, where it equals
        // items.size().
        holder.rightLayout.setOnClickListener(new BoundsCheckClickListener(this, rightPosition));
        return convertView;
    }
}
