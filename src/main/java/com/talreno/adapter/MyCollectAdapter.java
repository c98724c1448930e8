/*
 * Binds Goods to mycollect_item2 rows showing a rounded thumbnail, a title, a type icon and an
 * address line. The holder made on first inflation is stored in the row's tag and reused when the
 * ListView recycles the view. The rows carry no click handling of their own.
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.talreno.R;
import com.talreno.model.Goods;
import com.talreno.utils.ImageHelper;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

import java.util.List;

public class MyCollectAdapter extends BaseAdapter {
    private Context context;
    private List items;
    private DisplayImageOptions options;
    private int thumbHeight = 0;
    private int thumbWidth = 0;

    public MyCollectAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        // All three placeholder states use mycollect_default. RoundedBitmapDisplayer rounds the
        // loaded bitmap's corners with a radius of 5 pixels, and results are cached in memory and
        // on disk.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mycollect_default)
                .showImageForEmptyUri(R.drawable.mycollect_default)
                .showImageOnFail(R.drawable.mycollect_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(5)).build();
        // The thumbnail is requested at 110 by 80 dp, converted to pixels once here rather than
        // per row.
        thumbHeight = MiscUtils.dpToPx(context, 80f);
        thumbWidth = MiscUtils.dpToPx(context, 110f);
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
        CollectViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mycollect_item2, null);
            // The holder keeps a reference back to this adapter from the moment it is created.
            holder = new CollectViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.typeView = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (CollectViewHolder) convertView.getTag();
        }
        Goods model = (Goods) items.get(position);
        holder.titleView.setText(model.getTitle());
        // MiscUtils.getTagIcon turns the goods type into the drawable resource id that the icon
        // view shows.
        holder.typeView.setImageResource(MiscUtils.getTagIcon(model.getType()));
        // The address is notice, then two spaces, then region. An empty notice adds no separator,
        // and "50" with "2 km" gives "50  2 km".
        String budget = model.getNotice();
        if (!StringUtils.isEmpty(budget)) {
            budget += "  ";
        }
        budget += model.getRegion();
        holder.addressView.setText(budget);
        // Width comes before height, matching the 110 by 80 dp thumbnail size set in the
        // constructor.
        String url = ImageHelper.cacheImageUrl(model.getImageUrl(), thumbWidth, thumbHeight, 2);
        ImageLoader.getInstance().displayImage(url, holder.imageView, options);
        return convertView;
    }
}
