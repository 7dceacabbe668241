/*
 * Shows XhmqSetEntity items as rows of cover images. Each holder loads the entity's image with
 * Glide into the cover view with a 500 ms cross-fade. Taps go to the base adapter's
 * onItemClickListener along with the entity and position. The Activity from the constructor is
 * used for Glide and for AutoSize density before each row is inflated.
 */
package com.dorronex.xblerge.adapter.mvvmadapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewAdapter;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewHolder;
import com.dorronex.xblerge.binding.MoreItemBinding;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class MoreAdapter extends BaseRecyclerViewAdapter {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindHolderWithPayloads((BaseRecyclerViewHolder) holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    private Activity activity;

    public MoreAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    public BaseRecyclerViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        int designedDPWidth = AutoSizeConfig.getInstance().getDesignWidthInDp();
        // Density is recomputed from the configured design width before every inflation, so the
        // layout's dp sizes follow the design.
        AutoSize.autoConvertDensity(activity, designedDPWidth, true);
        return new MoreViewHolder(parent, R.layout.item_more);
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        super.bindHolder(holder, position);
    }

    @Override
    public void bindHolderWithPayloads(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List payloads) {
        super.bindHolderWithPayloads(holder, position, payloads);
    }

    private class MoreViewHolder extends BaseRecyclerViewHolder<XhmqSetEntity, MoreItemBinding> {

        public MoreViewHolder(ViewGroup parent, int layoutResID) {
            super(parent, layoutResID);
        }

        @Override
        public void bindItem(final XhmqSetEntity xhmqSetEntity, final int position) {
            // Loading into the same ImageView replaces any request Glide still has running for it,
            // so a recycled row shows only its latest cover.
            Glide.with(activity)
                    .load(xhmqSetEntity.getImg())
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(binding.cover);

            // The listener is replaced on each bind and carries that bind's entity and position.
            // The null check runs at tap time, so a listener set after binding still receives
            // taps.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(xhmqSetEntity,position);
                    }
                }
            });
        }
    }
}
