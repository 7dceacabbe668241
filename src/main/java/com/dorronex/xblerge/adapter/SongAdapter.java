/*
 * Binds a list of XhmqSongEntity to item_song rows. Each row shows a title, a VIP badge, a play
 * count, a rank or position icon depending on listMode, an optional check toggle backed by
 * selectedIds, a rounded cover and a download-state icon. Row, toggle and download-icon clicks are
 * forwarded by position to OnSongItemClickListener. The download icon's initial image comes from
 * the DownloadManager2 held by DownLoadService. Later download changes arrive as partial binds:
 * markDownloadSuccess finds the row by download key and notifies it with a "success" payload.
 * bindPayload then swaps only the icon instead of rebinding the whole row.
 */
package com.dorronex.xblerge.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.download.DownloadManager2;
import com.dorronex.xblerge.download.DownloadUtils;
import com.dorronex.xblerge.greendao.gen.SongEntityDao;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.ArrayList;
import java.util.List;

public class SongAdapter
        extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    private String TAG = SongAdapter.class.getSimpleName();

    /**
     * When true, every bound row shows its check toggle, checked if the song's id string is in
     * selectedIds.
     */
    private boolean checkable = false;
    /**
     * Read on each bind to show or hide the download icon. It is changed through
     * setDownloadIconVisible.
     */
    private boolean downloadIconVisible = true;
    /**
     * Mode 0 puts medals on the first three rows. Mode 2 puts number icons on the first three play
     * icons and a headphone icon on the rest. Any other mode hides the rank image.
     */
    private int listMode = 0;

    /**
     * Ids are stored as strings because bindItem compares item.getId() + "" against them. Whoever
     * fills this list must use that same form. The list is read on every bind.
     */
    public List<String> selectedIds = new ArrayList<>();

    private LayoutInflater inflater;
    private List<XhmqSongEntity> songs;
    private OnSongItemClickListener itemClickListener;
    private Context context;

    private SongEntityDao songDao;

    /**
     * Every callback carries only the adapter position, so the receiver looks the song up in its
     * own list.
     */
    public interface OnSongItemClickListener {

        public void onItemClick(int position);

        public void onItemDownload(int position);

        public void onItemCheck(int position);

        public void onItemUncheck(int position);

    }

    public static class SongViewHolder
            extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView coverImage;
        TextView playTimesText;
        ImageView rankImage;
        ImageView downloadIcon;
        ImageView playIcon;
        ImageView vipIcon;
        ToggleButton checkBox;

        public SongViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.toggle_check);
            titleText = view.findViewById(R.id.tv_name);
            coverImage = view.findViewById(R.id.iv_icon);
            playTimesText = view.findViewById(R.id.tv_play_times);
            rankImage = view.findViewById(R.id.iv_rebo);
            downloadIcon = view.findViewById(R.id.iv_download);
            playIcon = view.findViewById(R.id.view_play);
            vipIcon = view.findViewById(R.id.iv_video_vip);
        }
    }

    public SongAdapter(Context context, int listMode,
                       List<XhmqSongEntity> list) {
        this.inflater = LayoutInflater.from(context);
        this.songs = list;
        this.context = context;
        this.listMode = listMode;
        // The song DAO comes from the DBHelper singleton's session at construction time.
        this.songDao = DBHelper.getInstance().getSession().getSongEntityDao();
    }

    public void setOnItemClickListener(OnSongItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public SongViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new SongViewHolder(inflater.inflate(R.layout.item_song, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull final SongViewHolder holder, final int position) {
        if (holder.coverImage == null) {
            return;
        }

        // The row view carries its current position as its tag.
        holder.itemView.setTag(position);
        final XhmqSongEntity item = songs.get(position);

        holder.titleText.setText(item.getTitle());
        holder.titleText.setTypeface(Utils.getTypeface(context));
        // charge is parsed as an integer, and only 1 shows the VIP badge. Text that isn't a number
        // throws NumberFormatException.
        holder.vipIcon.setVisibility(Integer.parseInt(item.getCharge()) == 1 ?
                View.VISIBLE : View.GONE);

        // Counts above 10000 are shown in ten-thousands with integer division, so 25300 hits
        // becomes 2 in play_time_with_thousand. Exactly 10000 takes the else branch and shows
        // 10000 through play_time.
        if (Integer.parseInt(item.getHits()) > 10000) {
            holder.playTimesText.setText(
                    String.format(context.getResources().getString(R.string.play_time_with_thousand),
                            Integer.parseInt(item.getHits()) / 10000));

        } else {
            holder.playTimesText.setText(
                    String.format(context.getResources().getString(R.string.play_time),
                            Integer.parseInt(item.getHits())));

        }
        holder.playTimesText.setTypeface(Utils.getTypeface(
                context));

        //模式0：前三项显示排名角标
        if (listMode == 0) {

            // The image is made visible before the switch and hidden in the default case, so a
            // recycled top-three holder loses its medal at later positions.
            holder.rankImage.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    holder.rankImage.setImageResource(R.drawable.rebo_first);
                    break;
                case 1:
                    holder.rankImage.setImageResource(R.drawable.rebo_second);
                    break;
                case 2:
                    holder.rankImage.setImageResource(R.drawable.rebo_third);
                    break;
                default:
                    holder.rankImage.setVisibility(View.GONE);
                    break;
            }
        } else if (listMode == 2) {
            //模式2：前三项显示序号图标，其余显示耳机图标

            switch (position) {
                case 0:
                    // Every position sets a playIcon image in mode 2, so a recycled row cannot
                    // keep another position's number icon.
                    holder.playIcon.setImageResource(R.drawable.re_one);
                    break;
                case 1:
                    holder.playIcon.setImageResource(R.drawable.re_two);
                    break;
                case 2:
                    holder.playIcon.setImageResource(R.drawable.re_three);
                    break;
                default:
                    holder.playIcon.setImageResource(R.drawable.erji);
                    break;
            }

            // In mode 2 only the play icon marks rank, and the medal slot stays hidden.
            holder.rankImage.setVisibility(View.GONE);
        } else {
            holder.rankImage.setVisibility(View.GONE);
        }

        if (checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);

            // The id is turned into a string to match selectedIds entries. indexOf compares with
            // equals, so the text must match exactly.
            String playId = item.getId() + "";
            int index = selectedIds.indexOf(playId);
            // Both states are set explicitly because a recycled holder may still be checked from
            // its previous row.
            if (index != -1) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        RequestOptions options = new RequestOptions()
                .transform(new CornerTransform(Utils.dip2px(context, 6.67f),
                        CornerTransform.CornerType.ALL))
                .placeholder(R.drawable.recommand_small_one).error(R.drawable.recommand_small_one);
        Glide.with(context).load(item.getImg()).apply(options)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .into(holder.coverImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        // The toggle has already flipped when onClick runs, so isChecked gives the new state:
        // checked reports onItemCheck and unchecked reports onItemUncheck. selectedIds is not
        // changed here, so the listener has to update it or the next rebind restores the old
        // state.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    // v is the toggle itself, and findViewById on a view returns that view when
                    // its own id matches.
                    ToggleButton b = v.findViewById(R.id.toggle_check);
                    if (b.isChecked()) {
                        itemClickListener.onItemCheck(position);
                    } else {
                        itemClickListener.onItemUncheck(position);
                    }
                }
            }
        });

        holder.downloadIcon.setClickable(true);
        holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemDownload(position);
                }
            }
        });

        // Without a download manager the bind stops here, so the download icon keeps its previous
        // image.
        final DownloadManager2 downloadManager =
                DownLoadService.getDownloadManager();
        if (null == downloadManager) {
            return;
        }

        // The download key and title are checked with the manager. A result of 0 shows the
        // downloading image, -1 the success image and 1 the not-started image. Any other value
        // leaves the previous image in place.
        int stateInt = downloadManager.canDownload(DownloadUtils.getKeyFromSong(item), item.getTitle(), null);
        if (stateInt == 0) {
            holder.downloadIcon.setImageResource(R.drawable.bl_downloading);
        } else if (stateInt == -1) {
            holder.downloadIcon.setImageResource(R.drawable.bl_download_success);
        } else if (stateInt == 1) {
            holder.downloadIcon.setImageResource(R.drawable.bl_download_no_begin);
        }
        // This hides or shows the icon. setDownloadIconVisible rebinds every row after changing the
        // flag.
        if (!downloadIconVisible) {
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        bindPayload(holder, position, payloads);
    }

    public void bindPayload(@NonNull SongViewHolder holder, int position,
                            @NonNull List<Object> payloads) {
        // RecyclerView passes an empty payload list for plain notifies such as
        // notifyDataSetChanged, and those get a full bind.
        if (payloads.isEmpty()) {
            bindItem(holder, position);
        } else {
            // Only the first payload is read, and it is cast to String, so payloads of other types
            // would throw ClassCastException.
            String payload = (String) payloads.get(0);
            if (payload == null || "".equals(payload)) {
                return;
            }

            // Unknown payload strings leave the row as it is.
            switch (payload) {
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
     * Only the download icon changes, and the title, cover and other views keep their bound state.
     */
    private void showDownloading(SongViewHolder holder) {
        if (null == holder.downloadIcon) {
            return;
        }
        holder.downloadIcon.setImageResource(
                R.drawable.bl_downloading);
    }

    private void showDownloadSuccess(SongViewHolder holder) {
        if (null == holder.downloadIcon) {
            return;
        }
        holder.downloadIcon.setImageResource(
                R.drawable.bl_download_success);
    }

    public void setDownloadIconVisible(boolean b) {
        downloadIconVisible = b;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    /**
     * Scans the list for the row whose DownloadUtils key equals the given key and notifies it with
     * the "success" payload, which bindPayload turns into the success icon. A null or empty key or
     * an empty or null list does nothing.
     */
    public void markDownloadSuccess(String key) {
        List<XhmqSongEntity> itemInfos = songs;

        if (null == key || "".equals(key) || null == itemInfos ||
                itemInfos.size() == 0) {
            return;
        }

        // songs is non-null here, so this equals songs.size().
        int totalCount = getItemCount();
        for (int i = 0; i < totalCount; i++) {
            XhmqSongEntity item = itemInfos.get(i);

            //找到了对应的key，更新item
            if (key.equals(DownloadUtils.getKeyFromSong(item))) {
                // The loop stops at the first match, so a later row with the same key keeps its
                // old icon until its next full bind.
                notifyItemChanged(i, "success");
                break;
            }
        }

    }

}
