/*
 * Lists download entries in a RecyclerView, each row showing a title, cover, size text, progress
 * bar and state icon, and lets the user check rows in an edit mode for bulk deletion. A full bind
 * goes through the base adapter into DownloadViewHolder.bindItem, which asks the download manager
 * whether the entry counts as done or has a stored record. Partial updates arrive as string
 * payloads, and bindHolderWithPayloads routes them to small painters that touch only the bar, icon
 * and size text. The checkbox listeners and the bulk methods share selectedBeans, and every bulk
 * change ends with notifyDataSetChanged so the checkboxes redraw from that list. Row clicks, long
 * clicks and delete clicks go to the registered listener.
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
import com.dorronex.xblerge.bean.DownloadBean;
import com.dorronex.xblerge.binding.DownloadItemBinding;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.download.DownloadInfo;
import com.dorronex.xblerge.download.DownloadManager2;
import com.dorronex.xblerge.download.DownloadUtils;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import org.greenrobot.eventbus.EventBus;

public class DownloadAdapter extends BaseRecyclerViewAdapter {

    /**
     * Used for density conversion before inflating, for the title and size typeface, and as the
     * Glide context.
     */
    private Activity    activity;

    //编辑模式
    private boolean     editMode = false;
    /**
     * Rows checked in edit mode. contains and remove compare by equals, and the list is assigned
     * only here.
     */
    private List<DownloadBean> selectedBeans = new ArrayList<>();
    private OnItemClickListener onItemClickListener2;
    /**
     * Fetched from the service in the constructor and fetched again by bindItem while it is still
     * null.
     */
    private DownloadManager2 downloadManager;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder,position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloadsList) {
        bindHolderWithPayloads((BaseRecyclerViewHolder) holder,position,payloadsList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        return createHolder(parent,position);
    }

    /**
     * The manager may not exist yet when the adapter is built, so bindItem and removeTask both
     * allow for null.
     */
    public DownloadAdapter(Activity activity) {
        this.activity = activity;
        this.downloadManager = DownLoadService.getDownloadManager();
    }

    @NonNull
    public BaseRecyclerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        int widthInDp = AutoSizeConfig.getInstance().getDesignWidthInDp();
        AutoSize.autoConvertDensity(activity, widthInDp, true);

        return new DownloadViewHolder(parent,R.layout.item_setting_download);
    }


    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        super.bindHolder(holder, position);
    }

    @Override
    public void bindHolderWithPayloads(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List payloadsList) {
        // An empty payload list means a normal full rebind.
        if (payloadsList.isEmpty()) {
            bindHolder(holder,position);
        } else {
            // Only the first payload is read, and it must be a String or the cast throws. Strings
            // not listed below change nothing.
            String payload = (String) payloadsList.get(0);
            DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
            DownloadBean bean = (DownloadBean) getItems().get(position);
            switch (payload) {
                case "state_start":
                    // A start event does not repaint the row. It only asks for the file size when
                    // that size is still 0.
                    retryIfSizeUnknown(bean);
                    break;
                case "state_progress":
                    bindState(viewHolder,bean);
                    break;
                case "state_success":
                    showSuccess(viewHolder,bean);
                    break;
                case "state_error":
                    bindState(viewHolder,bean);
                    break;
                case "state_init":
                    bindState(viewHolder,bean);
                    break;
                case "state_stop":
                    showStopped(viewHolder);
                    break;
            }
        }
    }

    /**
     * The secondary bar is set to the total file size and the primary bar to the bean's progress,
     * both cut to int. The size text reads "downloaded / total" with spaces, while bindItem writes
     * it with no spaces.
     */
    private void showDownloading(@NonNull DownloadViewHolder holder,@NonNull DownloadBean bean) {
        if (holder.binding.pbDownload.getVisibility() != View.VISIBLE) {
            holder.binding.pbDownload.setVisibility(View.VISIBLE);
        }
        holder.binding.ivState.setImageResource(R.drawable.download_without_progress);
        holder.binding.pbDownload.setSecondaryProgress((int) bean.getFileSize());
        holder.binding.pbDownload.setProgress((int) bean.getProgress());
        holder.binding.tvSize.setText(Utils.getVideoSize(bean.getDownloadSize())+" / "+Utils.getVideoSize(bean.getFileSize()));
    }

    /**
     * Success needs a known, non-zero size that has been fully reached. For example, 1048576 of
     * 1048576 shows success, while 0 of 0 and 500 of 1048576 show the downloading view.
     */
    private void bindState(DownloadViewHolder holder, DownloadBean bean) {
        if (bean == null) {
            return;
        }
        int progress = (int) bean.getDownloadSize() ;
        int max = (int) bean.getFileSize();
        if (max != 0 && progress == max) {
            showSuccess(holder,bean);
        } else {
            showDownloading(holder, bean);
        }
    }

    /**
     * Hides the bar and shows the stop icon, and leaves the size text as it was.
     */
    private void showStopped(@NonNull DownloadViewHolder holder) {
        if (holder.binding.pbDownload.getVisibility() == View.VISIBLE) {
            holder.binding.pbDownload.setVisibility(View.GONE);
        }
        if (holder.binding.ivState.getVisibility() == View.GONE) {
            holder.binding.ivState.setVisibility(View.VISIBLE);
        }
        holder.binding.ivState.setImageResource(R.drawable.download_stop_new);
    }

    /**
     * After success the size text shows only the total, matching what bindItem shows for state 4.
     */
    private void showSuccess(@NonNull DownloadViewHolder holder, @NonNull DownloadBean bean) {
        holder.binding.ivState.setImageResource(R.drawable.bl_download_success);
        if (holder.binding.pbDownload.getVisibility() == View.VISIBLE) {
            holder.binding.pbDownload.setVisibility(View.GONE);
        }
        holder.binding.tvSize.setText(Utils.getVideoSize(bean.getFileSize()));
    }

    private void retryIfSizeUnknown(@NonNull DownloadBean bean) {
        // A file size of 0 is taken to mean the size is not known yet.
        if (bean.getFileSize() == 0) {
            startDownloadTask(bean);
        }
    }

    private void startDownloadTask(DownloadBean bean) {
        DownloadUtils.updateFileSize(bean);
    }


    /**
     * Holds one row's binding. Its listeners capture the bean and the position from the bind that
     * created them.
     */
    private class DownloadViewHolder extends BaseRecyclerViewHolder<DownloadBean, DownloadItemBinding> {

        public DownloadViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void bindItem(DownloadBean bean, int position) {
            if (downloadManager == null) {
                downloadManager = DownLoadService.getDownloadManager();
            }
            // Returns before touching any view, so a recycled row keeps whatever it showed for its
            // previous item.
            if (downloadManager == null) {
                return;
            }
            binding.tvTitle.setText(bean.getTitle());
            binding.tvTitle.setTypeface(Utils.getTypeface(activity));
            // State 4 shows only the total size; any other state shows "downloaded/total".
            if (bean.getState() == 4) {
                binding.tvSize.setText(Utils.getVideoSize(bean.getFileSize()));
            } else {
                binding.tvSize.setText(Utils.getVideoSize(bean.getDownloadSize())+ "/" +Utils.getVideoSize(bean.getFileSize()));
            }
            binding.tvSize.setTypeface(Utils.getTypeface(activity));
            String key = DownloadUtils.getKeyFromBean(bean);
            int canDownload = downloadManager.canDownload(key, bean.getTitle(), null);
            // A result of -1 gets the success icon with the bar hidden. Any other result looks up
            // the stored DownloadInfo, and if there is none, the bar and icon keep their recycled
            // state.
            if (canDownload == -1) {
                binding.pbDownload.setVisibility(View.GONE);
                binding.ivState.setVisibility(View.VISIBLE);
                binding.ivState.setImageResource(R.drawable.bl_download_success);
            } else {
                DownloadInfo info = downloadManager.getDownloadInfo(key);
                if (info != null) {
                    if (!info.isFinished()) {
                        //下载暂停
                        binding.pbDownload.setVisibility(View.GONE);
                        binding.ivState.setVisibility(View.VISIBLE);
                        binding.ivState.setImageResource(R.drawable.download_stop_new);
                    } else {
                        binding.ivState.setImageResource(0);
                        binding.pbDownload.setVisibility(View.VISIBLE);
                        binding.ivState.setImageResource(R.drawable.download_without_progress);
                        binding.pbDownload.setProgress((int) bean.getProgress());
                        binding.pbDownload.setSecondaryProgress((int) bean.getFileSize());
                    }
                }
            }
            // The old listener is dropped before setChecked, so restoring this row's check state
            // cannot fire the previous bean's listener and change the selection.
            binding.cbSelect.setOnCheckedChangeListener(null);
            if (editMode) {
                binding.cbSelect.setVisibility(View.VISIBLE);
                if (selectedBeans.contains(bean)) {
                    binding.cbSelect.setChecked(true);
                } else {
                    binding.cbSelect.setChecked(false);
                }
            } else {
                binding.cbSelect.setVisibility(View.GONE);
            }
            // Corners are rounded by 6.67dp converted to pixels, and the same drawable stands in
            // while loading and on failure.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CornerTransform(Utils.dip2px(activity, 6.67f), CornerTransform.CornerType.ALL))
                    .placeholder(R.drawable.recommand_small_one)
                    .error(R.drawable.recommand_small_one);
            Glide.with(activity)
                    .load(bean.getImage())
                    .apply(requestOptions)
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .into(binding.ivCover);

            // Keeps selectedBeans in step with this row's checkbox. Both paths guard against
            // duplicates and missing entries.
            binding.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectItem(bean);
                    } else {
                        deselectItem(bean);
                    }
                }
            });
            // With no listener registered nothing happens, not even the edit-mode toggle. In edit
            // mode the toggle goes through the checkbox listener above, which updates the
            // selection.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener2 != null) {
                        if (editMode) {
                            boolean checked = binding.cbSelect.isChecked();
                            binding.cbSelect.setChecked(!checked);
                        } else {
                            //不是编辑模式点击Item后回调点击事件
                            onItemClickListener2.onItemClick(bean, position);
                        }
                    }
                }
            });
            // Returns false, so the long press is not reported as consumed and a normal click can
            // still follow.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener2 != null) {
                        onItemClickListener2.onItemLongClick();
                    }
                    return false;
                }
            });

            //使点击事件下移，不解除进度条的触发
            binding.pbDownload.setClickable(false);
            binding.pbDownload.setFocusable(false);
            binding.pbDownload.setFocusableInTouchMode(true);

            // The delete button keeps its own clicks, so pressing it reports onDeleteClick instead
            // of a row click.
            binding.btnDelete.setClickable(true);
            binding.btnDelete.setFocusable(true);
            binding.btnDelete.setFocusableInTouchMode(false);
            binding.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener2 != null) {
                        onItemClickListener2.onDeleteClick(bean, position);
                    }
                }
            });
        }
    }

    /**
     * The selection is cleared both when entering and when leaving edit mode, and the full refresh
     * shows or hides every checkbox.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (selectedBeans != null) {
            selectedBeans.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Puts every current item into the selection, so after the refresh all rows show checked while
     * edit mode is on.
     */
    public void reloadData() {
        if (selectedBeans == null) {
           return;
        }
        selectedBeans.clear();
        selectedBeans.addAll(getItems());
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (selectedBeans == null) {
            return;
        }
        selectedBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Order matters: tasks are removed from the manager first, then the rows are dropped from the
     * list by equals. The count is taken before clearing, so with 3 selected the event carries 3.
     * If the manager is null, the rows are still removed and the tasks stay.
     */
    public void deleteSelected() {
        if (selectedBeans == null) {
            return;
        }
        int count = selectedBeans.size();
        for (int i = 0; i < count; i ++) {
            removeTask(selectedBeans.get(i));
        }
        getItems().removeAll(selectedBeans);
        selectedBeans.clear();
        notifyDataSetChanged();
        EventBus.getDefault().post(new EventMsg("delete_count", Integer.valueOf(count)));
    }

    public void removeTask(DownloadBean item) {
        if (downloadManager == null) {
            return;
        }
        downloadManager.removeDownload(item);
    }

    /**
     * Skips beans already present, so the list holds each bean at most once.
     */
    private void selectItem(DownloadBean bean) {
        if (selectedBeans == null) {
            return;
        }
        if (!selectedBeans.contains(bean)) {
            selectedBeans.add(bean);
        }
    }

    private void deselectItem(DownloadBean bean) {
        if (selectedBeans == null) {
            return;
        }
        selectedBeans.remove(bean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener2 = listener;
    }

    /**
     * Callbacks for row taps outside edit mode, long presses and the delete button, each with the
     * bean and its bind-time position where given.
     */
    public interface OnItemClickListener {
        void onItemLongClick();
        void onItemClick(DownloadBean bean,int position);
        void onDeleteClick(DownloadBean bean,int position);
    }
}
