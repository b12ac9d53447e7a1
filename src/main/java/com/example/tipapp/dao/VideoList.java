package com.example.tipapp.dao;

import java.util.List;

/**
 * Answer of api/Article/videoList: one page of videos.
 */
public class VideoList extends Common {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        /**
         * Relative path of the video file.
         */
        private String video_file;

        public String getVideo_file() {
            return video_file;
        }
    }
}
