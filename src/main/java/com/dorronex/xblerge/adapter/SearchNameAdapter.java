/*
 * Shows a list of hot-word items, one row per item, with the title always set and a rank marker
 * added only in display mode 1. In that mode, the first three positions get a rank image and later
 * positions get their one-based number as text. Any other mode hides both markers. Each row's
 * click goes to the onItemClickListener inherited from BaseRecyclerViewAdapter, when one is set,
 * along with the bound item and position.
 */
package com.dorronex.xblerge.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewAdapter;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewHolder;
import com.dorronex.xblerge.bean.XhmqHotWordsInfo;
import com.dorronex.xblerge.binding.SearchNameItemBinding;

public class SearchNameAdapter
        extends BaseRecyclerViewAdapter<XhmqHotWordsInfo.HotWord> {

    private String TAG = SearchNameAdapter.class.getSimpleName();

    private Activity activity;

    /**
     * A value of 1 turns rank markers on and any other value hides them. It is set only by the
     * constructor, so a change needs a new adapter.
     */
    private int displayMode = 0;

    public SearchNameAdapter(Activity activity, int display_mode) {
        this.activity = activity;
        this.displayMode = display_mode;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Every view type gets the same holder and item_search_name layout, so the list has a single
     * row kind.
     */
    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(parent, R.layout.item_search_name);
    }

    public class SongViewHolder
            extends BaseRecyclerViewHolder<XhmqHotWordsInfo.HotWord, SearchNameItemBinding> {
        public SongViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bindItem(final XhmqHotWordsInfo.HotWord item, final int position) {

            binding.titleText.setText(item.getTitle());

            // Example: in mode 1, position 4 falls to the default case, which hides the image and
            // sets the text to "5".
            if (displayMode == 1) {
                switch (position) {
                    case 0:
                        showRankImage(this);
                        binding.rankImage.setImageResource(R.drawable.re_one);
                        break;
                    case 1:
                        showRankImage(this);
                        binding.rankImage.setImageResource(R.drawable.re_two);
                        break;
                    case 2:
                        showRankImage(this);
                        binding.rankImage.setImageResource(R.drawable.re_three);
                        break;
                    default:
                        // Both visibilities are set in every branch because holders are recycled.
                        // A row reused from position 0 would otherwise keep its image.
                        binding.rankText.setVisibility(View.VISIBLE);
                        binding.rankImage.setVisibility(View.GONE);
                        binding.rankText.setText((position + 1) + "");
                        break;
                }
            } else {
                binding.rankText.setVisibility(View.GONE);
                binding.rankImage.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind so it captures this bind's item and
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(item, position);
                    }
                }
            });
        }

        /**
         * Shows the image slot and hides the text slot of the given holder. The callers pass the
         * current holder.
         */
        public void showRankImage(SongViewHolder holder) {
            holder.binding.rankText.setVisibility(View.GONE);
            holder.binding.rankImage.setVisibility(View.VISIBLE);
        }
    }
}
