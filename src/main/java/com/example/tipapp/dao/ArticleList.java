/*
 * Response envelope holding a status code, a message, a time text and a list of entries of the
 * nested DataDTO. Every setter returns this so calls can be chained, e.g. new
 * ArticleList().setCode(1).setData(list). All fields are boxed or object types, so any value never
 * set stays null.
 */
package com.example.tipapp.dao;

import java.util.List;

public class ArticleList {

    /**
     * Integer, not int: auto-unboxing a null code, as in int c = getCode(), throws
     * NullPointerException.
     */
    private Integer code;
    private String msg;
    /**
     * Kept as text; this class does not parse it.
     */
    private String time;
    /**
     * setData stores the caller's list reference without copying, so later changes to that list
     * are visible here.
     */
    private List<DataDTO> data;

    public Integer getCode() {
        return code;
    }

    public ArticleList setCode(Integer code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public ArticleList setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Returns the raw string; an empty or null value passes through unchanged.
     */
    public String getTime() {
        return time;
    }

    public ArticleList setTime(String time) {
        this.time = time;
        return this;
    }

    /**
     * Returns the stored reference itself, so it is null when setData was never called and callers
     * must check before iterating.
     */
    public List<DataDTO> getData() {
        return data;
    }

    public ArticleList setData(List<DataDTO> data) {
        this.data = data;
        return this;
    }

    /**
     * data is printed through the list's own toString, and a null list prints as null. DataDTO
     * does not override toString, so each entry shows as its class name and hash code.
     */
    @Override
    public String toString() {
        return "ArticleList{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One entry, with the same chaining setters as the outer class; it declares no constructor, so
     * every field starts null until set.
     */
    public static class DataDTO {

        /**
         * All numeric fields are Integer, so a missing value reads back as null, not 0.
         */
        private Integer id;
        private Integer type;
        private Integer userId;
        /**
         * Text and image fields are plain Strings with no checks on length or format.
         */
        private String title;
        private String image;
        private String description;
        private String content;
        /**
         * like, coum, readnum, plnum and the other counts are stored as given; nothing here keeps
         * them non-negative or in step with each other.
         */
        private Integer like;
        private Integer coum;
        private Integer readnum;
        /**
         * createtime, rushtime and jgtime are Integer while starttime is Object, so the time-named
         * fields do not share one type.
         */
        private Integer createtime;
        private Integer isZd;
        private Integer isSx;
        private Integer isJj;
        private Integer status;
        /**
         * hjtoptime, zdtoptime and starttime are typed Object and accept any value; callers must
         * check the runtime type before casting.
         */
        private Object hjtoptime;
        private Object zdtoptime;
        private Integer artRushnum;
        private Integer rushtime;
        private Integer plnum;
        private Integer sxnums;
        private Object starttime;
        private Integer jgtime;
        private Integer inserNum;
        private Integer inseredNum;
        private String nickname;
        private Integer level;
        private String avatar;
        /**
         * statusText is stored beside the numeric status, and nothing here keeps the two
         * consistent.
         */
        private String statusText;

        public Integer getId() {
            return id;
        }

        /**
         * Like every setter here, this returns this rather than void, e.g.
         * entry.setId(5).setTitle(t).
         */
        public DataDTO setId(Integer id) {
            this.id = id;
            return this;
        }

        public Integer getType() {
            return type;
        }

        public DataDTO setType(Integer type) {
            this.type = type;
            return this;
        }

        public Integer getUserId() {
            return userId;
        }

        public DataDTO setUserId(Integer userId) {
            this.userId = userId;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public DataDTO setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getImage() {
            return image;
        }

        public DataDTO setImage(String image) {
            this.image = image;
            return this;
        }

        public String getDescription() {
            return description;
        }

        public DataDTO setDescription(String description) {
            this.description = description;
            return this;
        }

        public String getContent() {
            return content;
        }

        public DataDTO setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Returns the boxed value, so a null count must be checked before arithmetic.
         */
        public Integer getLike() {
            return like;
        }

        public DataDTO setLike(Integer like) {
            this.like = like;
            return this;
        }

        public Integer getCoum() {
            return coum;
        }

        public DataDTO setCoum(Integer coum) {
            this.coum = coum;
            return this;
        }

        public Integer getReadnum() {
            return readnum;
        }

        public DataDTO setReadnum(Integer readnum) {
            this.readnum = readnum;
            return this;
        }

        public Integer getCreatetime() {
            return createtime;
        }

        public DataDTO setCreatetime(Integer createtime) {
            this.createtime = createtime;
            return this;
        }

        public Integer getIsZd() {
            return isZd;
        }

        public DataDTO setIsZd(Integer isZd) {
            this.isZd = isZd;
            return this;
        }

        public Integer getIsSx() {
            return isSx;
        }

        public DataDTO setIsSx(Integer isSx) {
            this.isSx = isSx;
            return this;
        }

        public Integer getIsJj() {
            return isJj;
        }

        public DataDTO setIsJj(Integer isJj) {
            this.isJj = isJj;
            return this;
        }

        public Integer getStatus() {
            return status;
        }

        public DataDTO setStatus(Integer status) {
            this.status = status;
            return this;
        }

        /**
         * Returns whatever object was stored, with no conversion.
         */
        public Object getHjtoptime() {
            return hjtoptime;
        }

        public DataDTO setHjtoptime(Object hjtoptime) {
            this.hjtoptime = hjtoptime;
            return this;
        }

        public Object getZdtoptime() {
            return zdtoptime;
        }

        public DataDTO setZdtoptime(Object zdtoptime) {
            this.zdtoptime = zdtoptime;
            return this;
        }

        public Integer getArtRushnum() {
            return artRushnum;
        }

        public DataDTO setArtRushnum(Integer artRushnum) {
            this.artRushnum = artRushnum;
            return this;
        }

        public Integer getRushtime() {
            return rushtime;
        }

        public DataDTO setRushtime(Integer rushtime) {
            this.rushtime = rushtime;
            return this;
        }

        public Integer getPlnum() {
            return plnum;
        }

        public DataDTO setPlnum(Integer plnum) {
            this.plnum = plnum;
            return this;
        }

        public Integer getSxnums() {
            return sxnums;
        }

        public DataDTO setSxnums(Integer sxnums) {
            this.sxnums = sxnums;
            return this;
        }

        /**
         * Has the same Object typing as hjtoptime and zdtoptime, so a caller reading a time from
         * it chooses the conversion.
         */
        public Object getStarttime() {
            return starttime;
        }

        public DataDTO setStarttime(Object starttime) {
            this.starttime = starttime;
            return this;
        }

        public Integer getJgtime() {
            return jgtime;
        }

        public DataDTO setJgtime(Integer jgtime) {
            this.jgtime = jgtime;
            return this;
        }

        public Integer getInserNum() {
            return inserNum;
        }

        public DataDTO setInserNum(Integer inserNum) {
            this.inserNum = inserNum;
            return this;
        }

        public Integer getInseredNum() {
            return inseredNum;
        }

        public DataDTO setInseredNum(Integer inseredNum) {
            this.inseredNum = inseredNum;
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        public DataDTO setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Integer getLevel() {
            return level;
        }

        public DataDTO setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public String getAvatar() {
            return avatar;
        }

        public DataDTO setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public String getStatusText() {
            return statusText;
        }

        /**
         * Last of the chained setters; as with the others, passing null clears the field.
         */
        public DataDTO setStatusText(String statusText) {
            this.statusText = statusText;
            return this;
        }
    }
}
