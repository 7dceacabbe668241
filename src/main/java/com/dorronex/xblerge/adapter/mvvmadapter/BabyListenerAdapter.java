/*
 * Drives a grid with two row kinds: entries whose item_type is 1 become title rows, all others
 * become content rows with title, intro and a rounded cover. getItemViewType picks the holder, and
 * the span lookup set on attach decides how many grid spans each position takes.
 * rearrangeAfterItem moves entries inside the first rows of a given list and then asks for a
 * partial redraw. Taps on content rows go to a listener of this class's own nested interface.
 */
package com.dorronex.xblerge.adapter.mvvmadapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewAdapter;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewHolder;
import com.dorronex.xblerge.binding.ItemContentLayoutBinding;
import com.dorronex.xblerge.binding.ItemTitleLayoutBinding;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class BabyListenerAdapter extends BaseRecyclerViewAdapter {
	private Activity activity;

	public BabyListenerAdapter(Activity activity) {
		this.activity = activity;
	}

	@NonNull
	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		AutoSize.autoConvertDensity(activity, AutoSizeConfig.getInstance().getDesignWidthInDp(),
				true);
		// Type 1 comes from getItemViewType for entries with item_type 1; every other value gives
		// a content row.
		if (viewType == 1) {
			return new TitleViewHolder(parent, R.layout.item_title_layout);
		} else {
			return new ContentViewHolder(parent, R.layout.item_content_layout);
		}
	}


	/**
	 * Casts the layout manager to GridLayoutManager, so the RecyclerView must already use one when
	 * the adapter is attached or the cast throws.
	 */
	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		((GridLayoutManager)recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Positions 0 and 1 always take 2 spans. Other positions read the entity at
				// position - 2, for example position 5 reads index 3; item_type 1 takes 2, while a
				// null entity or an index out of range takes 1.
				if(position == 0 || position == 1) {
					return 2;
				} else {
					int p = position - 2;
					if(p >= 0 && p < getItemCount() && getItems() != null) {
						XhmqSetEntity entity = (XhmqSetEntity) getItems().get(p);
						if(entity == null) {
							return 1;
						} else {
							if(entity.getItem_type() == 1) {
								return 2;
							} else {
								return 1;
							}
						}
					} else {
						return 1;
					}
				}
			}
		});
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
	public int getItemViewType(int position) {
		// Unlike the span lookup, this reads the entity at the same position with no offset; a
		// null entity or an out-of-range position gives the content type 0.
		if (position >= 0 && position < getItemCount() && getItems() != null) {
			XhmqSetEntity entity = (XhmqSetEntity) getItems().get(position);
			if (entity == null) {
				return 0;
			} else {
				if (entity.getItem_type() == 1) {
					return 1;
				} else {
					return 0;
				}
			}
		} else {
			return 0;
		}
	}

	// Finds the set with the given id among the first four or six entries and refreshes the rows after it
	public void rearrangeAfterItem(int bindUniqueId, List<XhmqSetEntity> data) {
		// Lists with fewer than four entries are left as they are.
		if (data == null || data.size() < 4) {
			return;
		}
		List<XhmqSetEntity> xhmqSetLists;
		// Sizes 4 and 5 search the first four entries, and size 6 or more searches the first six;
		// the window is a subList view, so changes to it write through to data.
		if (data.size() < 6) {
			xhmqSetLists = data.subList(0, 4);
		} else {
			xhmqSetLists = data.subList(0, 6);
		}

		int pos = -1;
		for (int i = 0; i < xhmqSetLists.size(); i++) {
			XhmqSetEntity entity = xhmqSetLists.get(i);
			// Each entity's id is parsed as an int before it is compared; null entries are skipped
			// and the first match wins.
			if (entity != null && bindUniqueId == Integer.parseInt(entity.getId())) {
				pos = i;
				break;
			}
		}
		if (pos == -1){
			return ;
		}
		try {
			// The five entries after the match are copied to a new list first, because removeAll
			// and addAll change the view they were read from; they are then put back at pos + 1 in
			// the same order.
			List<XhmqSetEntity> subList = new ArrayList<>(xhmqSetLists.subList(pos + 1, pos + 6));
			xhmqSetLists.removeAll(subList);
			xhmqSetLists.addAll(pos + 1, subList);
			// Redraws seven rows from pos + 2, the same offset of 2 that getSpanSize applies.
			notifyItemRangeChanged(pos + 2, 7);
		} catch (Exception e) {
			// Any exception from the range operations is logged under the adapter's tag and the
			// method returns without a refresh.
			LogUtil.e("BabyListenerAdapter",e.getMessage());
		}

	}

	/**
	 * Holds this class's own listener type, set only through setOnItemClickListener below.
	 */
	private OnItemClickListener itemClickListener;

	private class TitleViewHolder extends BaseRecyclerViewHolder<XhmqSetEntity, ItemTitleLayoutBinding> {

		public TitleViewHolder(ViewGroup parent, int layoutResId) {
			super(parent, layoutResId);
		}

		@Override
		public void bindItem(XhmqSetEntity item, int position) {
			// Title rows show only the title, have no click handling and ignore the other fields.
			binding.tvTitle.setText(item.getTitle());
		}
	}

	private class ContentViewHolder extends BaseRecyclerViewHolder<XhmqSetEntity, ItemContentLayoutBinding> {

		public ContentViewHolder(ViewGroup parent, int layoutResId) {
			super(parent, layoutResId);
		}

		@Override
		public void bindItem(XhmqSetEntity item, int position) {
			binding.tvTitle.setText(item.getTitle());
			binding.tvIntro.setText(item.getIntro());
			// A typeface failure is recorded and the row keeps its default font.
			try {
				binding.tvTitle.setTypeface(Utils.getTypeface(activity));
				binding.tvIntro.setTypeface(Utils.getTypeface(activity));
			} catch (Exception e) {
				StatisticsUtil.recordException(activity, e);
			}
			// No placeholder or error drawable is set, so the cover stays empty until the image
			// loads.
			RequestOptions requestOptions = new RequestOptions()
					.centerCrop()
					.transform(new CornerTransform(Utils.dip2px(activity, 6.67f), CornerTransform.CornerType.ALL));
			Glide.with(activity).load(item.getBgimg())
					.apply(requestOptions)
					.transition(new DrawableTransitionOptions().crossFade(500))
					.into(binding.ivCover);
			// Reset on each bind so the tap reports the current item and position; nothing happens
			// when no listener is set.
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

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Receives the tapped content row's entity and its adapter position.
	 */
	public interface OnItemClickListener {
		void onItemClick(XhmqSetEntity setItemBean, int position);
	}
}
