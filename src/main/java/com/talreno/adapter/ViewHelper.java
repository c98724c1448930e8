package com.talreno.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHelper{

    /**
     * Uses the same caching as ViewFinder and shares the parent's tag, so the two may be mixed on
     * one view.
     */
    public static View findCachedView(View parent, int id) {
        SparseArray<View> cache = (SparseArray<View>) parent.getTag();
        if (cache == null) {
            cache = new SparseArray<View>();
            parent.setTag(cache);
        }
        View child = cache.get(id);
        if (child == null) {
            child = parent.findViewById(id);
            cache.put(id, child);
        }
        return child;
    }
}
