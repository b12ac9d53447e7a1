/*
 * Shared base of the response classes: each one extends it, so code, msg and time are parsed
 * alongside that class's own data.
 */
package com.example.tipapp.dao;

/**
 * Plain server answer: code (1 = success), msg and time. Base of the other response classes.
 */
public class Common {

    /**
     * An Integer, so a missing code stays null; BeanObserver treats null the same as any code
     * other than 1.
     */
    private Integer code;
    private String msg;
    private String time;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
