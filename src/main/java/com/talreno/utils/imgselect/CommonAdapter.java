/*
 * Generic list adapter that inflates layoutId rows through ViewHolder and leaves binding to
 * subclasses. getView gets a holder for the recycled or new row, passes it with
 * items.get(position) to convert, and returns the holder's root view. items is used as given, so
 * it must be non-null.
 */
package com.talreno.utils.imgselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List items;
    protected final int layoutId;

    public CommonAdapter(Context context, List items, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * new一个holder，如果convertView为空的话。
     *
     * @param position    Item
     * @param convertView 转换视图
     * @param parent      视图容器
     * @return holder
     */
    private ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(context, convertView, parent, layoutId, position);
    }

    /**
     * @param holder 视图托管者
     * @param item   具体对象（与具体场景相关）
     */
    public abstract void convert(ViewHolder holder, Object item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old holder and content, so convert must set every view it uses.
        ViewHolder holder = getHolder(position, convertView, parent);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
