/*
 * Displays a list of image URL strings, one full-width image per row. Each holder loads its URL
 * through Glide as a bitmap into a SimpleTarget. It then sizes the row's ImageView to the screen
 * width at the image's aspect ratio and sets a bitmap that scaleBitmap has resized to that size.
 * The Activity given to the constructor is shared by density conversion, the Glide requests and
 * the screen-width lookup.
 */
package com.dorronex.xblerge.adapter.mvvmadapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.hubert.guide.util.LogUtil;
import com.app.hubert.guide.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewAdapter;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewHolder;
import com.dorronex.xblerge.binding.ImageItemBinding;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class ImageAdapter extends BaseRecyclerViewAdapter {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder,position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindHolderWithPayloads((BaseRecyclerViewHolder)holder,position,payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    private Activity activity;
    public ImageAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    public BaseRecyclerViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        int designedDPWidth = AutoSizeConfig.getInstance().getDesignWidthInDp();
        // Applies AutoSize density against the configured design width before each inflation, so
        // the item layout's dp sizes follow the design.
        AutoSize.autoConvertDensity(activity, designedDPWidth, true);
        return new ImageViewHolder(parent, R.layout.item_image);
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        super.bindHolder(holder, position);
    }

    @Override
    public void bindHolderWithPayloads(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List payloads) {
        super.bindHolderWithPayloads(holder, position, payloads);
    }

    private class ImageViewHolder extends BaseRecyclerViewHolder<String, ImageItemBinding> {

        /**
         * Holds the target of this holder's latest Glide request and is replaced on every bind.
         */
        private SimpleTarget<Bitmap> target;

        public ImageViewHolder(ViewGroup parent, int layoutResID) {
            super(parent, layoutResID);
        }

        @Override
        public void bindItem(final String s, final int position) {
            // Clearing the earlier target cancels a load still pending for the previous URL.
            // Without it, a recycled row could be overwritten by an older image after the new one
            // arrives.
            if (target != null) {
                Glide.with(activity).clear(target);
            }
            target = Glide.with(activity)
                    .asBitmap()
                    .load(s)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            applyBitmap(resource,transition);
                        }

                        // Fits the image to the screen width, keeping its aspect ratio.
                        public void applyBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                if (binding == null) {
                                    return;
                                }
                                // A bitmap delivered with a null transition is not applied, so the
                                // row keeps its previous size and image.
                                if (transition == null) {
                                    return;
                                }
                                // The cast requires the ImageView's parent to be a LinearLayout.
                                // Any other parent throws, and the exception is only logged below.
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.image.getLayoutParams();
                                // Example: an 800 wide, 600 high bitmap gives a ratio of 0.75, so
                                // on a 1080-pixel screen the view becomes 1080 by 810.
                                float ratio = ((float) bitmap.getHeight()) / bitmap.getWidth();
                                int screenWidth = ScreenUtils.getScreenWidth(activity);
                                int width = screenWidth;
                                int height = (int) (ratio * width);
                                layoutParams.height = height;
                                layoutParams.width = width;
                                binding.image.setLayoutParams(layoutParams);
                                // The bitmap is resized to the same pixel size as the layout
                                // params, so the view and the image agree.
                                Bitmap scaledBitmap = scaleBitmap(bitmap, width, height);
                                binding.image.setImageBitmap(scaledBitmap);
                            } catch (Exception e) {
                                // Any failure is logged, and the row keeps whatever it showed
                                // before.
                                LogUtil.e("ImageAdapter", e);
                            }
                        }
                    });
        }
    }

    // Scales the bitmap to the given width and height.
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        // The scale factors are target over source on each axis, so the aspect ratio can change.
        // For example, 800 by 600 to 1080 by 810 gives 1.35 on both axes, while 800 by 600 to 400
        // by 400 gives 0.5 and about 0.667. Filtering is on for smoother scaling.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
