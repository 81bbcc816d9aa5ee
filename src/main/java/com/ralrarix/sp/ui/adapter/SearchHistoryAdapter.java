/*
 * Shows SearchHistory entries as single-line text rows and passes the tapped row's position to a
 * SearchItemListener. The list is held by reference and read by position in onBindViewHolder and
 * by size in getItemCount. A click handler is attached to each row's root view on every bind.
 */
package com.ralrarix.sp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.sp.R;
import com.ralrarix.sp.db.entity.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHolder> {

    private final Context context;
    /**
     * Must be non-null before the RecyclerView first asks for the item count. It is never replaced
     * after construction.
     */
    private List<SearchHistory> list;

    public SearchHistoryAdapter(Context context, List<SearchHistory> list) {
        this.context = context;
        this.list = list;
    }

    public class SearchHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private View view;

        public SearchHolder(View itemView) {
            super(itemView);
            // Keeps the root row view so that onBindViewHolder can attach the click handler to the
            // whole row.
            this.view = itemView;
            mTvTitle = itemView.findViewById(R.id.tv_book_name);
        }
    }

    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_histoty, parent, false);
        return new SearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchHistoryAdapter.SearchHolder holder
            , final int position) {

        SearchHistory searchHistory = list.get(position);
        holder.mTvTitle.setText(searchHistory.getName());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setSearchItemListener must be called before any
                // row can be tapped. The index is the position captured when the row was bound.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only read inside the row click handler, so it can be set after the adapter is attached, as
     * long as that happens before the first tap.
     */
    private SearchItemListener listener;

    public interface SearchItemListener {
        void onItemClick(int position);
    }

    public void setSearchItemListener(SearchItemListener listener) {
        this.listener = listener;
    }
}
