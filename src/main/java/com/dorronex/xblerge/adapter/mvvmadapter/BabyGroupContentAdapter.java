/*
 * Fills a horizontal strip of study sets, each row showing a title over a rounded cover image. It
 * keeps its own click listener field, set through an override of setOnItemClickListener, and a tap
 * on a row passes that row's item and position to it. The Activity from the constructor is used
 * for density setup and Glide.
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
import com.dorronex.xblerge.base.baseadapter.OnItemClickListener;
import com.dorronex.xblerge.binding.ItemStudyBinding;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class BabyGroupContentAdapter extends BaseRecyclerViewAdapter {
	private Activity activity;
	/**
	 * Separate from the base adapter's listener; only setOnItemClickListener below assigns it, and
	 * the bind reads this field.
	 */
	private OnItemClickListener<XhmqSetEntity> itemClickListener ;
	public BabyGroupContentAdapter(Activity activity) {
		this.activity = activity;
	}

	@NonNull
	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Adjusts density for the design width before inflating, so item sizes follow the design
		// units.
		AutoSize.autoConvertDensity(activity, AutoSizeConfig.getInstance().getDesignWidthInDp(),
				true);
		return new ContentViewHolder(parent, R.layout.item_study);
	}

	@Override
	public void bindHolder(BaseRecyclerViewHolder holder, int position) {
		super.bindHolder(holder, position);
	}

	@Override
	public void bindHolderWithPayloads(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List payloads) {
		super.bindHolderWithPayloads(holder, position, payloads);
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		// The raw listener argument is stored into the typed field, so the caller must pass a
		// listener that accepts XhmqSetEntity items.
		this.itemClickListener = itemClickListener;
	}

	private class ContentViewHolder extends BaseRecyclerViewHolder<XhmqSetEntity, ItemStudyBinding> {

		public ContentViewHolder(ViewGroup parent, int layoutResId) {
			super(parent, layoutResId);
		}

		@Override
		public void bindItem(XhmqSetEntity item, int position) {
			binding.tvTitle.setText(item.getTitle());
			// Uses a 9.33dp corner radius converted to pixels; only a placeholder is set, so a
			// failed load has no error drawable of its own.
			RequestOptions requestOptions = new RequestOptions()
					.centerCrop()
					.transform(new CornerTransform(Utils.dip2px(activity, 9.33f), CornerTransform.CornerType.ALL))
					.placeholder(R.drawable.study_bg);
			// Loads from getImg_v, not the bgimg or img fields that the other adapters in this
			// package use.
			Glide.with(activity).load(item.getImg_v())
					.apply(requestOptions)
					.transition(new DrawableTransitionOptions().crossFade(500))
					.into(binding.ivCover);
			// Reset on each bind so a recycled row reports its current item and position; without
			// a listener the tap does nothing.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(itemClickListener != null) {
						itemClickListener.onItemClick(item, position);
					}
				}
			});
		}
	}
}
