/*
 * Binds a list of History records into RecyclerView rows that show a title and an icon, and
 * reports row taps to an optional listener. The adapter holds the caller's list by reference.
 * onBindViewHolder reads it by position and getItemCount reads its size, so it must be non-null
 * whenever the RecyclerView lays out. Icons load asynchronously through GlideApp, and each row's
 * click handler is set at bind time.
 */
package com.ralrarix.sp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrarix.sp.R;
import com.ralrarix.sp.db.entity.History;
import com.ralrarix.sp.ui.view.GlideApp;

import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.ViewHolder> {
    private static final String TAG = "RecyclerBaseAdapter";
    /**
     * Starts null and is only filled by the constructor or setListData, while getItemCount calls
     * size() on it directly.
     */
    private List<History> mListData =null;
    /**
     * Swaps the list reference without notifying the RecyclerView, so callers must call a notify
     * method afterwards for visible rows to show the new data.
     */
    public void setListData(List<History> listData) {

        this.mListData = listData;
    }
    private Context context;
    public LikeAdapter(Context context,List<History> listData){
        this.context = context;
        this.mListData = listData;
    }

    /**
     * Optional. While it is null, row taps do nothing.
     */
    private OnItemClickListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView videoIcon;
        TextView videoName;
        public ViewHolder(View view){
            super(view);
            videoIcon = view.findViewById(R.id.iv_icon);
            videoName = view.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClickListener {//定义Item 点击事件
        void onClick(int position);
    }

    @Override
    public LikeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_like,parent,false);
        return new LikeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LikeAdapter.ViewHolder holder, final int position) {
        final History history = mListData.get(position);
        holder.videoName.setText(history.getName());
        // The decoded bitmap goes straight into this holder's ImageView when Glide delivers it.
        // The target is tied to that view, so a rebind clears the request it made before.
        BitmapImageViewTarget target = new BitmapImageViewTarget(holder.videoIcon) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                holder.videoIcon.setImageBitmap(resource);
            }
        };
        // DiskCacheStrategy.ALL keeps both the fetched source and the decoded result on disk, so a
        // row rebound after scrolling can reuse the cached icon instead of fetching again.
        GlideApp.with(context)
                .asBitmap()
                .load(history.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
        // The listener field is read when the tap happens, so setListener also covers rows bound
        // earlier. The position passed on is the one captured at this bind, not a freshly queried
        // adapter position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    //传入当前点击位置
                    listener.onClick(position);
                }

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
