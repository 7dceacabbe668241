/*
 * Lists recorded songs with a title, a play count, a cover and optional rank badges, and offers a
 * selection mode with a toggle on each row. listType picks the badge scheme and selectionMode
 * decides whether toggles are shown. selectedIds holds the record ids, as strings, of the rows
 * that should appear checked. Clicks, long presses and toggle changes go to a
 * RecordSongActionListener by position, and the constructor opens the RecordEntityDao from
 * DBHelper.
 */
package com.dorronex.xblerge.adapter;

import android.content.Context;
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
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.ArrayList;
import java.util.List;

public class RecordSongAdapter extends RecyclerView.Adapter {


    private String TAG = "RecordSongAdapter";
    private LayoutInflater inflater;
    private List<RecordEntity> records;
    private Context context;
    private RecordEntityDao dao;
    private boolean selectionMode = false;
    private boolean hideDownload = true;
    private int listType = 0;
    private RecordSongActionListener itemListener;
    /**
     * Public so the owner can add and remove ids. bindItem checks membership using the record id
     * converted to a string, so entries must use that same form.
     */
    public List<String> selectedIds = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SongViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RecordSongAdapter(Context context, int listType,List<RecordEntity> records){
        this.inflater = LayoutInflater.from(context);
        this.records = records;
        this.context = context;
        this.listType = listType;
        // The DAO comes from the DBHelper singleton's session, so DBHelper must be ready before
        // the adapter is built.
        dao = DBHelper.getInstance().getSession().getRecordEntityDao();
    }

    public void setOnItemClickListener(RecordSongActionListener itemListener){
        this.itemListener = itemListener;
    }

    public SongViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        return new SongViewHolder(inflater.inflate(R.layout.item_song, parent, false));
    }

    public void bindItem(SongViewHolder holder, final int position){
        // 配置加载到的View
        if(holder == null || holder.coverImage == null){
            return;
        }
        final RecordEntity record = records.get(position);
        holder.nameText.setText(record.getVideoname());
        holder.nameText.setTypeface(Utils.getTypeface(context));
        // Counts above 10000 are shown in units of 万 using integer division. For example, 25000
        // shows 播放 2 万次, while exactly 10000 still shows 播放 10000 次.
        if(record.getWatchCount() > 10000){
            holder.playTimesText.setText("播放 "+record.getWatchCount()/10000+" 万次");
        }else{
            holder.playTimesText.setText("播放 "+record.getWatchCount()+" 次");
        }
        holder.playTimesText.setTypeface(Utils.getTypeface(context));
        // listType 0 shows medal badges on the first three rows and hides the badge on the rest.
        // listType 2 hides the badge and instead sets rank images as the play icon on the first
        // three rows, with the erji image after them. Any other type only hides the badge and
        // leaves the play icon unchanged.
        if(listType == 0){
            holder.reboIcon.setVisibility(View.VISIBLE);
            switch (position){
                case 0:
                    holder.reboIcon.setImageResource(R.drawable.rebo_first);
                    break;
                case 1:
                    holder.reboIcon.setImageResource(R.drawable.rebo_second);
                    break;
                case 2:
                    holder.reboIcon.setImageResource(R.drawable.rebo_third);
                    break;
                default:
                    holder.reboIcon.setVisibility(View.GONE);
                    break;
            }
        }else if(listType == 2){
            switch (position){
                case 0:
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
            holder.reboIcon.setVisibility(View.GONE);
        }else{
            holder.reboIcon.setVisibility(View.GONE);
        }
        if(selectionMode){
            holder.checkBox.setVisibility(View.VISIBLE);
            // Looks up membership by the record id as a string. The toggle state is set on every
            // bind, so a reused row does not keep another record's check.
            int selectedIndex = selectedIds.indexOf(record.getRecordId()+"");
            if(selectedIndex != -1){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }
        if(hideDownload){
            holder.downloadIcon.setVisibility(View.GONE);
        }else{
            holder.downloadIcon.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions()
                .transform(new CornerTransform(Utils.dip2px(context, 6.67f), CornerTransform.CornerType.ALL))
                .placeholder(R.drawable.recommand_small_one)
                .error(R.drawable.recommand_small_one);
        Glide.with(context)
                .load(record.getImage())
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .into(holder.coverImage);
        // Each listener captures the position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemListener != null){
                    itemListener.onItemClick(view, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemListener != null){
                    itemListener.onItemLongClick(v, position);
                }
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener != null){
                    // The clicked view is the toggle itself, and findViewById on a view returns
                    // that view when its id matches. The toggle has already flipped when onClick
                    // runs, so checked means the row was just selected. selectedIds is not updated
                    // here; the listener only receives the position.
                    ToggleButton checkBox = (ToggleButton) v.findViewById(R.id.toggle_check);
                    if(checkBox.isChecked()){
                        itemListener.onItemSelected(position);
                    }else{
                        itemListener.onItemDeselected(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }



    public static class SongViewHolder extends RecyclerView.ViewHolder{
        ToggleButton checkBox;
        TextView nameText;
        ImageView coverImage;
        TextView playTimesText;
        ImageView reboIcon;
        ImageView downloadIcon;
        ImageView playIcon;
        public SongViewHolder(View view){
            super(view);
            checkBox = (ToggleButton) view.findViewById(R.id.toggle_check);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            coverImage = (ImageView) view.findViewById(R.id.iv_icon);
            playTimesText = (TextView) view.findViewById(R.id.tv_play_times);
            reboIcon = (ImageView) view.findViewById(R.id.iv_rebo);
            downloadIcon  = (ImageView) view.findViewById(R.id.iv_download);
            playIcon = (ImageView) view.findViewById(R.id.view_play);
        }
    }

    /**
     * onItemSelected and onItemDeselected come from the toggle in selection mode. The other two
     * methods come from the row itself.
     */
    public interface RecordSongActionListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
        void onItemSelected(int itemPosition);
        void onItemDeselected(int itemPosition);
    }
}
