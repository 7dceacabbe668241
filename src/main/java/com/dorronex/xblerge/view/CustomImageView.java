/*
 * A plain ImageView subclass built in code from a context.
 */
package com.dorronex.xblerge.view;

import android.content.Context;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }
}
