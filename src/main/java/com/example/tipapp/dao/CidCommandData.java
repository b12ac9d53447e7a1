/*
 * Plain holder for one article comment: void setters, getters that return fields as stored, and a
 * toString that lists every field. Numeric fields are primitive int, so any value never set reads
 * as 0 rather than null.
 */
package com.example.tipapp.dao;

/**
 * 文章评论数据
 */
public class CidCommandData {
    /**
     * With int ids, 0 cannot be told apart from an id that was never set.
     */
    private int id;  //评论id
    private int user_id;  //评论者id
    private String content;  //评论数据
    private int aid; //文章id
    /**
     * A plain int that this class does not convert.
     */
    private int createtime;  //评论创建时间

    /**
     * likenum and stepnum are separate counters; no method here changes one when the other
     * changes.
     */
    private int likenum;  //点赞数
    private int stepnum;  //踩数量

    /**
     * parent_id is stored like the other fields and defaults to 0.
     */
    private int parent_id;
    private String avatar;  //用户头像
    private String nickname;  //用户昵称
    /**
     * Nothing here limits these flags to 0 or 1; any int is stored as given.
     */
    private int is_dz;  //是否被文章作者点赞 0否 1 是
    private int is_cc;  //是否被文章作者踩 0否 1 是

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public int getStepnum() {
        return stepnum;
    }

    public void setStepnum(int stepnum) {
        this.stepnum = stepnum;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_dz() {
        return is_dz;
    }

    public void setIs_dz(int is_dz) {
        this.is_dz = is_dz;
    }

    public int getIs_cc() {
        return is_cc;
    }

    public void setIs_cc(int is_cc) {
        this.is_cc = is_cc;
    }

    /**
     * String fields are quoted, so a null content prints as content='null'; ints print as plain
     * numbers.
     */
    @Override
    public String toString() {
        return "CidCommandData{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", content='" + content + '\'' +
                ", aid=" + aid +
                ", createtime=" + createtime +
                ", likenum=" + likenum +
                ", stepnum=" + stepnum +
                ", parent_id=" + parent_id +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", is_dz=" + is_dz +
                ", is_cc=" + is_cc +
                '}';
    }
}
