/*
 * Plugs episodes into ChipAdapter: each chip's label is the episode's getName and its highlight
 * comes from the episode's own isCheck flag, so the selection is stored on the items.
 */
package com.ralrarix.sp.ui.adapter;

import android.content.Context;

import com.ralrarix.sp.http.entity.Episode;

import java.util.List;

/**
 * Shows episode names as chips, the checked one highlighted.
 */
public class EpisodeAdapter extends ChipAdapter<Episode> {

    public EpisodeAdapter(Context context, List<Episode> listData) {
        super(context, listData);
    }

    @Override
    protected String getName(Episode item) {
        return item.getName();
    }

    @Override
    protected boolean isCheck(Episode item) {
        return item.isCheck();
    }
}
