package com.velvelin.psl.model;

/**
 * One highlight: a YouTube video id and its title.
 */
public class Video {
    private String videoTitle;
    private String videoID;

    /**
     * Title first, then id. Both are Strings, so swapped arguments still compile.
     */
    public Video(String videoTitle, String videoID) {
        this.videoTitle = videoTitle;
        this.videoID = videoID;
    }

    public String getVideoID() {
        return videoID;
    }
}
