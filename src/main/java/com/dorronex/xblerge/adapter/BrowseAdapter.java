/*
 * Lists discovered LelinkServiceInfo devices in a RecyclerView and passes a tap on a row's name or
 * connect icon to a BrowseItemClickListener. Rows are inflated from item_browse and filled by
 * bindItem. bindItem tags both clickable views with the row position and the service, so one
 * shared click handler can report either tap. The device list is shared with the caller:
 * setServices refills that same list in place and then asks the view to redraw.
 */
package com.dorronex.xblerge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.dorronex.xblerge.R;

import java.util.List;

public class BrowseAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<LelinkServiceInfo> services;
    private BrowseItemClickListener itemClickListener;
    private LelinkServiceInfo selectedInfo;
    //监听点击事件
    private View.OnClickListener itemClickHandler = new View.OnClickListener(){
        @Override
        public void onClick(View view){
            // Reads back the tags that bindItem set. The handler keeps no per-row state, so it
            // still reports the right row after RecyclerView reuses a view for another position.
            int position = (Integer) view.getTag(R.id.id_position);
            LelinkServiceInfo serviceInfo = (LelinkServiceInfo) view.getTag(R.id.id_info);
            if(itemClickListener != null){
                itemClickListener.onClick(position, serviceInfo);
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BrowseItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BrowseAdapter(Context context, List<LelinkServiceInfo> services){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.services = services;
    }

    public void setOnItemClickListener(BrowseItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }


    public BrowseItemViewHolder createItemViewHolder (ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_browse, parent, false);
        BrowseItemViewHolder holder = new BrowseItemViewHolder(view);
        return holder;
    }

    public void bindItem (BrowseItemViewHolder holder, int position){
        // Some rows are left unbound and keep whatever the reused view last showed. This happens
        // when the list is empty, when the position is out of range, or when the entry is null.
        if(services == null || services.size() == 0){
            return;
        }
        if(position >= services.size() || position < 0){
            return;
        }
        LelinkServiceInfo serviceInfo = services.get(position);
        if(serviceInfo == null){
            return;
        }
        String name = serviceInfo.getName();
        holder.nameText.setText(name);
        // The name and the icon carry the same position and service tags, so a tap on either one
        // reports the same row.
        holder.nameText.setTag(R.id.id_position, position);
        holder.connectIcon.setTag(R.id.id_position, position);
        holder.nameText.setTag(R.id.id_info, serviceInfo);
        holder.connectIcon.setTag(R.id.id_info, serviceInfo);
        holder.nameText.setOnClickListener(itemClickHandler);
        holder.connectIcon.setOnClickListener(itemClickHandler);
    }

    @Override
    public int getItemCount(){
        return services == null ? 0 : services.size();
    }

    /**
     * Copies the new entries into the existing list instead of replacing the reference, so the
     * list object given to the constructor is changed. A null argument is ignored and nothing is
     * redrawn.
     */
    public void setServices(List<LelinkServiceInfo> services){
        if(services != null){
            this.services.clear();
            this.services.addAll(services);
            notifyDataSetChanged();
        }
    }

    public void setSelectedInfo(LelinkServiceInfo selectedInfo) {
        this.selectedInfo = selectedInfo;
    }

    class BrowseItemViewHolder extends RecyclerView.ViewHolder{

        TextView nameText;
        ImageView connectIcon;
        private BrowseItemViewHolder(View view){
            super(view);
            nameText = (TextView) view.findViewById(R.id.textview);
            connectIcon = (ImageView) view.findViewById(R.id.tp_connect);
        }

    }

    public interface BrowseItemClickListener{
        void onClick(int position, LelinkServiceInfo info);
    }
}
