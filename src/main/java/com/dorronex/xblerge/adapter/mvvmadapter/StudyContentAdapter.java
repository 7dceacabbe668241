/*
 * Shows songs as a list of cover, title, play count and an optional trial label. RecyclerView's
 * create and bind callbacks are sent to the base adapter's createHolder and bindHolder methods,
 * which build and fill SongHolder rows. A row tap reports the song and its position to the
 * listener held by the base class.
 */
package com.dorronex.xblerge.adapter.mvvmadapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewAdapter;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewHolder;
import com.dorronex.xblerge.binding.StudyItemBinding;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class StudyContentAdapter extends BaseRecyclerViewAdapter {

    private Activity activity;

    public StudyContentAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    public BaseRecyclerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Density is rescaled against the AutoSize design width before the row layout is inflated.
        AutoSize.autoConvertDensity(activity, AutoSizeConfig.getInstance().getDesignWidthInDp(), true);
        return new SongHolder(parent, R.layout.item_study_content);
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        super.bindHolder(holder, position);
    }

    @Override
    public void bindHolderWithPayloads(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List payloads) {
        super.bindHolderWithPayloads(holder, position, payloads);
    }

    /**
     * The casts hold because createHolder only returns SongHolder instances.
     */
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
        return createHolder(parent, viewType);
    }


    private class SongHolder extends BaseRecyclerViewHolder<XhmqSongEntity, StudyItemBinding> {

        public SongHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bindItem(XhmqSongEntity song, int position) {
            binding.tvTitle.setText(song.getTitle());
            // Hits, charge and parid arrive as strings and are parsed on every bind; a non-numeric
            // value throws NumberFormatException. Hits above 10000 show in ten-thousands with
            // integer division, so "35000" shows as 3.
            if (Integer.parseInt(song.getHits()) > 10000) {
                binding.tvPlayCount.setText(String.format(activity.getResources().getString(R.string.play_time_with_thousand), Integer.parseInt(song.getHits()) / 10000));
            } else {
                binding.tvPlayCount.setText(String.format(activity.getResources().getString(R.string.play_time), Integer.parseInt(song.getHits())));
            }
            // A charge of 1 hides the label. Any other number shows it with padding spaces around
            // the text.
            if (Integer.parseInt(song.getCharge()) == 1) {
                binding.tvTrial.setVisibility(View.GONE);
            } else {
                binding.tvTrial.setVisibility(View.VISIBLE);
                binding.tvTrial.setText("  试看  ");
            }

            // album 100412 never shows the trial label
            if (Integer.parseInt(song.getParid()) == 100412) {
                binding.tvTrial.setVisibility(View.GONE);
            }

            // Crops the image to the cover view, rounds the corners by 6.67dp in pixels, and
            // cross-fades it in over 500 ms.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.recommand_small_one)
                    .transform(new CornerTransform(Utils.dip2px(activity, 6.67f),
                            CornerTransform.CornerType.ALL));
            Glide.with(activity).load(song.getImg())
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade(500)).into(binding.ivCover);

            // The position is captured at bind time and passed unchanged to the listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(song, position);
                    }
                }
            });
        }
    }
}
