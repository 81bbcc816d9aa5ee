/*
 * Lists LelinkServiceInfo entries as rows showing each entry's name and IP address, and reports
 * the tapped row's position to an optional listener. The list is kept by reference. It is read by
 * position in onBindViewHolder and by size in getItemCount, so it must be non-null while the
 * RecyclerView lays out. Each bind installs a fresh click handler on the row's root view.
 */
package com.ralrarix.sp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.ralrarix.sp.R;

import java.util.List;

public class TouPingAdapter extends RecyclerView.Adapter<TouPingAdapter.ViewHolder> {
    private List<LelinkServiceInfo> mListData;

    /**
     * Changes only the stored reference. A notify call on the adapter is still needed for
     * displayed rows to update.
     */
    public void setListData(List<LelinkServiceInfo> listData) {
        this.mListData = listData;
    }

    private Context context;
    public TouPingAdapter(Context context,List<LelinkServiceInfo> listData){
        this.context = context;
        this.mListData = listData;
    }

    private OnItemClickListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView ip;
        /**
         * Root view of the row, kept so the click handler covers the whole row rather than one
         * text field.
         */
        View v;
        public ViewHolder(View v){
            super(v);
            this.v = v;
            name = v.findViewById(R.id.tv_name);
            ip = v.findViewById(R.id.tv_ip);
        }
    }

    public interface OnItemClickListener {//定义Item 点击事件
        void onClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_touping,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LelinkServiceInfo info = mListData.get(position);
        holder.name.setText(info.getName());
        holder.ip.setText(info.getIp());
        // The listener is checked when the tap occurs, so a null listener makes taps a no-op. The
        // position reported is the one captured at bind time.
        holder.v.setOnClickListener(v -> {
            if (listener!=null){
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
