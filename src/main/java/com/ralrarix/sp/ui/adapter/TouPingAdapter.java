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

/**
 * Lists LelinkServiceInfo entries by name and IP and reports row taps by position.
 */
public class TouPingAdapter extends RecyclerView.Adapter<TouPingAdapter.ViewHolder> {
    private List<LelinkServiceInfo> mFruitList;

    /**
     * Only replaces the reference. The caller must notify the adapter, and the list must be
     * non-null before getItemCount.
     */
    public void setmFruitList(List<LelinkServiceInfo> mFruitList) {
        this.mFruitList = mFruitList;
    }

    private Context context;
    public TouPingAdapter(Context context,List<LelinkServiceInfo> mFruitList){
        this.context = context;
        this.mFruitList = mFruitList;
    }

    private OnItemClickListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView fruitName;
        TextView ip;
        /**
         * The root row view is kept so the click listener covers the whole row.
         */
        View v;
        public ViewHolder(View v){
            super(v);
            this.v = v;
            fruitName = (TextView) v.findViewById(R.id.tv_name);
            ip = (TextView) v.findViewById(R.id.tv_ip);
        }
    }

    public interface OnItemClickListener {//定义Item 点击事件
        void onClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_touping,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LelinkServiceInfo fruit = mFruitList.get(position);
        holder.fruitName.setText(fruit.getName());
        holder.ip.setText(fruit.getIp());
        // The listener is read when the tap happens, so it may be set after binding. The position
        // comes from bind time.
        holder.v.setOnClickListener(v -> {
            if (listener!=null){
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFruitList.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
