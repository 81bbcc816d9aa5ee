/*
 * Binds Video search results into RecyclerView rows that show a name, blurb, area text and a
 * poster image, and forwards row taps to an optional listener. The caller's list is kept by
 * reference. onBindViewHolder indexes into it and getItemCount takes its size, so it must be
 * non-null before the RecyclerView asks for rows. Posters are fetched asynchronously with
 * GlideApp, and a click handler is attached on every bind.
 */
package com.ralrarix.sp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrarix.sp.R;
import com.ralrarix.sp.http.entity.Video;
import com.ralrarix.sp.ui.view.GlideApp;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private List<Video> mListData;

    /**
     * Only replaces the reference and does not notify the RecyclerView, so the caller must trigger
     * a notify call for rows already on screen to change.
     */
    public void setListData(List<Video> listData) {
        this.mListData = listData;
    }

    private Context context;
    public SearchAdapter(Context context, List<Video> listData){
        this.context = context;
        this.mListData = listData;
    }

    /**
     * May stay null, in which case taps on rows are ignored.
     */
    private SearchAdapter.OnItemClickListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView videoIcon;
        TextView videoName;
        TextView videoJianjie;
        TextView videoDiqu;
        public ViewHolder(View view){
            super(view);
            videoIcon = view.findViewById(R.id.iv);
            videoName = view.findViewById(R.id.tv_name);
            videoJianjie = view.findViewById(R.id.tv_jianjie);
            videoDiqu = view.findViewById(R.id.tv_diqu);
        }
    }

    public interface OnItemClickListener {//定义Item 点击事件
        void onClick(int position);
    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search,parent,false);
        return new SearchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchAdapter.ViewHolder holder, final int position) {
        // The position comes from the RecyclerView and must be below getItemCount, which is the
        // size of this same list.
        final Video video = mListData.get(position);
        holder.videoName.setText(video.getVod_name());
        holder.videoJianjie.setText(video.getVod_blurb());
        holder.videoDiqu.setText(video.getVod_area());
        // Writes each poster URL to the error log under the tag "debug" every time a row is bound.
        Log.e("debug","url = "+video.getVod_pic());
        // The decoded bitmap is written directly into this holder's ImageView once Glide delivers
        // it. The target is tied to that view, so a rebind clears the request it made before.
        BitmapImageViewTarget target = new BitmapImageViewTarget(holder.videoIcon) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                holder.videoIcon.setImageBitmap(resource);
            }
        };
        // Loads from getVod_pic() with DiskCacheStrategy.ALL, so both the source and the decoded
        // bitmap are cached on disk and a rebound row can reuse them.
        GlideApp.with(context)
                .asBitmap()
                .load(video.getVod_pic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
        // The null check happens at tap time, so a listener set after binding still receives taps.
        // The index passed is the bind-time position captured in the final parameter.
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

    public void setListener(SearchAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
