/*
 * Shows items as tappable chips whose label and checked state come from a subclass through getName
 * and isCheck. onBindViewHolder restyles each chip from those on every bind and passes taps to the
 * listener by position. The adapter never changes the checked state itself, so the caller updates
 * the items and notifies the adapter for the highlight to move.
 */
package com.ralrarix.sp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.sp.R;

import java.util.List;

/**
 * Shows names as selectable chips and reports taps by position.
 * The checked state is read from each item on every bind.
 */
public abstract class ChipAdapter<T> extends RecyclerView.Adapter<ChipAdapter.ViewHolder> {
    private List<T> mListData;

    /**
     * Only swaps the reference; the caller must notify the adapter to redraw.
     */
    public void setListData(List<T> listData) {
        this.mListData = listData;
    }

    private Context context;
    public ChipAdapter(Context context, List<T> listData){
        this.context = context;
        this.mListData = listData;
    }

    /**
     * Null until setListener is called; taps before that are ignored.
     */
    private OnItemClickListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        public ViewHolder(View view){
            super(view);
            name = view.findViewById(R.id.tv);
        }
    }

    public interface OnItemClickListener {//定义Item 点击事件
        void onClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final T item = mListData.get(position);
        holder.name.setText(getName(item));
        // Both branches set all four properties because a recycled holder keeps the style of the
        // chip it showed before.
        if (isCheck(item)){
            holder.name.setBackgroundResource(R.drawable.shape_item);
            holder.name.setTextColor(context.getResources().getColor(R.color.colorBaseColor));
            holder.name.setTextSize(13);
            holder.name.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
            holder.name.setTypeface(Typeface.DEFAULT);
            holder.name.setBackgroundResource(R.color.colorTransparent);
            holder.name.setTextSize(12);
            holder.name.setTextColor(context.getResources().getColor(R.color.colorYellow));
        }
        // The position is fixed at bind time, so it stays right only while the list is rebound
        // after each change.
        holder.name.setOnClickListener(new View.OnClickListener() {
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

    protected abstract String getName(T item);

    protected abstract boolean isCheck(T item);
}
