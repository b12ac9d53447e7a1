package com.example.tipapp.bean;

import com.example.tipapp.dao.Common;

/**
 * Answer of api/common/upload: the uploaded file's relative path in data.url.
 */
public class PushBean extends Common {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
