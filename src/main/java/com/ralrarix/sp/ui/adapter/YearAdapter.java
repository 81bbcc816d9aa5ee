package com.ralrarix.sp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.sp.R;
import com.ralrarix.sp.http.entity.YearAndArea;

import java.util.List;

/**
 * Shows YearBean names as selectable chips and reports taps by position. The checked state is read
 * from each bean on every bind.
 */
public class YearAdapter extends RecyclerView.Adapter<YearAdapter.ViewHolder> {
    private List<YearAndArea.YearBean> mListData;

    /**
     * Only swaps the reference. The caller must notify the adapter after changing the list or
     * toggling isCheck.
     */
    public void setListData(List<YearAndArea.YearBean> listData) {
        this.mListData = listData;
    }

    private Context context;
    public YearAdapter(Context context, List<YearAndArea.YearBean> listData){
        this.context = context;
        this.mListData = listData;
    }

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
        final YearAndArea.YearBean bean = mListData.get(position);
        holder.name.setText(bean.getName());
        // Both branches set background, color, size and typeface, because recycled holders would
        // otherwise keep the previous item's style.
        if (bean.isCheck()){
            holder.name.setBackgroundResource(R.drawable.shape_item);
            holder.name.setTextColor(context.getResources().getColor(R.color.colorBaseColor));
            // setTextSize(float) uses sp: 13 when checked, 12 otherwise.
            holder.name.setTextSize(13);
            holder.name.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
            holder.name.setTypeface(Typeface.DEFAULT);
            holder.name.setBackgroundResource(R.color.colorTransparent);
            holder.name.setTextSize(12);
            holder.name.setTextColor(context.getResources().getColor(R.color.colorYellow));
        }
        // Only taps on the TextView are reported. The position is the value captured at bind.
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
}
