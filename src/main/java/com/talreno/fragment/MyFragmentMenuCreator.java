/*
 * Builds the swipe menu shown for each collection row: a single red item 100 dp wide with a white
 * title of size 18, which is index 0 in MyFragmentMenuItemClickListener.
 */
package com.talreno.fragment;

import android.graphics.Color;

import com.talreno.R;
import com.talreno.utils.MiscUtils;
import com.talreno.widget.swipemenulistview.SwipeMenu;
import com.talreno.widget.swipemenulistview.SwipeMenuCreator;
import com.talreno.widget.swipemenulistview.SwipeMenuItem;

class MyFragmentMenuCreator
    implements SwipeMenuCreator {
    final MyFragment fragment;

    MyFragmentMenuCreator(MyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu)
    {
        SwipeMenuItem item = new SwipeMenuItem(fragment.context);
        item.setBackground(R.color.red);
        // The width is converted from dp so the item keeps the same physical size at every screen
        // density.
        item.setWidth(MiscUtils.dpToPx(fragment.context, 100F));
        item.setTitle("\u5220\u9664");
        item.setTitleSize(18);
        item.setTitleColor(Color.WHITE);
        menu.addMenuItem(item);
    }
}
