package com.ralrarix.sp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.sp.R;
import com.ralrarix.sp.http.entity.Episode;

import java.util.List;

/**
 * Shows episode names as chips, the checked one highlighted, and reports taps by position.
 */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.ViewHolder> {
    private List<Episode> mFruitList;

    /**
     * Only swaps the reference. The caller must notify the adapter after changing the list or
     * a check state.
     */
    public void setmFruitList(List<Episode> mFruitList) {
        this.mFruitList = mFruitList;
    }

    private Context context;

    public EpisodeAdapter(Context context, List<Episode> mFruitList) {
        this.context = context;
        this.mFruitList = mFruitList;
    }

    private OnItemClickListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView episodeName;

        public ViewHolder(View view) {
            super(view);
            episodeName = (TextView) view.findViewById(R.id.tv_episode);
        }
    }

    public interface OnItemClickListener {//定义Item 点击事件
        void onClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_episode, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Episode episode = mFruitList.get(position);
        holder.episodeName.setText(episode.getName());
        // Both branches set background, colour and typeface, as recycled holders keep old styles.
        if (episode.isCheck()) {
            holder.episodeName.setBackgroundResource(R.color.colorYellow);
            holder.episodeName.setTextColor(context.getResources().getColor(R.color.colorBaseColor));
            holder.episodeName.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.episodeName.setBackgroundResource(R.color.colorBaseColor);
            holder.episodeName.setTextColor(context.getResources().getColor(R.color.colorYellow));
            holder.episodeName.setTypeface(Typeface.DEFAULT);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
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
