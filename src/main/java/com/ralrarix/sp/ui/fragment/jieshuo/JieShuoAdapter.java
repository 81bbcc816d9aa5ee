package com.ralrarix.sp.ui.fragment.jieshuo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ralrarix.sp.R;
import com.ralrarix.sp.ad.util.Constants;
import com.ralrarix.sp.http.entity.JieShuo;
import com.ralrarix.sp.ui.view.GlideApp;
import com.ralrarix.sp.ui.view.SampleControlVideo;

import java.util.List;

/**
 * Shows commentary videos as rows of title, poster and inline player. Each player carries the
 * play tag "RecyclerView2List" and its row position, so the list can release it once it scrolls
 * away. The list is held by reference, not copied.
 */
public class JieShuoAdapter extends RecyclerView.Adapter<JieShuoAdapter.ViewHolder> {
    private static final String TAG = "RecyclerView2List";
    private List<JieShuo> mListData;
    private Context context;

    public JieShuoAdapter(Context context, List<JieShuo> listData) {
        this.context = context;
        this.mListData = listData;
    }

    /**
     * Only swaps the reference. The caller must notify the adapter to redraw.
     */
    public void setListData(List<JieShuo> listData) {
        this.mListData = listData;
    }

    /**
     * Leaves window full screen; onQuitFullscreen then clears Constants.isFull.
     */
    public void quitFull() {
        GSYVideoManager.backFromWindowFull(context);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView videoName;
        ImageView videoThumb;
        SampleControlVideo videoPlayer;

        public ViewHolder(View view) {
            super(view);
            videoName = view.findViewById(R.id.tv_name);
            videoThumb = view.findViewById(R.id.iv_thumb);
            videoPlayer = view.findViewById(R.id.video_item_player);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_jie_shuo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final JieShuo jieShuo = mListData.get(position);
        final SampleControlVideo player = holder.videoPlayer;
        holder.videoName.setText(jieShuo.getVod_name());
        // The poster covers the player until its row plays; a tap on it starts playback.
        holder.videoThumb.setVisibility(player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_NORMAL
                ? View.VISIBLE : View.GONE);
        GlideApp.with(context)
                .load(jieShuo.getVod_pic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.videoThumb);
        holder.videoThumb.setOnClickListener(v -> player.startPlayLogic());

        // As the players do, only the second '$' segment of the play url is played.
        String url = jieShuo.getVod_play_url().split("\\$")[1];
        player.setUpLazy(url, true, null, null, "");
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        player.setPlayTag(TAG);
        player.setPlayPosition(position);
        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        player.getFullscreenButton().setOnClickListener(v -> player.startWindowFullscreen(context, true, true));
        player.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                holder.videoThumb.setVisibility(View.GONE);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                Constants.isFull = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                Constants.isFull = false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }
}
