package com.talreno.fragment;

import com.talreno.model.Goods;
import com.talreno.utils.MiscUtils;
import com.talreno.widget.swipemenulistview.OnMenuItemClickListener;
import com.talreno.widget.swipemenulistview.SwipeMenu;

class MyFragmentMenuItemClickListener
    implements OnMenuItemClickListener {
    final MyFragment fragment;

    MyFragmentMenuItemClickListener(MyFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * position is the row in dataList and index the menu item. The toggle is sent with source
     * "MyFragment" and the position. handleEvent matches that source and removes the item
     * by position.
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
    {
        MiscUtils.logDebug("myFragment2", "onMenuItemClick:index=" + index);
        MiscUtils.logDebug("myFragment2", "onMenuItemClick:position" + position);
        switch (index)
        {
        case 0:
            // 删除该条信息
            Goods goods = (Goods)fragment.dataList.get(position);
            goods.setFavourite(true);
            fragment.collectionManager.toggleFavourite("MyFragment", position, goods);
            break;

        default:
            break;
        }
        return false;
    }
}
