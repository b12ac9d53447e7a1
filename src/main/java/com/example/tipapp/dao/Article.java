/*
 * Parses one article's detail answer into DataDTO, whose fields keep the JSON key names. Only like
 * and coum have setters, so a holder can change those two counts in place; the reader flags are
 * read-only.
 */
package com.example.tipapp.dao;

/**
 * Answer of api/Article/articledetalis: one article with the reader's like, collect and follow
 * flags. Unlike ArticleList, the keys are snake_case and used as field names directly.
 */
public class Article extends Common {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Integer fields stay null when their key is missing, and unboxing such a field into an
         * int throws NullPointerException.
         */
        private Integer id;
        /**
         * The author's id.
         */
        private Integer user_id;
        /**
         * Comma list of relative image paths, or null.
         */
        private String images;
        private String image;
        private String avatar;
        private String nickname;
        private String content;
        private String description;
        private Integer like;
        private Integer coum;
        /**
         * 1 when the reader liked (is_dz) or collected (is_sc) the article; is_gz 0 when the reader
         * does not follow the author.
         */
        private Integer is_dz;
        private Integer is_sc;
        private Integer is_gz;

        public Integer getId() {
            return id;
        }

        public Integer getUser_id() {
            return user_id;
        }

        public String getImages() {
            return images;
        }

        public String getImage() {
            return image;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public Integer getLike() {
            return like;
        }

        /**
         * Changes only this parsed copy; nothing here sends the new value to the server.
         */
        public void setLike(Integer like) {
            this.like = like;
        }

        public Integer getCoum() {
            return coum;
        }

        public void setCoum(Integer coum) {
            this.coum = coum;
        }

        public Integer getIs_dz() {
            return is_dz;
        }

        public Integer getIs_sc() {
            return is_sc;
        }

        public Integer getIs_gz() {
            return is_gz;
        }
    }
}
