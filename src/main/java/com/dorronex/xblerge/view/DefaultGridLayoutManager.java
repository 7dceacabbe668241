/*
 * A GridLayoutManager of the given span count with the default vertical layout and no added
 * behaviour.
 */
package com.dorronex.xblerge.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class DefaultGridLayoutManager extends GridLayoutManager {

    public DefaultGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
