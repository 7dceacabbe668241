/*
 * Shows the user's saved records or favorites as a selectable list and deletes the chosen entries
 * from the local greenDAO database. Two inner holders bind rows, and both write ticks into the
 * shared selectedItems list through selectItem and deselectItem. Callers switch selection on with
 * setSelectMode, can select or clear every row, then call deleteSelected. That routes either to
 * postDeleteEvent, which deletes the rows and posts an EventBus message carrying a selection
 * summary, or to removeSelected(true), which also drops the rows from the list and posts a delete
 * count.
 */
package com.dorronex.xblerge.adapter.mvvmadapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewAdapter;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewHolder;
import com.dorronex.xblerge.binding.SettingItemBinding;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.greendao.gen.FavriteEntityDao;
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.model.entity.FavriteEntity;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.ResourceUtil;
import com.dorronex.xblerge.util.SPUtils;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class SettingAdapter extends BaseRecyclerViewAdapter {
    private Activity activity;
    /**
     * Selects both the holder class and the DAO used for deletion. Only "type_favorite" gets
     * FavoriteHolder; "type_download", "type_history" and any other value get RecordHolder.
     */
    private String type;
    private OnItemEventListener itemClickListener;
    /**
     * When true, rows show their checkbox, and a row tap toggles that checkbox instead of opening
     * the item.
     */
    private boolean selectMode = false;
    /**
     * Holds the entity objects whose checkboxes are ticked; contains and remove match entries
     * using the entity class's equals.
     */
    private List<Object> selectedItems = new ArrayList<>();

    private RecordEntityDao recordDao;
    private FavriteEntityDao favoriteDao;

    /**
     * Both DAOs come from the DBHelper singleton session once, at construction, and are reused for
     * every deletion.
     */
    public SettingAdapter(Activity activity, String type) {
        this.activity = activity;
        this.type = type;
        recordDao = DBHelper.getInstance().getSession().getRecordEntityDao();
        favoriteDao = DBHelper.getInstance().getSession().getFavriteEntityDao();
    }

    @NonNull
    public BaseRecyclerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Rescales density against the AutoSize design width before the row layout is inflated, so
        // its dimensions follow the design width.
        AutoSize.autoConvertDensity(activity, AutoSizeConfig
                .getInstance().getDesignWidthInDp(), true);

        switch (type) {
            case "type_download":
                return new RecordHolder(parent, R.layout.item_setting_mvvm);
            case "type_favorite":
                return new FavoriteHolder(parent, R.layout.item_setting_mvvm);
            default:
                return new RecordHolder(parent, R.layout.item_setting_mvvm);
        }
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        super.bindHolder(holder, position);
    }

    @Override
    public void bindHolderWithPayloads(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List payloads) {
        super.bindHolderWithPayloads(holder, position, payloads);
    }

    private class RecordHolder extends BaseRecyclerViewHolder<Object, SettingItemBinding> {

        public RecordHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bindItem(Object item, int position) {
            // An item of any other class returns before anything is set, so a recycled row keeps
            // whatever it showed before.
            if (!(item instanceof RecordEntity)) {
                return;
            }
            RecordEntity entity = (RecordEntity) item;
            binding.tvTitle.setText(entity.getVideoname());
            // Counts above 10000 are shown in units of ten thousand with integer division: 25000
            // shows as 2 and 19999 as 1. Exactly 10000 uses the plain format.
            if (entity.getWatchCount() > 10000) {
                binding.tvPlayCount.setText(String.format(activity.getResources().getString(R.string.play_time_with_thousand), entity.getWatchCount() / 10000));
            } else {
                binding.tvPlayCount.setText(String.format(activity.getResources().getString(R.string.play_time), entity.getWatchCount()));
            }

            // If loading the typeface throws, the exception is reported through StatisticsUtil and
            // binding carries on with the view's current typeface.
            try {
                binding.tvTitle.setTypeface(Utils.getTypeface(activity));
                binding.tvPlayCount.setTypeface(Utils.getTypeface(activity));
            } catch (Exception e) {
                StatisticsUtil.recordException(activity, e);
            }

            // Detaches the old listener before restoring the tick. Otherwise setChecked would fire
            // the listener that a recycled view still holds, and would add or remove the wrong
            // entity in selectedItems.
            binding.cbSelect.setOnCheckedChangeListener(null);
            if (selectMode) {
                binding.cbSelect.setVisibility(View.VISIBLE);
                if (selectedItems.contains(entity)) {
                    binding.cbSelect.setChecked(true);
                } else {
                    binding.cbSelect.setChecked(false);
                }
            } else {
                binding.cbSelect.setVisibility(View.GONE);
            }
            binding.markView.setVisibility(View.GONE);

            // Rounds every corner by 6.67dp converted to pixels and shows the same drawable while
            // loading and on failure. The image then cross-fades in over 500 ms.
            RequestOptions roundOptions = new RequestOptions()
                    .transform(new CornerTransform(Utils.dip2px(activity, 6.67f),
                            CornerTransform.CornerType.ALL))
                    .placeholder(R.drawable.recommand_small_one)
                    .error(R.drawable.recommand_small_one);

            Glide.with(activity).load(entity.getImage()).apply(roundOptions)
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .into(binding.ivCover);

            // Attached only after the tick is restored, so it fires only for real user toggles and
            // for the programmatic toggle in the row-click handler.
            binding.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectItem(entity);
                    } else {
                        deselectItem(entity);
                    }
                }
            });

            // In select mode, flipping the checkbox triggers the checkbox listener above, which
            // updates selectedItems. Both branches do nothing when no listener has been
            // registered.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        if (selectMode) {
                            boolean isChecked = binding.cbSelect.isChecked();
                            binding.cbSelect.setChecked(!isChecked);
                        } else {
                            itemClickListener.onItemClick(entity, position);
                        }
                    }
                }
            });

            // Notifies the listener with no item or position, and returns false so the long press
            // is not consumed.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Binds FavriteEntity rows the same way RecordHolder binds records. Here the typeface calls
     * are not wrapped in a try block.
     */
    private class FavoriteHolder extends BaseRecyclerViewHolder<Object, SettingItemBinding> {

        public FavoriteHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bindItem(Object item, int position) {
            if (!(item instanceof FavriteEntity)) {
                return;
            }

            FavriteEntity entity = (FavriteEntity) item;
            binding.tvTitle.setText(entity.getVideoname());
            binding.tvTitle.setTypeface(Utils.getTypeface(activity));
            if (entity.getWatchCount() > 10000) {
                binding.tvPlayCount.setText(String.format(activity.getResources().getString(R.string.play_time_with_thousand), entity.getWatchCount() / 10000));
            } else {
                binding.tvPlayCount.setText(String.format(activity.getResources().getString(R.string.play_time), entity.getWatchCount()));
            }
            binding.tvPlayCount.setTypeface(Utils.getTypeface(activity));

            binding.cbSelect.setOnCheckedChangeListener(null);
            if (selectMode) {
                binding.cbSelect.setVisibility(View.VISIBLE);
                if (selectedItems.contains(entity)) {
                    binding.cbSelect.setChecked(true);
                } else {
                    binding.cbSelect.setChecked(false);
                }
            } else {
                binding.cbSelect.setVisibility(View.GONE);
            }
            binding.markView.setVisibility(View.GONE);

            RequestOptions roundOptions = new RequestOptions()
                    .transform(new CornerTransform(Utils.dip2px(activity, 6.67f),
                            CornerTransform.CornerType.ALL))
                    .placeholder(R.drawable.recommand_small_one)
                    .error(R.drawable.recommand_small_one);

            Glide.with(activity).load(entity.getImage()).apply(roundOptions)
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .into(binding.ivCover);

            binding.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectItem(entity);
                    } else {
                        deselectItem(entity);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        if (selectMode) {
                            boolean isChecked = binding.cbSelect.isChecked();
                            binding.cbSelect.setChecked(!isChecked);
                        } else {
                            itemClickListener.onItemClick(entity, position);
                        }
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Entering or leaving select mode always clears the selection. The full rebind then shows or
     * hides every checkbox.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;

        if (selectedItems != null) {
            selectedItems.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Selects every item currently in the list, not just the visible rows, and rebinds so each
     * checkbox appears ticked.
     */
    public void reloadItems() {
        if (selectedItems == null) {
            return;
        }

        selectedItems.clear();
        selectedItems.addAll(getItems());
        notifyDataSetChanged();
    }

    /**
     * Deselects everything but keeps the list contents and the current select mode.
     */
    public void clearItems() {
        if (selectedItems == null) {
            return;
        }

        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * The "is_login" preference decides the route. When logged in, rows are deleted from the
     * database and a summary event is posted, but the list itself is left to the event's receiver.
     * Otherwise rows are removed from both database and list here.
     */
    public void deleteSelected() {
        boolean isLogin = SPUtils.getBoolean("is_login", false);
        if (isLogin) {
            postDeleteEvent();
        } else {
            removeSelected(true);
        }
    }

    public void postDeleteEvent() {
        if (selectedItems == null) {
            return;
        }

        // With nothing selected, the rows are only rebound and no event is posted.
        if (selectedItems.size() == 0) {
            notifyDataSetChanged();
        } else {
            // Called with notify false, so selectedItems is not cleared and the summary below is
            // built from the same selection that was just deleted.
            removeSelected(false);

            String activity_type = type;
            String name = ResourceUtil.getAllSelectMessage(selectedItems, activity_type);
            // Only "type_history" and "type_favorite" post an event; other types delete and post
            // nothing.
            if (activity_type.equals("type_history")) {
                EventBus.getDefault().post(new EventMsg("delete_setting_history", name));
            } else if (activity_type.equals("type_favorite")) {
                EventBus.getDefault().post(new EventMsg("delete_setting_favorite", name));
            }
        }
    }

    /**
     * Deletes each selected entity from the DAO that matches type. For any type other than
     * "type_history" or "type_favorite", it returns on the first item without deleting or
     * notifying. With an empty selection it skips the loop and, if notify is set, posts a count of
     * 0.
     */
    public void removeSelected(boolean notify) {
        if (selectedItems == null) {
            return;
        }

        // Saved before the loop and posted as the "delete_count" payload. Example: three ticked
        // favorites delete three rows and post 3.
        int size = selectedItems.size();
        for (int i = 0; i < size; i++) {
            Object obj = selectedItems.get(i);
            if (type.equals("type_history")) {
                deleteRecord(obj);
            } else if (type.equals("type_favorite")) {
                deleteFavorite(obj);
            } else {
                return;
            }
        }

        if (notify) {
            // Removes the deleted entities from the adapter's list by equals before the selection
            // is cleared, because removeAll needs the selection's contents.
            getItems().removeAll(selectedItems);
            selectedItems.clear();
            notifyDataSetChanged();

            EventBus.getDefault().post(new EventMsg("delete_count", size));
        }
    }

    /**
     * An object that is not a RecordEntity fails the cast, and a failed delete is also caught.
     * Either way the message is logged and the loop goes on with the next item.
     */
    private void deleteRecord(Object obj) {
        try {
            RecordEntity recordEntity = (RecordEntity) obj;
            recordDao.delete(recordEntity);
        } catch (Exception e) {
            LogUtil.e("SettingAdapter", e.getMessage());
        }
    }

    /**
     * Same contract as deleteRecord, with the favorite DAO and FavriteEntity casts.
     */
    private void deleteFavorite(Object obj) {
        try {
            FavriteEntity favoriteEntity = (FavriteEntity) obj;
            favoriteDao.delete(favoriteEntity);
        } catch (Exception e) {
            LogUtil.e("SettingAdapter", e.getMessage());
        }
    }

    /**
     * Skips duplicates, so one entity appears at most once even if its checkbox fires more than
     * once.
     */
    private void selectItem(Object obj) {
        if (selectedItems == null) {
            return;
        }

        if (!selectedItems.contains(obj)) {
            selectedItems.add(obj);
        }
    }

    private void deselectItem(Object obj) {
        if (selectedItems == null) {
            return;
        }

        selectedItems.remove(obj);
    }

    /**
     * Routes RecyclerView's bind callbacks to the base adapter's binding methods; every holder
     * this adapter creates is a BaseRecyclerViewHolder, so the cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindHolderWithPayloads((BaseRecyclerViewHolder) holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemEventListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Both callbacks fire only when a listener is set, and onItemClick only outside select mode.
     */
    public interface OnItemEventListener {
        void onItemClick(Object entity, int position);

        void onItemLongClick();
    }
}
