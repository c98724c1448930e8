/*
 * Row helper for CommonAdapter: it inflates a layout once, stores itself as the root view's tag so
 * a recycled row hands it back, and caches child view lookups by id. The setters return the holder
 * so calls can be chained, and setImageUrl passes image loading to the shared ImageLoader.
 */
package com.talreno.utils.imgselect;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    // SparseArray比HashMap更省内存，用来缓存View
    private final SparseArray views;
    private View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray();
        // attachToRoot is false, so the adapter adds the row itself while parent still supplies
        // the layout params.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // A reused convertView must have been created by this class, since its tag is cast
            // back to ViewHolder.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 通过view的id获取对应的控件，如果没有则加入views
     */
    public View getView(int viewId) {
        View view = (View) views.get(viewId);
        if (view == null) {
            // The first lookup for an id searches the view tree; later lookups come from the
            // cache.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * 为TextView设置字符串
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = (TextView) getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 为ImageView设置图片
     */
    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * 为ImageView按路径加载图片
     */
    public ViewHolder setImageUrl(int viewId, String path) {
        // Only the first getInstance call anywhere sets the thread count and order; after that
        // these arguments are ignored.
        ImageLoader imageLoader = ImageLoader.getInstance(3,
                QueueOrder.LIFO);
        imageLoader.loadImage(path, (ImageView) getView(viewId));
        return this;
    }
}
