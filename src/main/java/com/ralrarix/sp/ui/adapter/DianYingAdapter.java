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
    private List<Video> mFruitList;

    /**
     * Only swaps the reference. The caller must notify the adapter to redraw.
     */
    public void setmFruitList(List<Video> mFruitList) {
        this.mFruitList = mFruitList;
    }

    private Context context;
    public DianYingAdapter(Context context, List<Video> mFruitList){
        this.context = context;
        this.mFruitList = mFruitList;
    }

    private OnItemClickListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView videoIcon;
        TextView videoName;
        public ViewHolder(View view){
            super(view);
            videoIcon = (ImageView) view.findViewById(R.id.iv);
            videoName = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {//定义Item 点击事件
        void onClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dian_ying,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Video fruit = mFruitList.get(position);
        holder.videoName.setText(fruit.getVod_name());
        // Loading into the ImageView cancels the request a recycled holder still had running.
        GlideApp.with(context)
                .load(fruit.getVod_pic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.videoIcon);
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
        return mFruitList.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
