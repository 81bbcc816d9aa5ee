/*
 * Binds a list of Video items to cells inflated from item_dian_ying. onCreateViewHolder inflates a
 * cell and looks up its poster and name views once. onBindViewHolder fills them from the item at
 * that position and installs a click handler. getItemCount reads the list size. The list is shared
 * with the caller, so a new list from setListData, or any outside change to it, shows only after
 * the caller notifies the adapter. The listener is read on every tap, so setListener can set or
 * replace it at any time.
 */
package com.ralrarix.sp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralrarix.sp.R;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.ui.view.GlideApp;

import java.util.List;

/**
 * Shows videos as grid cells, poster above name, and reports taps by position. The list is held
 * by reference, not copied.
 */
public class DianYingAdapter extends RecyclerView.Adapter<DianYingAdapter.ViewHolder> {
    private List<Video> mListData;

    /**
     * Only swaps the reference. The caller must notify the adapter to redraw.
     */
    public void setListData(List<Video> listData) {
        this.mListData = listData;
    }

    private Context context;
    public DianYingAdapter(Context context, List<Video> listData){
        this.context = context;
        this.mListData = listData;
    }

    private OnItemClickListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView videoIcon;
        TextView videoName;
        public ViewHolder(View view){
            super(view);
            videoIcon = view.findViewById(R.id.iv);
            videoName = view.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {//定义Item 点击事件
        void onClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dian_ying,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The click handler keeps this bound position, so a tap reports the index the cell had
        // when it was last bound.
        final Video video = mListData.get(position);
        holder.videoName.setText(video.getVod_name());
        // Loading into the ImageView cancels the request a recycled holder still had running.
        GlideApp.with(context)
                .load(video.getVod_pic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.videoIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing instead of failing.
                if (listener!=null){
                    //传入当前点击位置
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the adapter needs a non-null list from construction on.
        return mListData.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
