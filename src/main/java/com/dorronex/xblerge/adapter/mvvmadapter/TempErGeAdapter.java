/*
 * Shows a ranked song list in which each row carries a play count, a charge mark and a
 * download-state icon. Full binds go through SongHolder.bindItem, which asks the download manager
 * from DownLoadService whether each song is in progress, done or not started. Partial binds with a
 * "start" or "success" payload swap only the state icon, so callers can update download progress
 * without redrawing the whole row. Row and download-button taps go to the SongClickListener.
 */
package com.dorronex.xblerge.adapter.mvvmadapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewAdapter;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewHolder;
import com.dorronex.xblerge.binding.SongItemBinding;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.download.DownloadManager2;
import com.dorronex.xblerge.download.DownloadUtils;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class TempErGeAdapter extends BaseRecyclerViewAdapter {

    private String tag = "ErGeAdapter";
    private Activity activity;
    /**
     * Obtained from DownLoadService and possibly null. bindItem tries again to fetch it before
     * reading download state.
     */
    private DownloadManager2 downloadManager;
    private SongClickListener itemClickListener;

    public TempErGeAdapter(Activity activity) {
        this.activity = activity;
        initDownloadManager();
    }

    private void initDownloadManager() {
        downloadManager = DownLoadService.getDownloadManager();
    }

    public BaseRecyclerViewHolder createHolder(@Nullable ViewGroup parent, int viewType) {
        // Density is rescaled against the AutoSize design width before the row layout is inflated.
        AutoSize.autoConvertDensity(activity, AutoSizeConfig.getInstance().getDesignWidthInDp(), true);
        return new SongHolder(parent, R.layout.item_song_mvvm);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    public void applyFilter(String filterStr) {
        List<XhmqSongEntity> songEntities = getItems();
        if (filterStr != null && !filterStr.equals("") && songEntities != null && songEntities.size() != 0) {
            int itemCount = getItemCount();
            for (int i = 0; i < itemCount; i++) {
                XhmqSongEntity bean = songEntities.get(i);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        super.bindHolder(holder, position);
    }


    @Override
    public void bindHolderWithPayloads(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List payloads) {
        // With no payload the whole row is rebound. Otherwise only the first payload is read, as a
        // String.
        if (payloads.isEmpty()) {
            bindHolder(holder, position);
        } else {
            String s = (String) payloads.get(0);

            // A null or empty payload string leaves the row untouched, as does any value other
            // than "start" or "success".
            if (s == null || "".equals(s)) {
                return;
            }

            switch (s) {
                case "start":
                    showDownloading(holder);
                    break;
                case "success":
                    showDownloadSuccess(holder);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Guards the cast, so a payload update never touches holders of any other class.
     */
    private void showDownloading(BaseRecyclerViewHolder holder) {
        if (holder instanceof SongHolder) {
            ((SongHolder) holder).binding.ivDownloadState.setImageResource(R.drawable.bl_downloading);
        }
    }

    private void showDownloadSuccess(BaseRecyclerViewHolder holder) {
        if (holder instanceof SongHolder) {
            ((SongHolder) holder).binding.ivDownloadState.setImageResource(R.drawable.bl_download_success);
        }
    }

    private class SongHolder extends BaseRecyclerViewHolder<XhmqSongEntity, SongItemBinding> {

        public SongHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bindItem(XhmqSongEntity song, int position) {
            // Rows at positions 0, 1 and 2 get the first, second and third rank icons; from
            // position 3 on, getRankIcon returns -1 and the icon is hidden.
            int rid = getRankIcon(position);
            if (rid != -1) {
                binding.ivRank.setVisibility(View.VISIBLE);
                binding.ivRank.setImageResource(rid);
            } else {
                binding.ivRank.setVisibility(View.GONE);
            }

            binding.tvTitle.setText(song.getTitle());
            // Hits above 10000 show in ten-thousands with integer division, so "12345" shows as 1.
            // A non-numeric hits or charge string throws NumberFormatException.
            if (Integer.parseInt(song.getHits()) > 10000) {
                binding.tvPlayCount.setText(String.format(activity.getResources().getString(R.string.play_time_with_thousand), Integer.parseInt(song.getHits()) / 10000));
            } else {
                binding.tvPlayCount.setText(String.format(activity.getResources().getString(R.string.play_time), Integer.parseInt(song.getHits())));
            }
            // The charge mark is visible only when charge parses to exactly 1.
            binding.chargeMark.setVisibility(Integer.parseInt(song.getCharge()) == 1 ? View.VISIBLE : View.GONE);

            RequestOptions options = new RequestOptions()
                    .transform(new CornerTransform(Utils.dip2px(activity, 6.67f),
                            CornerTransform.CornerType.ALL))
                    .placeholder(R.drawable.recommand_small_one)
                    .error(R.drawable.recommand_small_one);
            Glide.with(activity).load(song.getImg()).apply(options)
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .into(binding.ivCover);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(song, position);
                    }
                }
            });

            // The download button reports the same song and position as the row, through a
            // separate callback.
            binding.btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onDownloadClick(song, position);
                    }
                }
            });

            // Fetches the manager again in case the service had none when the adapter was built.
            // If it is still missing, the click handlers stay attached but the download icon is
            // not set.
            if (downloadManager == null) {
                initDownloadManager();
            }

            if (downloadManager == null) {
                return;
            }

            String key = DownloadUtils.getKeyFromSong(song);
            // The song's key and title are passed, with null as the third argument. Any result
            // other than the three handled values leaves the icon as the recycled view last showed
            // it.
            int canDownload = downloadManager.canDownload(key, song.getTitle(), null);
            // 0: downloading, -1: downloaded, 1: not started
            if (canDownload == 0) {
                binding.ivDownloadState.setImageResource(R.drawable.bl_downloading);
            } else if (canDownload == -1) {
                binding.ivDownloadState.setImageResource(R.drawable.bl_download_success);
            } else if (canDownload == 1) {
                binding.ivDownloadState.setImageResource(R.drawable.bl_download_no_begin);
            }
        }

        /**
         * Maps positions 0 to 2 to the rank drawables and returns -1 as the "no rank" marker,
         * which bindItem checks before setting an image.
         */
        private int getRankIcon(int position) {
            if (position == 0) {
                return R.drawable.rebo_first;
            } else if (position == 1) {
                return R.drawable.rebo_second;
            } else if (position == 2) {
                return R.drawable.rebo_third;
            }
            return -1;
        }
    }

    public void setOnItemClickListener(SongClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Both callbacks receive the song and the position it had when the row was bound.
     */
    public interface SongClickListener {
        void onItemClick(XhmqSongEntity song, int position);

        void onDownloadClick(XhmqSongEntity song, int position);
    }
}
