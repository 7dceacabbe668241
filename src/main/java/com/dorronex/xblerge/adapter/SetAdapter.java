/*
 * Binds a list of XhmqSetEntity to item_set rows, each showing a title, an episode-count line, a
 * medal on the first three positions and a cover image. The cover is loaded through Glide with
 * rounded corners. The list is kept by reference, so changes the caller makes appear after a
 * notify call. Row clicks reach the OnSetItemClickListener with only the adapter position, and the
 * caller maps that position back to its own list.
 */
package com.dorronex.xblerge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.List;

public class SetAdapter extends RecyclerView.Adapter<SetAdapter.SetViewHolder> {

    private String TAG = SongAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    private List<XhmqSetEntity> entities;
    private OnSetItemClickListener itemClickListener;
    private Context context;

    /**
     * Only the position is passed, so the receiver must look the entity up in the same list the
     * adapter holds.
     */
    public interface OnSetItemClickListener {

        public void onItemClick(int position);
    }

    public static class SetViewHolder
            extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView coverImage;
        TextView playTimesText;
        ImageView rankImage;

        /**
         * Views are looked up once per holder and reused on every rebind.
         */
        public SetViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            coverImage = view.findViewById(R.id.iv_icon);
            playTimesText = view.findViewById(R.id.tv_play_times);
            rankImage = view.findViewById(R.id.iv_rebo);
        }
    }

    public SetAdapter(Context context, List<XhmqSetEntity> list) {
        this.inflater = LayoutInflater.from(context);
        this.entities = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnSetItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public SetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SetViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent only supplies
        // layout params.
        return new SetViewHolder(inflater.inflate(R.layout.item_set, parent,
                false));
    }

    @Override
    public void onBindViewHolder(SetViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final SetViewHolder holder, final int position) {

        // Rows whose layout lacks the cover view are left unbound.
        if (null == holder || holder.coverImage == null) {
            return;
        }

        final XhmqSetEntity item = entities.get(position);

        holder.nameText.setText(item.getTitle());
        holder.nameText.setTypeface(Utils.getTypeface(context));
        // The episode count from getItems_num is inserted into a fixed text, so a count of 12
        // gives "共有 12 集".
        holder.playTimesText.setText("共有 " + item.getItems_num() + " 集");
        holder.playTimesText.setTypeface(Utils.getTypeface(context));


        // The medal is made visible first and hidden in the default case. That way a holder
        // recycled from a top-three row loses its medal at position 3 or later.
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


        // The 6.67dp corner radius is converted to pixels for the screen density. The same
        // drawable is shown while the cover loads and when loading fails.
        RequestOptions options = new RequestOptions()
                .transform(new CornerTransform(Utils.dip2px(context, 6.67f), CornerTransform.CornerType.ALL))
                .placeholder(R.drawable.recommand_small_one).error(R.drawable.recommand_small_one);
        // The cover fades in over 500 ms once loaded.
        Glide.with(context).load(item.getImg()).apply(options)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .into(holder.coverImage);

        // The position is captured at bind time, so the callback reports the index the row had
        // when last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return entities == null ? 0 : entities.size();
    }

}
