/*
 * Shows songs as cover cards with a title and a VIP badge, highlights the song now playing, and
 * reports row taps by position. setPlayingPosition stores the playing index and asks RecyclerView
 * to rebind the old row and the new row. bindItem compares each row with that index and switches
 * between the playing look and the normal look.
 */
package com.dorronex.xblerge.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class PlayVodNewAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<XhmqSongEntity> songs;
    private Activity activity;
    private PlayVodItemClickListener itemClickListener;
    /**
     * -1 means no row is playing, because positions start at 0 and so no row can match it.
     */
    private int playingPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public PlayVodNewAdapter(Activity activity, List<XhmqSongEntity> songs){
        this.inflater = LayoutInflater.from(activity);
        this.songs = songs;
        this.activity = activity;
    }

    public void setOnItemClickListener(PlayVodItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    public PlayVodNewAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = null;
        try{
            view = inflater.inflate(R.layout.item_playvod_new, parent, false);
        }catch (Exception e){
            LogUtil.e("PlayVodNewAdapter", "error  "+e.getMessage());
            return null;
        }
        // After the row view is inflated, re-applies AutoSize's density to the Activity using the
        // configured design height.
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        AutoSize.autoConvertDensity(activity, config.getDesignHeightInDp(), false);
        PlayVodNewAdapter.ViewHolder viewHolder = new PlayVodNewAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * The position is final so the click listener below can capture it.
     */
    public void bindItem(PlayVodNewAdapter.ViewHolder holder, final int position) {
        if(holder == null || holder.coverImage == null){
            return;
        }else{
            XhmqSongEntity xhmqSongEntity = songs.get(position);
            if(xhmqSongEntity == null){
                return;
            }
            holder.titleText.setText(xhmqSongEntity.getTitle());
            // The charge field is a numeric string. 1 shows the VIP badge and any other number
            // hides it. A null or non-numeric value makes parseInt throw.
            int charge = Integer.parseInt(xhmqSongEntity.getCharge());
            if(charge == 1){
                holder.vipIcon.setVisibility(View.VISIBLE);
            }else{
                holder.vipIcon.setVisibility(View.GONE);
            }
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new CornerTransform(Utils.dip2px(activity, 6.67f), CornerTransform.CornerType.ALL))
                    .placeholder(R.drawable.recommand_small_one)
                    .error(R.drawable.recommand_small_one);
            Glide.with(activity)
                    .load(xhmqSongEntity.getImg())
                    .apply(options)
                    .into(holder.coverImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            // The playing row replaces its title with fixed 正在播放 text, marks the title selected
            // and recolours it. Other rows restore the title, clear the selection and set the
            // colour to white, so a reused view does not keep the highlight.
            if(position == playingPosition){
                holder.playingIcon.setVisibility(View.VISIBLE);
                holder.titleText.setText("正在播放......");
                holder.titleText.setSelected(true);
                holder.titleText.setTextColor(activity.getResources().getColor(R.color.yb_color_663300));
            }else{
                holder.playingIcon.setVisibility(View.GONE);
                holder.titleText.setText(xhmqSongEntity.getTitle());
                holder.titleText.setSelected(false);
                holder.titleText.setTextColor(activity.getResources().getColor(R.color.white));
            }
        }
    }



    public void setPlayingPosition(int playPostion) {
        LogUtil.e("PlayVodNewAdapter ", "playPostion "+playPostion);
        // Saves the old index before overwriting it, so both the row losing the highlight and the
        // row gaining it are rebound. For example, moving from 2 to 5 rebinds rows 2 and 5.
        int oldPosition = this.playingPosition;
        this.playingPosition = playPostion;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.playingPosition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView coverImage;
        public ImageView playingIcon;
        public TextView titleText;
        public ImageView vipIcon;
        public ViewHolder(View view){
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_playvod_item_text);
            coverImage = (ImageView) view.findViewById(R.id.iv_playvod_item_icon);
            playingIcon = (ImageView) view.findViewById(R.id.iv_focus);
            vipIcon = (ImageView) view.findViewById(R.id.iv_video_vip);
            // If setting the typeface fails, the error is printed and the holder is still built
            // with the default font.
            try {
                titleText.setTypeface(Utils.getTypeface(activity));
            }catch (Exception e){
                System.out.println(e);
            }
        }
    }

    public interface PlayVodItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Only swaps the list reference and makes no notify call, so the caller has to refresh the
     * view.
     */
    public void setSongs(List<XhmqSongEntity> songs){
        this.songs = songs;
    }
}
