/*
 * Looks up a child view by id and caches it in a SparseArray stored as the parent's tag, so
 * repeated lookups skip findViewById. The parent's tag must hold nothing else. An id that is not
 * found is searched again on each later call.
 */
package com.talreno.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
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
