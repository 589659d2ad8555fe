/*
 * Shows each Video as a row holding a YouTube player in a RecyclerView, cueing the video's ID
 * without starting playback. Every player view it inflates is added as an observer of the supplied
 * Lifecycle. Each ViewHolder keeps the most recent requested ID, so a bind that arrives before the
 * player is ready is cued once onReady fires, and later binds cue it directly.
 */
package com.velvelin.psl.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.velvelin.psl.R;
import com.velvelin.psl.model.Video;

import java.util.ArrayList;

public class TopMomentsAdapter extends RecyclerView.Adapter<TopMomentsAdapter.ViewHolder> {

    private Lifecycle lifecycle;
    private ArrayList<Video> videosArray;

    public TopMomentsAdapter(ArrayList<Video> videosArray, Lifecycle lifecycle) {
        this.videosArray = videosArray;
        this.lifecycle = lifecycle;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_moments, parent, false);
        // Every new row's player view is registered here, so it receives the host lifecycle's
        // events for as long as that lifecycle lives.
        lifecycle.addObserver(youTubePlayerView);
        return new ViewHolder(youTubePlayerView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Recycled holders get their new ID here, and cueVideo copes with a player that is not
        // ready yet.
        holder.cueVideo(videosArray.get(position).getVideoID());
    }

    @Override
    public int getItemCount() {
        return videosArray.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private YouTubePlayerView youTubePlayerView;
        private YouTubePlayer youTubePlayer;
        private String currentVideoId;

        ViewHolder(YouTubePlayerView youTubePlayerView) {
            super(youTubePlayerView);
            this.youTubePlayerView = youTubePlayerView;

            this.youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    ViewHolder.this.youTubePlayer = youTubePlayer;
                    // Cues whatever ID was stored last; for a bind that came before readiness this
                    // is the only cue it gets.
                    ViewHolder.this.youTubePlayer.cueVideo(ViewHolder.this.currentVideoId, 0);
                }
            });
        }

        void cueVideo(String currentVideoId) {
            // Stored before the readiness check so onReady can pick it up later.
            this.currentVideoId = currentVideoId;

            // Player not ready yet, so the listener above will cue the stored ID.
            if (youTubePlayer == null) return;

            youTubePlayer.cueVideo(currentVideoId, 0);
        }
    }
}
