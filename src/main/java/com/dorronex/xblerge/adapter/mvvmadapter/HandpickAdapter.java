/*
 * Supplies RecyclerView rows for a list of GroupEntity items, choosing one of two layouts per row
 * from the group's show number. getItemViewType turns that number into a view type, and
 * newViewHolder applies AutoSize density and then maps the type to a holder. Binding is passed
 * through bindHolder to the base adapter. The Activity is not passed in; it is taken from the
 * first parent whose context is an Activity and then shared by every holder.
 */
package com.dorronex.xblerge.adapter.mvvmadapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewAdapter;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewHolder;
import com.dorronex.xblerge.binding.HandpickSixBinding;
import com.dorronex.xblerge.binding.HandpickTwoBinding;
import com.dorronex.xblerge.model.entity.GroupEntity;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class HandpickAdapter extends BaseRecyclerViewAdapter {

    private Activity activity;
    private OnItemClickListener listener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }



    public BaseRecyclerViewHolder newViewHolder(@Nullable ViewGroup parent, int viewType) {
        // Only the first parent with an Activity context sets the field, and later calls keep it.
        // Until it is set, six-item rows bind nothing and density is left unconverted.
        if (activity == null && parent != null && parent.getContext() instanceof Activity) {
            activity = (Activity) parent.getContext();
        }
        // Density is converted against the configured design width before inflating, so the row
        // layout's dp sizes follow the design width.
        int designedDPWidth = AutoSizeConfig.getInstance().getDesignWidthInDp();
        if (activity != null) {
            AutoSize.autoConvertDensity(activity, designedDPWidth, true);
        }

        switch (viewType) {
            case 2:
                return new TwoItemViewHolder(parent, R.layout.item_handpick_two);
            case 6:
                return new SixItemViewHolder(parent, R.layout.item_handpick_six);
            // Any type other than 2, including 6, gets the six-item layout.
            default:
                return new SixItemViewHolder(parent, R.layout.item_handpick_six);
        }
    }

    // The view type is the number of items the group shows (2 or 6).
    @Override
    public int getItemViewType(int position) {
        // A null or empty list, an out-of-range position, or a show number other than 2 or 6 all
        // give 6. For example, a group showing 4 items uses the six-item layout.
        List<GroupEntity> infos = getItems();
        if (infos != null && infos.size() > 0 && position < infos.size()) {
            switch (((GroupEntity) getItems().get(position)).getShowNumber()) {
                case 2:
                    return 2;
                case 6:
                    return 6;
            }
        }
        return 6;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        super.bindHolder(holder, position);
    }


    private class SixItemViewHolder extends BaseRecyclerViewHolder<GroupEntity, HandpickSixBinding> {

        public SixItemViewHolder(ViewGroup parent, int layoutResID) {
            super(parent, layoutResID);
        }

        @Override
        public void bindItem(final GroupEntity entity, final int position) {
            try {
                // The Activity is needed for the typeface and for recording exceptions, so binding
                // is skipped without it.
                if (entity == null || activity == null) {
                    return;
                }
                binding.title.setText(entity.getName());

                // This sits in its own try so that a typeface failure is recorded while the title
                // text already set stays in place.
                try {
                    binding.title.setTypeface(Utils.getTypeface(activity));
                } catch (Exception e) {
                    StatisticsUtil.recordException(activity,e);
                }

            } catch (Exception e) {
                StatisticsUtil.recordException(activity,e);
            }

        }
    }

    private class TwoItemViewHolder extends BaseRecyclerViewHolder<GroupEntity, HandpickTwoBinding> {

        public TwoItemViewHolder(ViewGroup parent, int layoutResID) {
            super(parent, layoutResID);
        }

        @Override
        public void bindItem(final GroupEntity entity, final int position) {

        }
    }


    public interface OnItemClickListener {
    }

}
