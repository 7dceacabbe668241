/*
 * Shows a list of product price rows and highlights the row whose position equals
 * selectedPosition. onCreateViewHolder applies AutoSize density before it builds each
 * VipPriceHolder. bindItem fills the texts and the click handler from an XhmqProductBean and sets
 * the highlight colors. setSelectedPosition moves the highlight by refreshing only the old row and
 * the new row. A click is only passed to the base adapter's onItemClickListener and does not
 * change the highlight, so the caller has to call setSelectedPosition itself.
 */
package com.dorronex.xblerge.adapter.mvvmadapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewAdapter;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewHolder;
import com.dorronex.xblerge.bean.XhmqProductBean;
import com.dorronex.xblerge.binding.ItemVipPriceBinding;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class VipPriceAdapter extends BaseRecyclerViewAdapter {

    /**
     * Used both for AutoSize density conversion and for reading the highlight colors in the
     * holder.
     */
    private Activity activity;

    /**
     * Index of the highlighted row. It starts at 0, so the first item is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition;

    public VipPriceAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Density is applied against the configured design width each time a holder is inflated,
        // so the item layout is measured at this activity's AutoSize density.
        AutoSize.autoConvertDensity(activity, AutoSizeConfig.getInstance().getDesignWidthInDp(), true);
        return new VipPriceHolder(parent, R.layout.item_vip_price);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * The new index is stored before notifying, so both rebinds read the new value. Moving from 2
     * to 5 rebinds row 2 as unselected and row 5 as selected. Passing the current index refreshes
     * that one row twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        int tmp = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(tmp);
        notifyItemChanged(this.selectedPosition);
    }

    private class VipPriceHolder extends BaseRecyclerViewHolder<XhmqProductBean, ItemVipPriceBinding> {

        public VipPriceHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bindItem(XhmqProductBean data, int position) {
            binding.tvTitle.setText(data.getTitle());
            binding.tvIntro.setText(data.getIntro());
            binding.tvOldAmount.setText(data.getOldamt());
            binding.tvAmount.setText(data.getAmt());
            // A new listener is set on every bind and captures this bind's data and position, so a
            // recycled view reports the item it currently shows.
            binding.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(data, position);
                    }
                }
            });
            // Both branches set all three views, because a recycled holder may still carry the
            // previous row's highlight or its common_color.
            if (position == selectedPosition) {
                binding.layoutPrice.setSelected(true);
                binding.tvAmountSymbol.setTextColor(activity.getResources().getColor(R.color.select_color));
                binding.tvAmount.setTextColor(activity.getResources().getColor(R.color.select_color));

            } else {
                binding.layoutPrice.setSelected(false);
                binding.tvAmountSymbol.setTextColor(activity.getResources().getColor(R.color.common_color));
                binding.tvAmount.setTextColor(activity.getResources().getColor(R.color.common_color));
            }
        }
    }
}
