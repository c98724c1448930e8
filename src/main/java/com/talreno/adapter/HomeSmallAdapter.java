/*
 * Binds Goods to home_item2 rows showing a title, a like count, a type tag, an address line, a
 * remote image and a like state. A HomeSmallViewHolder is built on first inflation, stored in the
 * row's tag and fetched again when the view is recycled. Taps on the like area go to the
 * IndexCallback with the row position through HomeSmallClickListener.
 */
package com.talreno.adapter;

import android.content.Context;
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
import com.talreno.callback.IndexCallback;
import com.talreno.model.Goods;
import com.talreno.utils.ImageHelper;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

import java.util.List;

/**
 * Home2适配器
 *
 */
public class HomeSmallAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private DisplayImageOptions options;
    private int itemWidth = 0;
    private int normalColor = 0;
    private int likeColor = 0;
    IndexCallback listener;

    public HomeSmallAdapter(Context context, List items, IndexCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        options = ImageHelper.defaultOptions();
        // 170 dp in pixels, used as the second size in every image request.
        itemWidth = MiscUtils.dpToPx(context, 170f);
        // Colors for liked and not-liked counts are resolved once instead of per bind.
        normalColor = context.getResources().getColor(R.color.white);
        likeColor = context.getResources().getColor(R.color.like_txt);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeSmallViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_item2, null);
            holder = new HomeSmallViewHolder();

            holder.title = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.address = (TextView) convertView.findViewById(R.id.tv_item_address);
            holder.likeCount = (TextView) convertView.findViewById(R.id.tv_like_num);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_item_img);
            holder.tag = (ImageView) convertView.findViewById(R.id.iv_tag);
            holder.likeView = (LinearLayout) convertView.findViewById(R.id.view_like);
            holder.like = (ImageView) convertView.findViewById(R.id.iv_like);

            convertView.setTag(holder);
        } else {
            holder = (HomeSmallViewHolder) convertView.getTag();
        }

        Goods model = (Goods) items.get(position);
        holder.title.setText(model.getTitle());
        holder.likeCount.setText(model.getFavouriteCount() + "");
        holder.tag.setImageResource(MiscUtils.getTagIcon(model.getType()));
        String budget = model.getNotice();
        // A non-empty notice is followed by two spaces, and an empty one contributes no separator.
        if (!StringUtils.isEmpty(budget)) {
            budget += "  ";
        }
        String distance = model.getDistance();
        // The region replaces the distance when the distance is empty or exactly "1000 km". Notice
        // "20" with distance "5 km" gives "20  5 km". With "1000 km" and region "Uptown" it gives
        // "20  Uptown".
        if (!StringUtils.isEmpty(distance) && !distance.equals("1000 km")) {
            distance = budget + distance;
            holder.address.setText(distance);
        } else {
            distance = model.getRegion();
            distance = budget + distance;
            holder.address.setText(distance);
        }
        String itemUrl = ImageHelper.cacheImageUrl(model.getImageUrl(), AppConstants.screenWidth, itemWidth, 2);
        ImageLoader.getInstance().displayImage(itemUrl, holder.image, options);
        // Each branch sets both the heart icon and the count color, so no like state carries over
        // from a recycled row.
        if (model.isFavourite()) {
            holder.like.setImageResource(R.drawable.like_icon);
            holder.likeCount.setTextColor(likeColor);
        } else {
            holder.like.setImageResource(R.drawable.like_icon_no);
            holder.likeCount.setTextColor(normalColor);
        }
        // A fresh listener on every bind ties the tap to this position rather than to whichever
        // row the view first held.
        holder.likeView.setOnClickListener(new HomeSmallClickListener(this, position));
        return convertView;
    }
}
