/*
 * Parses the upload answer and carries the local file path beside the returned relative url.
 */
package com.example.tipapp.bean;

import com.example.tipapp.dao.Common;

/**
 * Answer of api/common/upload: the uploaded file's relative path in data.url.
 */
public class PushBean extends Common {

    private DataDTO data;
    /** The uploaded local file, set by PushPresent; not part of the answer. */
    private transient String file;

    public DataDTO getData() {
        return data;
    }

    /**
     * Gson skips transient fields, so parsing never sets file; it holds only what setFile stored.
     */
    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public static class DataDTO {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
