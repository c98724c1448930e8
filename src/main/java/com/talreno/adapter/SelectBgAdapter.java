/*
 * Shows background images for a list of Member entries and marks one chosen row. The holder is
 * stored in each row's tag and reused on recycling. selectedPosition is read on every bind: the
 * row whose position matches shows the select view, and the others hide it.
 */
package com.talreno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talreno.AppConstants;
import com.talreno.R;
import com.talreno.model.Member;
import com.talreno.utils.ImageHelper;
import com.talreno.utils.MiscUtils;

import java.util.List;

public class SelectBgAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private DisplayImageOptions options;
    /**
     * -1 means nothing is selected, since no row position matches it.
     */
    private int selectedPosition = -1;
    private int itemHeight;

    public SelectBgAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.options = ImageHelper.defaultOptions();
        // Row height in pixels from a dimension resource, used as the requested image height.
        itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.select_userbg_item_h);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * This only stores the value. The caller must call notifyDataSetChanged before visible rows
     * update their marks.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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

    public View getView(int position, View convertView, ViewGroup parent) {
        BgViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_userbg_item, null);
            holder = new BgViewHolder();
            holder.select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.img = (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(holder);
        } else {
            holder = (BgViewHolder) convertView.getTag();
        }
        Member model = (Member) items.get(position);
        // The image is requested at AppConstants.screenWidth by itemHeight.
        String imgUrl = ImageHelper.cacheImageUrl(model.getImage(), AppConstants.screenWidth, itemHeight, 2);
        MiscUtils.logDebug("TypeModel", "B:image:" + imgUrl);
        ImageLoader.getInstance().displayImage(imgUrl, holder.img, options);
        // Both branches set visibility, so a recycled row never keeps an old mark. INVISIBLE keeps
        // the marker's space in the layout.
        if (position == selectedPosition) {
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
