package com.talreno.fragment;

import com.talreno.model.Goods;
import com.talreno.utils.MiscUtils;
import com.talreno.widget.swipemenulistview.OnMenuItemClickListener;
import com.talreno.widget.swipemenulistview.SwipeMenu;

class MyFragmentMenuItemClickListener
    implements OnMenuItemClickListener {
    final MyFragment fragment;

    MyFragmentMenuItemClickListener(MyFragment myfragment)
    {
        fragment = myfragment;
    }

    /**
     * i is the row position in dataList and j is the menu item index. The toggle is sent with
     * source "MyFragment" and the position. handleEvent matches that source and removes the item
     * by position.
     */
    @Override
    public boolean onMenuItemClick(int i, SwipeMenu swipemenu, int j)
    {
        MiscUtils.logDebug("myFragment2", "onMenuItemClick:index=" + j);
        MiscUtils.logDebug("myFragment2", "onMenuItemClick:position" + i);
        switch (j)
        {
        case 0:
            // 删除该条信息
            Goods goods = (Goods)fragment.dataList.get(i);
            goods.setFavourite(true);
            fragment.collectionManager.toggleFavourite("MyFragment", i, goods);
            break;

        default:
            break;
        }
        return false;
    }
}
