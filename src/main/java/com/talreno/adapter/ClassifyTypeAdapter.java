/*
 * Lists Member categories in city_item rows, each with a title and an icon. Every row but the last
 * loads its icon from a resized remote image and sends taps to the IndexCallback through
 * ItemClickListener. The last row shows a local drawable and takes no taps. The holder made on
 * first inflation is kept in the row's tag and reused when the view is recycled.
 */
package com.talreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talreno.R;
import com.talreno.callback.IndexCallback;
import com.talreno.model.Member;
import com.talreno.utils.ImageHelper;

import java.util.List;

/**
 * 分类适配器
 */

public class ClassifyTypeAdapter extends BaseAdapter {
    private int itemSize;
    private Context context;
    private List items;
    private DisplayImageOptions options;
    IndexCallback listener;

    public ClassifyTypeAdapter(Context context, List items, IndexCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Loading, an empty URL and a failed load all show type_default, and loaded images are
        // cached both in memory and on disk.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.type_default)
                .showImageForEmptyUri(R.drawable.type_default)
                .showImageOnFail(R.drawable.type_default)
                .cacheInMemory(true).cacheOnDisk(true).build();
        // One pixel size serves as both dimensions of the requested icon, so every icon is asked
        // for as a square.
        itemSize = context.getResources().getDimensionPixelOffset(R.dimen.classify_type_item_hw);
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
        ClassifyViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
            holder = new ClassifyViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(holder);
            holder.clickView = convertView.findViewById(R.id.iv_img_clickview);
        } else {
            holder = (ClassifyViewHolder) convertView.getTag();
        }

        Member model = (Member) items.get(position);
        holder.name.setText(model.getTitle());
        // Only the final position takes the local icon path. With 5 items, position 4 shows
        // getIconRes and its getImage is ignored.
        if (position != items.size() - 1) {
            String itemUrl = ImageHelper.cacheImageUrl(model.getImage(), itemSize, itemSize, 2);
            ImageLoader.getInstance().displayImage(itemUrl, holder.icon, options);
        } else {
            // For the last item, getIconRes() must hold a drawable resource id.
            holder.icon.setImageResource(model.getIconRes());
        }
        if (position != items.size() - 1) {
            // setOnClickListener makes the view clickable again, so a recycled view that last
            // showed the final row accepts taps once more.
            holder.clickView.setOnClickListener(new ItemClickListener(this, position));
        } else {
            // With clickability off, a listener left on this view from an earlier row cannot fire.
            holder.clickView.setClickable(false);
            holder.clickView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        return convertView;
    }
}
