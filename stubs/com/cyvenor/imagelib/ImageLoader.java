// Stand-in for the Mgtv SDK's ImageLoader (closed vendor SDK, not served): the app loads its images with Glide, so there is nothing to set up.
package com.cyvenor.imagelib;

import android.content.Context;

public class ImageLoader {

    public static void init(Context context) {
    }
}
