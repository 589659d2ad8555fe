/*
 * onCreate reads both extras and picks one of two screens. With no URL but a video id, it builds a
 * YouTubePlayerView, lets it follow the activity's lifecycle, and cues the video once the player
 * reports ready. In every other case it hands the URL to LiveScoreActivity.showPage.
 */
package com.velvelin.psl.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Shows the stream page of the "scoreUrl" extra, or, given only a "scoreId", that YouTube video in
 * the player the highlights use.
 */
public class LiveStreamActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String streamUrl = getIntent().getStringExtra("scoreUrl");
        String videoId = getIntent().getStringExtra("scoreId");
        // When both extras are present, the URL wins.
        if (streamUrl == null && videoId != null) {
            YouTubePlayerView youTubePlayerView = new YouTubePlayerView(this);
            // As a lifecycle observer, the player view receives the activity's lifecycle events.
            getLifecycle().addObserver(youTubePlayerView);
            youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    // cueVideo prepares the video at second 0 without starting playback; it is
                    // called from onReady because the player object exists only from then on.
                    youTubePlayer.cueVideo(videoId, 0);
                }
            });
            setContentView(youTubePlayerView);
        } else {
            LiveScoreActivity.showPage(this, streamUrl);
        }
    }
}
