/*
 * Base class for popup windows that show a given layout and close when touched outside, through
 * PopupTouchListener. The constructor sets up the window, then calls the subclass hooks in a fixed
 * order: applyArgs (only when extra arguments are given), initViews, initData and initListeners.
 */
package com.talreno.utils.imgselect;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public abstract class BasePopupWindow extends PopupWindow {

    protected Context context;

    protected List items;
    protected View anchorView;

    public BasePopupWindow(View anchorView, int width, int height,
                           boolean focusable, List items) {
        // Passes an empty array, so applyArgs is skipped.
        this(anchorView, width, height, focusable, items, new Object[0]);
    }

    public BasePopupWindow(View anchorView, int width, int height,
                           boolean focusable, List items, Object... args) {
        // anchorView is passed to PopupWindow as its content view, which is why findViewById below
        // searches inside it.
        super(anchorView, width, height, focusable);
        this.anchorView = anchorView;
        context = anchorView.getContext();
        if (items != null) {
            this.items = items;
        }
        if (args != null && args.length > 0) {
            applyArgs(args);
        }
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new PopupTouchListener(this));
        // These hooks run inside this constructor, before subclass field initializers run, so a
        // subclass field that has an initializer overwrites whatever the hooks stored in it.
        initViews();
        initData();
        initListeners();
    }

    public View findViewById(int id) {
        return anchorView.findViewById(id);
    }

    public abstract void initViews();

    protected abstract void applyArgs(Object... args);

    public abstract void initData();

    public abstract void initListeners();

}
