/*
 * Shows groups of sets in a RecyclerView, where each group's showNumber picks a six-tile or a
 * two-tile row, and the tiles are filled from AppConst.getSetsByKey using the group name.
 * getItemViewType turns showNumber into view type 2 or 6, with 6 as the fallback, and createHolder
 * builds the matching holder. Its bindItem sets the typeface, group name, click listeners and
 * tiles. A "get_data_success" payload re-fills only the tiles of one row, picking the holder class
 * from the same showNumber. Tile taps report the group name and a tile index from 0, "more" taps
 * report only the name, and the activity taken from the parent at holder creation serves as the
 * context for density, typeface and Glide.
 */
package com.dorronex.xblerge.adapter.mvvmadapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewAdapter;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewHolder;
import com.dorronex.xblerge.binding.HandpickSixBinding;
import com.dorronex.xblerge.binding.HandpickTwoBinding;
import com.dorronex.xblerge.model.entity.GroupEntity;
import com.dorronex.xblerge.model.entity.SetEntity;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class ErGeAdapter extends BaseRecyclerViewAdapter {

    /**
     * Set in createHolder from the parent's context. Holders skip binding while it is null.
     */
    private Activity activity;
    /**
     * Receives tile and "more" taps. Holders read it at click time, so setting it later still
     * takes effect.
     */
    private OnGroupClickListener groupClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder,position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloadsList) {
        bindHolderWithPayloads((BaseRecyclerViewHolder) holder,position,payloadsList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * When the parent is null or its context is not an Activity, the activity from an earlier call
     * is kept.
     */
    public BaseRecyclerViewHolder createHolder(@Nullable ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        if (parent != null && parent.getContext() instanceof Activity) {
            activity = (Activity) parent.getContext();
        }
        int widthInDp = AutoSizeConfig.getInstance().getDesignWidthInDp();
        AutoSize.autoConvertDensity(activity, widthInDp, true);

        // Type 2 builds the two-tile holder; 6 and any other value build the six-tile holder.
        switch (viewType) {
            case 6:
                holder = new SixSetViewHolder(parent,R.layout.item_handpick_six);
                break;

            case 2:
                holder = new TwoSetViewHolder(parent,R.layout.item_handpick_two);
                break;
            default:
                holder = new SixSetViewHolder(parent,R.layout.item_handpick_six);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        List<GroupEntity> dataList = getItems();
        // A missing list or an out-of-range position falls back to 6.
        if (dataList == null || dataList.size() <= 0 || position >= dataList.size()) {
            return 6;
        }
        int number = ((GroupEntity) getItems().get(position)).getShowNumber();
        // Only 2 keeps its own type. For example, showNumber 3 or 0 gives type 6.
        switch (number) {
            case 6:
                return 6;
            case 2:
                return 2;
            default:
                return 6;
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setOnItemClickListener(OnGroupClickListener listener) {
        this.groupClickListener = listener;
    }


    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        super.bindHolder(holder, position);
    }

    @Override
    public void bindHolderWithPayloads(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List payloadsList) {
        if (payloadsList.isEmpty()) {
            bindHolder(holder,position);
        } else {
            // Only the first payload is read and cast to String. Null, empty and unknown strings
            // leave the row untouched.
            String payload = (String) payloadsList.get(0);

            if (payload == null || "".equals(payload)) {
                return;
            }
            switch (payload) {
                case "get_data_success":
                    bindGroupToHolder(position,holder);
                    break;
            }
        }
    }

    /**
     * The cast depends on getItemViewType having built the holder from the same showNumber. For
     * any value other than 2 or 6, nothing is rebound here.
     */
    private void bindGroupToHolder(int position, BaseRecyclerViewHolder holder) {
        List<GroupEntity> dataList = getItems();
        if (dataList == null || dataList.size() == 0 || position >= dataList.size()) {
            return;
        }
        GroupEntity group = dataList.get(position);
        if (group == null) {
            return;
        }
        if (holder == null) {
            return;
        }
        int number = group.getShowNumber();
        if (number == 2) {
            ((TwoSetViewHolder) holder).bindSets(group);
        } else if (number == 6) {
            ((SixSetViewHolder) holder).bindSets(group);
        }
    }

    /**
     * The six-tile row. groupName is saved at bind time so the click listeners report the group
     * they were bound for.
     */
    private class SixSetViewHolder extends BaseRecyclerViewHolder<GroupEntity, HandpickSixBinding> {

        private String groupName;

        public SixSetViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bindItem(GroupEntity item, int position) {
            // Any exception while binding is sent to StatisticsUtil instead of crashing the list.
            try {
                if (item == null || activity == null) {
                    return;
                }
                applyTypeface();
                groupName = item.getName();
                binding.tvGroupName.setText(item.getName());
                bindClickListeners();
                bindSets(item);
            } catch (Exception e) {
                StatisticsUtil.recordException(activity, e);
            }
        }

        /**
         * Tile n reports index n-1. Only the first tile checks that the name is non-empty; the
         * rest and "more" pass groupName as it is, even null.
         */
        private void bindClickListeners() {
            if (binding == null)
                return;

            binding.ivSet1.setClickable(true);
            binding.ivSet1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null && groupName != null && !"".equals(groupName)) {
                        groupClickListener.onGroupItemClick(groupName,0);
                    }
                }
            });
            binding.ivSet2.setClickable(true);
            binding.ivSet2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null) {
                        groupClickListener.onGroupItemClick(groupName,1);
                    }
                }
            });
            binding.ivSet3.setClickable(true);
            binding.ivSet3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null) {
                        groupClickListener.onGroupItemClick(groupName,2);
                    }
                }
            });
            binding.ivSet4.setClickable(true);
            binding.ivSet4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null) {
                        groupClickListener.onGroupItemClick(groupName,3);
                    }
                }
            });
            binding.ivSet5.setClickable(true);
            binding.ivSet5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null) {
                        groupClickListener.onGroupItemClick(groupName,4);
                    }
                }
            });
            binding.ivSet6.setClickable(true);
            binding.ivSet6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null) {
                        groupClickListener.onGroupItemClick(groupName,5);
                    }
                }
            });
            //更多
            binding.moreView.setClickable(true);
            binding.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null) {
                        groupClickListener.onGroupMoreClick(groupName);
                    }
                }
            });
        }

        /**
         * Uses the same typeface for the group name, the "more" label and all twelve set texts. A
         * failure is recorded and the rest are skipped.
         */
        private void applyTypeface() {
            if (binding == null) {
                return;
            }
            try {
                binding.tvGroupName.setTypeface(Utils.getTypeface(activity));
                binding.tvMore.setTypeface(Utils.getTypeface(activity));
                binding.tvSetName1.setTypeface(Utils.getTypeface(activity));
                binding.tvSetDesc1.setTypeface(Utils.getTypeface(activity));
                binding.tvSetName2.setTypeface(Utils.getTypeface(activity));
                binding.tvSetDesc2.setTypeface(Utils.getTypeface(activity));
                binding.tvSetName3.setTypeface(Utils.getTypeface(activity));
                binding.tvSetDesc3.setTypeface(Utils.getTypeface(activity));
                binding.tvSetName4.setTypeface(Utils.getTypeface(activity));
                binding.tvSetDesc4.setTypeface(Utils.getTypeface(activity));
                binding.tvSetName5.setTypeface(Utils.getTypeface(activity));
                binding.tvSetDesc5.setTypeface(Utils.getTypeface(activity));
                binding.tvSetName6.setTypeface(Utils.getTypeface(activity));
                binding.tvSetDesc6.setTypeface(Utils.getTypeface(activity));
            } catch (Exception e) {
                StatisticsUtil.recordException(activity, e);
            }
        }

        /**
         * Needs at least six sets for the group name. With fewer, every tile keeps its old
         * content, and sets past the sixth are ignored.
         */
        public void bindSets(GroupEntity group) {
            if (group == null) {
                return;
            }
            List<SetEntity> setEntities = AppConst.getSetsByKey(group.getName());
            if (setEntities == null) {
                return;
            }
            if (setEntities.size() < 6) {
                return;
            }
            bindSetItem(binding.ivSet1,binding.tvSetName1,binding.tvSetDesc1,setEntities.get(0));
            bindSetItem(binding.ivSet2,binding.tvSetName2,binding.tvSetDesc2,setEntities.get(1));
            bindSetItem(binding.ivSet3,binding.tvSetName3,binding.tvSetDesc3,setEntities.get(2));
           bindSetItem(binding.ivSet4,binding.tvSetName4,binding.tvSetDesc4,setEntities.get(3));
           bindSetItem(binding.ivSet5,binding.tvSetName5,binding.tvSetDesc5,setEntities.get(4));
           bindSetItem(binding.ivSet6,binding.tvSetName6,binding.tvSetDesc6,setEntities.get(5));

        }
        /**
         * The image is center-cropped and then rounded by 6.67dp. A null set leaves that tile
         * unchanged.
         */
        private void bindSetItem(ImageView iv, TextView tv, TextView descTv, SetEntity item){
            if (item == null) {
                return;
            }
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .transform(new CornerTransform(Utils.dip2px(activity, 6.67f), CornerTransform.CornerType.ALL))
                    .placeholder(R.drawable.recommand_small_one)
                    .error(R.drawable.recommand_small_one);
            Glide.with(activity)
                    .load(item.getImage())
                    .apply(requestOptions)
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .into(iv);
            tv.setText(item.getSetName());
            descTv.setText(item.getSetDesc());
        }
    }

    /**
     * The two-tile row. It binds the same way as the six-tile row but has no set name or
     * description texts.
     */
    private class TwoSetViewHolder extends BaseRecyclerViewHolder<GroupEntity, HandpickTwoBinding> {

        private String groupName;

        public TwoSetViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bindItem(GroupEntity item, int position) {
            try {
                if (item == null || activity == null) {
                    return;
                }
                applyTypeface();
                groupName = item.getName();
                binding.tvGroupName.setText(item.getName());
                bindClickListeners();
                bindSets(item);
            } catch (Exception e) {
                StatisticsUtil.recordException(activity, e);
            }
        }

        /**
         * Needs at least two sets. With fewer, both tiles keep their old images.
         */
        public void bindSets(GroupEntity group) {
            if (group == null) {
                return;
            }
            List<SetEntity> setEntities = AppConst.getSetsByKey(group.getName());
            if (setEntities == null) {
                return;
            }
            if (setEntities.size() < 2) {
                return;
            }
            bindSetItem(binding.ivSet1,setEntities.get(0));
           bindSetItem(binding.ivSet2,setEntities.get(1));

        }

        /**
         * Only the group name and "more" label get the typeface, since this layout's tiles have no
         * text.
         */
        private void applyTypeface() {
            if (binding == null) {
                return;
            }
            try {
                binding.tvGroupName.setTypeface(Utils.getTypeface(activity));
                binding.tvMore.setTypeface(Utils.getTypeface(activity));
            } catch (Exception e) {
                StatisticsUtil.recordException(activity, e);
            }
        }

        /**
         * The first tile reports index 0 only when the name is non-empty; the second tile and
         * "more" pass groupName as it is.
         */
        private void bindClickListeners() {
            if (binding == null)
                return;

            binding.ivSet1.setClickable(true);
            binding.ivSet1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null && groupName != null && !"".equals(groupName)) {
                        groupClickListener.onGroupItemClick(groupName,0);
                    }
                }
            });
            binding.ivSet2.setClickable(true);
            binding.ivSet2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null) {
                        groupClickListener.onGroupItemClick(groupName,1);
                    }
                }
            });
            //更多
            binding.moreView.setClickable(true);
            binding.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null) {
                        groupClickListener.onGroupMoreClick(groupName);
                    }
                }
            });
        }

        /**
         * Unlike the six-tile version, no placeholder or error image is set, so a failed load
         * shows no fallback drawable.
         */
        private void bindSetItem(ImageView iv, SetEntity item){
            if (item == null) {
                return;
            }
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .transform(new CornerTransform(Utils.dip2px(activity, 6.67f), CornerTransform.CornerType.ALL));
            Glide.with(activity)
                    .load(item.getImage())
                    .apply(requestOptions)
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .into(iv);
        }
    }

    /**
     * point is the tapped tile's index from 0, up to 5 in the six-tile row and up to 1 in the
     * two-tile row.
     */
    public interface OnGroupClickListener {
        void onGroupItemClick(String groupName,int point);
        void onGroupMoreClick(String groupName);
    }
}
