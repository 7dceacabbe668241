/*
 * Shows download entries as cover cards with a title, state icons and a progress bar, and reports
 * row taps by position. A full bind asks the DownloadManager2 from DownLoadService whether the
 * entry's key can be downloaded, then sets the overlay from that answer. A partial bind with a
 * string payload only switches the overlay to the downloading, stopped, progress or completed
 * look. The show helpers toggle the state icon, the mask, the progress bar and the success icon.
 */
package com.dorronex.xblerge.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.bean.DownloadBean;
import com.dorronex.xblerge.download.DownLoadService;
import com.dorronex.xblerge.download.DownloadInfo;
import com.dorronex.xblerge.download.DownloadManager2;
import com.dorronex.xblerge.download.DownloadUtils;
import com.dorronex.xblerge.util.ActivityUtil;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.CornerTransform;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<DownloadBean> downloads;
    private Context context;
    private DownloadItemClickListener itemClickListener;
    private int selectedPosition = -1;
    /**
     * Fetched in the constructor and fetched again in bindDownloadItem while still null. A manager
     * that becomes available after the adapter is created is still picked up.
     */
    private DownloadManager2 downloadManager;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Called when notifyItemChanged passes payloads. Routes them to bindItemWithPayload instead of
     * doing a full rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindItemWithPayload((ViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public DownloadAdapter(Context context, List<DownloadBean> downloads){
        this.inflater = LayoutInflater.from(context);
        this.downloads = downloads;
        this.context = context;
        downloadManager = DownLoadService.getDownloadManager();
    }

    public void setOnItemClickListener(DownloadItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return downloads == null ? 0 : downloads.size();
    }

    /**
     * Records the exception and returns null when item_download cannot be inflated.
     */
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = null;
        try{
            view = inflater.inflate(R.layout.item_download, parent, false);
        }catch (Exception e){
            StatisticsUtil.recordException(context, e);
            return null;
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        bindDownloadItem(holder, downloads.get(position), position);
    }

    /**
     * An empty payload list means a full rebind. Otherwise only the first payload is read, and it
     * is cast to a String state name; a payload of another type fails the cast. For example,
     * notifyItemChanged(3, "state_progress") only moves row 3's bar or marks the row complete. A
     * null or empty name, "state_error" and unknown names change nothing.
     */
    public void bindItemWithPayload(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads){
        if(payloads.isEmpty()){
            bindItem(holder, position);
        }else{
            String state = (String) payloads.get(0);
            DownloadBean downloadBean = downloads.get(position);
            if(state == null || "".equals(state)){
                return;
            }
            switch (state){
                case "state_start":
                    showDownloadingState(holder);
                    break;
                case "state_stop":
                    showStoppedState(holder);
                    break;
                case "state_progress":
                    updateState(holder, downloadBean);
                    break;
                case "state_success":
                    showCompletedState(holder);
                    break;
                case "state_error":
                default:
                    break;
            }
        }
    }

    private void bindDownloadItem(ViewHolder holder, DownloadBean downloadBean, final int position){
        // The context is cast to Activity, so this adapter needs an Activity. Binding stops when
        // the context is null or ActivityUtil reports it destroyed, so no Glide load is started
        // for a destroyed Activity.
        if(context == null || ActivityUtil.isDestroy((Activity) context)){
            return;
        }
        holder.titleText.setText(downloadBean.getTitle());
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new CornerTransform(Utils.dip2px(context, 6.67f), CornerTransform.CornerType.ALL))
                .placeholder(R.drawable.recommand_small_one)
                .error(R.drawable.recommand_small_one);
        Glide.with(context)
                .load(downloadBean.getImage())
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .into(holder.coverImage);
        // The listener captures the position at bind time, so it reports the row's index as of its
        // last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
        if(downloadManager == null){
            downloadManager = DownLoadService.getDownloadManager();
        }
        // Without a manager, only the title, cover and click are bound. The state overlay keeps
        // whatever the reused view had.
        if(downloadManager == null){
            return;
        }
        // 判断当前是否可以下载
        String key = DownloadUtils.getKeyFromBean(downloadBean);
        // The result is checked against three codes. -1 shows only the success icon and sets the
        // bean's state to 4. 0 looks up the DownloadInfo for the key. 1 hides the whole overlay.
        // Any other value leaves the overlay untouched.
        int canDownload = downloadManager.canDownload(key, downloadBean.getTitle(), null);
        if(canDownload == -1){
            // 下载成功的状态
            holder.maskIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.GONE);
            holder.successIcon.setVisibility(View.VISIBLE);
            downloadBean.setState(4);
        }else if(canDownload == 0){
            //正在下载的状态
            DownloadInfo info = downloadManager.getDownloadInfo(key);
            // A missing DownloadInfo leaves the overlay as the reused view had it.
            if(info != null){
                if(!info.isFinished()){
                    // 显示暂停图标
                    Glide.with(context).load(R.drawable.download_stop).into(holder.stateIcon);
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.maskIcon.setVisibility(View.GONE);
                    holder.successIcon.setVisibility(View.GONE);
                }else{
                    // 显示下载中图标和进度
                    Glide.with(context).load(R.drawable.download_loading).into(holder.stateIcon);
                    holder.maskIcon.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(info.getProgress());
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.successIcon.setVisibility(View.GONE);
                }
            }
        }else if(canDownload == 1){
            // 还未开始下载的状态
            holder.stateIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.maskIcon.setVisibility(View.GONE);
            holder.successIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Used for the "state_start" payload. It does not touch successIcon.
     */
    private void showDownloadingState(ViewHolder holder){
        holder.stateIcon.setImageResource(R.drawable.download_loading);
        holder.stateIcon.setVisibility(View.VISIBLE);
        holder.maskIcon.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    private void showStoppedState(ViewHolder holder){
        holder.stateIcon.setImageResource(R.drawable.download_stop);
        holder.stateIcon.setVisibility(View.VISIBLE);
        holder.maskIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }

    private void updateProgress(ViewHolder holder, DownloadBean downloadBean){
        // Sets the bar straight from the bean's progress cast to int. The bar's maximum is not set
        // here.
        holder.progressBar.setProgress((int)downloadBean.getProgress());
    }

    /**
     * The entry counts as complete when a non-zero file size equals the downloaded size. With
     * fileSize 2048 and downloadSize 2048 the success icon is shown; with downloadSize 1024 only
     * the bar moves. A zero file size is never treated as complete. Both sizes are cast to int
     * before they are compared.
     */
    private void updateState(ViewHolder holder, DownloadBean downloadBean){
        if(downloadBean == null){
            return;
        }
        int downloadSize = (int) downloadBean.getDownloadSize();
        int fileSize = (int) downloadBean.getFileSize();
        if(fileSize != 0 && fileSize == downloadSize){
            showCompletedState(holder);
        }else{
            updateProgress(holder, downloadBean);
        }
    }

    private void showCompletedState(ViewHolder holder){
        holder.maskIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.stateIcon.setVisibility(View.GONE);
        holder.successIcon.setVisibility(View.VISIBLE);
    }


    /**
     * Looks up its views once. Because the class is static, the title typeface comes from
     * BaseApplication.instance instead of the adapter's context.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView coverImage;
        public TextView titleText;
        public ImageView focusIcon;
        public ImageView maskIcon;
        public ImageView stateIcon;
        public ProgressBar progressBar;
        public ImageView successIcon;
        public boolean selected = false;
        public ViewHolder(View view){
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_playvod_item_text);
            titleText.setTypeface(Utils.getTypeface(BaseApplication.instance));
            coverImage = (ImageView) view.findViewById(R.id.iv_playvod_item_icon);
            focusIcon = (ImageView) view.findViewById(R.id.iv_focus);
            maskIcon = (ImageView) view.findViewById(R.id.iv_download_content_mask);
            stateIcon = (ImageView) view.findViewById(R.id.iv_download_state);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            successIcon = (ImageView) view.findViewById(R.id.iv_download_success);
        }
    }

    /**
     * Receives the position captured when the row was last bound.
     */
    public interface DownloadItemClickListener{
        void onItemClick(int position);
    }
}
