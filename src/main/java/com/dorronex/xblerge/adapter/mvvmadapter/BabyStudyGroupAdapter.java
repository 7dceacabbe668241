/*
 * Shows groups of study sets, each row with a title, a top-rounded cover and a nested horizontal
 * list of the group's sets. Every group holder owns one inner BabyGroupContentAdapter, refilled
 * from the group's subs on each bind. A tap in an inner list is passed on to the multi-item
 * listener with the group position and the inner position, so one listener serves all groups.
 */
package com.dorronex.xblerge.adapter.mvvmadapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewAdapter;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewHolder;
import com.dorronex.xblerge.base.baseadapter.MutilItemClickListener;
import com.dorronex.xblerge.base.baseadapter.OnItemClickListener;
import com.dorronex.xblerge.bean.XhmqBBTAndXGroupSetListInfo;
import com.dorronex.xblerge.binding.ItemGroupStudyBinding;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.List;

public class BabyStudyGroupAdapter extends BaseRecyclerViewAdapter {
	private Activity activity;
	/**
	 * Set only through setmOnMutilItemClickListener; taps in inner lists are dropped while it is
	 * null.
	 */
	private MutilItemClickListener<XhmqSetEntity> multiItemClickListener ;

	public BabyStudyGroupAdapter(Activity activity) {
		this.activity = activity;
	}

	@NonNull
	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// All rows use the same group layout, so viewType is not read.
		return new GroupViewHolder(parent, R.layout.item_group_study);
	}

	@Override
	public void bindHolder(BaseRecyclerViewHolder holder, int position) {
		super.bindHolder(holder, position);
	}

	@Override
	public void bindHolderWithPayloads(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List payloads) {
		super.bindHolderWithPayloads(holder, position, payloads);
	}


	public void setmOnMutilItemClickListener(MutilItemClickListener<XhmqSetEntity> onMutilItemClickListener) {
		this.multiItemClickListener = onMutilItemClickListener;
	}

	private class GroupViewHolder extends BaseRecyclerViewHolder<XhmqBBTAndXGroupSetListInfo, ItemGroupStudyBinding> {
		/**
		 * Created on the first bind of this holder and kept for its later binds; groupPosition is
		 * updated on every bind.
		 */
		private BabyGroupContentAdapter contentAdapter ;
		private int groupPosition;
		public GroupViewHolder(ViewGroup parent, int layoutResId) {
			super(parent, layoutResId);
		}


		@Override
		public void bindItem(XhmqBBTAndXGroupSetListInfo item, int position) {
			// Stored in a field because the inner click listener is created only once and must
			// report the group this holder shows now.
			groupPosition = position;
			binding.tvTitle.setText(item.getTitle());
			RequestOptions requestOptions = new RequestOptions()
					.centerCrop()
					.transform(new CornerTransform(Utils.dip2px(activity, 6.67f), CornerTransform.CornerType.TOP));
			Glide.with(activity).load(item.getImg())
					.apply(requestOptions)
					.transition(new DrawableTransitionOptions().crossFade(500))
					.into(binding.ivCover);
			// The first bind sets up the horizontal layout manager, the inner adapter and its
			// listener, so later binds only swap the data.
			if (contentAdapter == null) {
				contentAdapter = new BabyGroupContentAdapter(activity);
				binding.rvContent.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
				binding.rvContent.setAdapter(contentAdapter);
				contentAdapter.setOnItemClickListener(new OnItemClickListener<XhmqSetEntity>() {

					@Override
					public void onItemClick(XhmqSetEntity item, int position1) {
						if(multiItemClickListener != null){
							// Passes the outer position of the latest bind, then the inner
							// position.
							multiItemClickListener.onItemClick(item, groupPosition, position1);
						}
					}
				});
			}
			// Subs are reloaded on every bind so the inner adapter shows this group's items.
			contentAdapter.clear();
			// A null or empty subs list leaves the inner list empty after the clear above.
			if (item.getSubs() != null && item.getSubs().size() != 0) {
				contentAdapter.addItems(item.getSubs());
			}
			// A full refresh is needed because the whole content of the inner list may have
			// changed.
			contentAdapter.notifyDataSetChanged();
		}
	}
}
