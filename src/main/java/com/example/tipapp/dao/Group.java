/*
 * Parses the list of groups; each DataDTO pairs an id with its title.
 */
package com.example.tipapp.dao;

import java.util.List;

/**
 * Answer of api/Article/articlegroup: the groups a post can be published in.
 */
public class Group extends Common {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Sent as the post's type.
         */
        private Integer id;
        private String title;

        /**
         * Null when the key is missing, since the field is an Integer rather than an int.
         */
        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
