/*
 * Shows a list of album sets in a RecyclerView, each row with a title, a formatted set count, a
 * rounded cover image and a rank badge on the first three rows. The Activity given to the
 * constructor supplies the screen density setup, string resources, typeface and Glide context.
 * Holders are created in onCreateViewHolder and filled by bindItem, and a tap calls the listener
 * inherited from the base adapter with the row's item and position.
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
import com.dorronex.xblerge.binding.ItemSetMvvmBinding;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class AlbumAdapter extends BaseRecyclerViewAdapter {
	/**
	 * Used by every bind for resources, typeface lookup and Glide, so it must be the hosting
	 * Activity and not null.
	 */
	private Activity activity ;

	public AlbumAdapter(Activity activity ) {
		this.activity = activity ;
	}

	@NonNull
	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Applies the AutoSize density adjustment for the design width before inflating, so the
		// row layout is sized in design units; true makes the conversion base on width.
		AutoSize.autoConvertDensity(activity, AutoSizeConfig.getInstance().getDesignWidthInDp(),
				true);
		return new AlbumViewHolder(parent, R.layout.item_set_mvvm);
	}

	@Override
	public void bindHolder(BaseRecyclerViewHolder holder, int position) {
		// Delegates to the base adapter unchanged; the row content is set in the holder's
		// bindItem.
		super.bindHolder(holder, position);
	}

	@Override
	public void bindHolderWithPayloads(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List payloads) {
		super.bindHolderWithPayloads(holder, position, payloads);
	}


	private class AlbumViewHolder extends BaseRecyclerViewHolder<XhmqSetEntity, ItemSetMvvmBinding> {

		public AlbumViewHolder(ViewGroup parent, int layoutId) {
			super(parent, layoutId);
		}

		@Override
		public void bindItem(XhmqSetEntity item, int position) {
			// For example, position 1 gives rebo_second and the badge is shown, while position 5
			// gives -1 and the badge is hidden.
			int resId = getRankIcon(position);
			if(resId != -1){
				binding.ivRank.setVisibility(View.VISIBLE);
				binding.ivRank.setImageResource(resId);
			} else {
				// Setting GONE here is needed because a recycled holder that last showed a
				// top-three row would otherwise keep its badge.
				binding.ivRank.setVisibility(View.GONE);
			}

			binding.tvTitle.setText(item.getTitle());
			// The set_number resource is used as a format pattern and the item count is inserted
			// into it.
			binding.tvSetNumber.setText(String.format(activity.getResources().getString(R.string.set_number), item.getItems_num()));
			// A typeface failure is recorded and not rethrown, so the row still binds and keeps
			// the default font.
			try{
				binding.tvTitle.setTypeface(Utils.getTypeface(activity));
				binding.tvSetNumber.setTypeface(Utils.getTypeface(activity));
			} catch (Exception e) {
				StatisticsUtil.recordException(activity, e);
			}
			// The 6.67dp corner radius is converted to pixels for this screen, and the same
			// drawable is shown while loading and on failure.
			RequestOptions requestOptions = new RequestOptions()
					.centerCrop()
					.transform(new CornerTransform(Utils.dip2px(activity, 6.67f), CornerTransform.CornerType.ALL))
					.placeholder(R.drawable.recommand_small_one)
					.error(R.drawable.recommand_small_one);
			Glide.with(activity).load(item.getBgimg())
					.apply(requestOptions)
					.transition(new DrawableTransitionOptions().crossFade(500))
					.into(binding.ivCover);

			// The listener is set again on each bind so it captures this bind's item and position,
			// not the ones from an earlier use of the holder.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(item , position);
					}
				}
			});
		}

		// Badge for the first three positions, -1 for the rest
		private int getRankIcon(int position){
			if(position == 0){
				return R.drawable.rebo_first;
			} else if(position == 1){
				return R.drawable.rebo_second;
			} else if(position == 2){
				return R.drawable.rebo_third;
			} else{
				return -1;
			}
		}
	}
}
