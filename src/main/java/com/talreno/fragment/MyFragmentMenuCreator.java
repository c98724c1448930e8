package com.talreno.fragment;

import com.talreno.R;
import com.talreno.utils.MiscUtils;
import com.talreno.widget.swipemenulistview.SwipeMenu;
import com.talreno.widget.swipemenulistview.SwipeMenuCreator;
import com.talreno.widget.swipemenulistview.SwipeMenuItem;

class MyFragmentMenuCreator
    implements SwipeMenuCreator {
    final MyFragment fragment;

    MyFragmentMenuCreator(MyFragment myfragment)
    {
        fragment = myfragment;
    }

    /**
     * Every row gets one item: red, 100dp wide, title size 18. Its index 0 is the one
     * MyFragmentMenuItemClickListener handles.
     */
    @Override
    public void create(SwipeMenu swipemenu)
    {
        SwipeMenuItem swipemenuitem = new SwipeMenuItem(fragment.context);
        swipemenuitem.setBackground(R.color.red);
        swipemenuitem.setWidth(MiscUtils.dpToPx(fragment.context, 100F));
        swipemenuitem.setTitle("\u5220\u9664");
        swipemenuitem.setTitleSize(18);
        // -1 is 0xFFFFFFFF, opaque white.
        swipemenuitem.setTitleColor(-1);
        swipemenu.addMenuItem(swipemenuitem);
    }
}
