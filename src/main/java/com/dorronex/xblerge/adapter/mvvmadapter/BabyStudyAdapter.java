/*
 * Lists study sets with a title, intro, formatted set count and an image rounded on its top
 * corners. The Activity is found from the parent view's context in onCreateViewHolder instead of
 * being passed in, and each bind then reads it for resources and Glide. Taps go to the listener
 * inherited from the base adapter.
 */
package com.dorronex.xblerge.adapter.mvvmadapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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
import com.dorronex.xblerge.binding.ItemBabyStudyBinding;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class BabyStudyAdapter extends BaseRecyclerViewAdapter {

	/**
	 * Assigned in onCreateViewHolder, which runs before any bind of a holder it creates; the binds
	 * depend on it being set there.
	 */
	private Activity activity ;
	@NonNull
	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Walks the context chain of the parent view; if no Activity is found the field becomes
		// null and the AutoSize call and binds receive null.
		activity = findActivity(parent.getContext());
		AutoSize.autoConvertDensity(activity, AutoSizeConfig.getInstance().getDesignWidthInDp(),
				true);
		return new ItemViewHolder(parent, R.layout.item_baby_study);
	}

	private static Activity findActivity(Context context) {
		// Each wrapper is checked before it is unwrapped with getBaseContext; the loop stops at
		// the first Activity, or returns null once it reaches a context that is not a
		// ContextWrapper.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	@Override
	public void bindHolder(BaseRecyclerViewHolder holder, int position) {
		super.bindHolder(holder, position);
	}

	@Override
	public void bindHolderWithPayloads(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List payloads) {
		super.bindHolderWithPayloads(holder, position, payloads);
	}

	private class ItemViewHolder extends BaseRecyclerViewHolder<XhmqSetEntity, ItemBabyStudyBinding> {

		public ItemViewHolder(ViewGroup parent, int layoutResId) {
			super(parent, layoutResId);
		}

		@Override
		public void bindItem(XhmqSetEntity item, int position) {
			binding.tvTitle.setText(item.getTitle());
			binding.tvIntro.setText(item.getIntro());
			// The item count is inserted into the set_number format string read from the
			// Activity's resources.
			binding.tvSetNumber.setText(String.format(activity.getResources().getString(R.string.set_number), item.getItems_num()));
			// Only the top corners are rounded, with a 6.67dp radius converted to pixels; no
			// placeholder is set.
			RequestOptions requestOptions = new RequestOptions()
					.centerCrop()
					.transform(new CornerTransform(Utils.dip2px(activity, 6.67f), CornerTransform.CornerType.TOP));
			// Loads from getImg, with a 500 ms crossfade once the image arrives.
			Glide.with(activity).load(item.getImg())
					.apply(requestOptions)
					.transition(new DrawableTransitionOptions().crossFade(500))
					.into(binding.ivCover);
			// Reset on each bind so a recycled holder reports its current item and position.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onItemClickListener != null) {
						onItemClickListener.onItemClick(item, position);
					}
				}
			});
		}
	}
}
