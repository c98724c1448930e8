/*
 * Feeds a ListView with Goods rows mixed with date header rows, and tells the sticky-header list
 * which positions are headers. Headers live in a SparseArray keyed by list position.
 * toDataPosition subtracts the headers at or before a position to reach the index in items.
 * getView inflates one layout per view type and finds children through ViewFinder's tag cache.
 * Each like area gets a HomeLikeClickListener built with the data position.
 */
package com.talreno.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talreno.AppConstants;
import com.talreno.R;
import com.talreno.callback.ItemActionCallback;
import com.talreno.model.Goods;
import com.talreno.model.Tag;
import com.talreno.utils.ImageHelper;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;
import com.talreno.widget.MyTextView;
import com.talreno.widget.astickyheaderpull.StickyHeader;

import java.util.List;

/**
 * HomeList适配器
 */
public class HomeListAdapter extends BaseAdapter implements StickyHeader {

    /**
     * These view type ids come back from getItemViewType and must stay below getViewTypeCount,
     * which is 2.
     */
    public final int TYPE_ITEM = 0;
    public final int TYPE_HEADER = 1;

    private Context context;
    private List items;
    ItemActionCallback listener;
    private DisplayImageOptions options;
    private int imageSize = 0;
    private int normalColor = 0;
    private int likeColor = 0;

    /**
     * While this is false, getCount reports no rows at all.
     */
    private boolean visible = true;
    /**
     * Headers are keyed by list position (listPosition), and the keys stay in ascending order.
     */
    private SparseArray<Tag> headers = new SparseArray<Tag>();


    public HomeListAdapter(Context context, List items, ItemActionCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        options = ImageHelper.defaultOptions();
        imageSize = MiscUtils.dpToPx(context, 200f);
        normalColor = context.getResources().getColor(R.color.white);
        likeColor = context.getResources().getColor(R.color.like_txt);
    }

    /**
     * Counts the headers whose listPosition is at or before the given position. The loop stops at
     * the first later header, so it relies on ascending keys. With headers at list positions 0 and
     * 4, position 5 gives 3 and position 2 gives 1. A header position gives -1.
     */
    public int toDataPosition(int position) {
        if (!isHeader(position)) {
            int index = 0;
            for (int i = 0; i < headers.size(); i++) {
                if (headers.valueAt(i).listPosition <= position) {
                    index--;
                } else {
                    break;
                }
            }
            position += index;
        } else {
            return -1;
        }
        return position;
    }

    /**
     * Pass headers in ascending dataPosition. Each header shifts the ones after it by one, so
     * dataPositions 0 and 3 give list positions 0 and 4.
     */
    public void setHeaders(Tag... headers) {
        // Old headers are dropped first, so each call replaces the whole set.
        this.headers.clear();
        int index = 0;
        for (Tag header : headers) {
            header.listPosition = header.dataPosition + index;
            // append suits keys that arrive in ascending order, and the computed list positions
            // rise with input order.
            this.headers.append(header.listPosition, header);
            index++;
        }
        // Redraws the list so that the row count and positions reflect the new headers.
        notifyDataSetChanged();
    }

    public boolean isHeader(int position) {
        return headers.get(position) != null;
    }

    @Override
    public boolean isHeaderPosition(int position) {
        return isHeader(position);
    }

    @Override
    public int getCount() {
        // Each header adds one row: 10 items and 2 headers give 12.
        return visible ? (items.size() + headers.size()) : 0;
    }

    @Override
    public Object getItem(int position) {
        if (isHeader(position)) {
            return headers.get(position);
        }
        position = toDataPosition(position);
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position)) {
            // Header ids count down from Integer.MAX_VALUE by header index, so the second header
            // gets MAX_VALUE - 1. This keeps them far from item ids, which are data positions.
            return Integer.MAX_VALUE - headers.indexOfKey(position);
        }
        position = toDataPosition(position);
        return position;

    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are never clickable or selectable.
        return !isHeader(position) && super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        if (type == TYPE_HEADER) {

            Tag item = headers.get(position);
            if (convertView == null) {
                // Headers reuse convertView as it comes, since the ListView recycles views
                // separately for each view type.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.home_head_2, parent, false);
            }

            // ViewFinder keeps found children in the row's tag, so later binds of this view skip
            // findViewById.
            MyTextView month = (MyTextView) ViewFinder.findCachedView(convertView, R.id.tv_month);
            MyTextView day = (MyTextView) ViewFinder.findCachedView(convertView, R.id.tv_day);
            MyTextView week = (MyTextView) ViewFinder.findCachedView(convertView, R.id.tv_weed);

            month.setText(item.getMonth());
            day.setText(item.getDay());
            week.setText(item.getWeek());

        } else {

            // pos is the index in items. It, not the list position, is what the like listener
            // receives.
            int pos = toDataPosition(position);
            final Goods model = (Goods) items.get(pos);

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_item2, parent, false);
            } else if (convertView.findViewById(R.id.iv_item_img) == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_item2, parent, false);
            }

            TextView itemTitle = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_item_title);
            TextView itemAddress = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_item_address);
            TextView itemLikeCount = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_like_num);
            ImageView itemImage = (ImageView) ViewFinder.findCachedView(convertView, R.id.iv_item_img);
            ImageView itemTag = (ImageView) ViewFinder.findCachedView(convertView, R.id.iv_tag);
            LinearLayout likeView = (LinearLayout) ViewFinder.findCachedView(convertView, R.id.view_like);
            ImageView itemLike = (ImageView) ViewFinder.findCachedView(convertView, R.id.iv_like);

            itemTitle.setText(model.getTitle());
            itemLikeCount.setText(model.getFavouriteCount() + "");
            itemTag.setImageResource(MiscUtils.getTagIcon(model.getType()));

            // The address line is notice, then two spaces, then region. An empty notice gets no
            // separator. Notice "50" and region "2 km" give "50  2 km".
            String budget = model.getNotice();
            if (!StringUtils.isEmpty(budget)) {
                budget += "  ";
            }
            String distance = model.getRegion();
            distance = budget + distance;
            itemAddress.setText(distance);
            // The image is requested at screen width by 200 dp, converted to pixels in the
            // constructor.
            String itemUrl = ImageHelper.cacheImageUrl(model.getImageUrl(), AppConstants.screenWidth, imageSize, 2);
            ImageLoader.getInstance().displayImage(itemUrl, itemImage, options);
            if (model.isFavourite()) {
                itemLike.setImageResource(R.drawable.like_icon);
                itemLikeCount.setTextColor(likeColor);
            } else {
                itemLike.setImageResource(R.drawable.like_icon_no);
                itemLikeCount.setTextColor(normalColor);
            }
            // A new listener on each bind replaces the one left from the view's previous row.
            likeView.setOnClickListener(new HomeLikeClickListener(this, pos));
        }

        return convertView;
    }
}
