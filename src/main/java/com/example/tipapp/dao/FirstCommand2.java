/*
 * Parses a page of top-level comments. Each Data carries the comment fields of CidCommandData plus
 * son_num and children, so one answer holds the first layer of replies.
 */
package com.example.tipapp.dao;

import java.util.List;

/**
 * Answer of API/app/articlecomlist_first: one page of an article's top-level comments.
 */
public class FirstCommand2 extends Common {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * A top-level comment: a CidCommandData plus its reply count and the replies sent with it.
     */
    public static class Data extends CidCommandData {

        private Integer son_num;
        /**
         * May be null.
         */
        private List<CidCommandData> children;

        public Integer getSon_num() {
            return son_num;
        }

        /**
         * The setters let the reply count and reply list be replaced after parsing.
         */
        public void setSon_num(Integer son_num) {
            this.son_num = son_num;
        }

        public List<CidCommandData> getChildren() {
            return children;
        }

        public void setChildren(List<CidCommandData> children) {
            this.children = children;
        }
    }
}
