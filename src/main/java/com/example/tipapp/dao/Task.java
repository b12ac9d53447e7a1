/*
 * Mutable holder for one task row. Getters return exactly what was stored and no value is checked,
 * so null Strings pass through unchanged.
 */
package com.example.tipapp.dao;

/**
 * All fields are set by the constructor in the order title, icons, reward, subtitle, towork,
 * finished. Five are Strings, so swapped arguments still compile.
 */
public class Task {
    private String title;
    private String icons;
    private String reward;
    private String subtitle;
    private String towork;
    private boolean finished;
    /**
     * Each argument is assigned straight to its field; nothing is trimmed, defaulted or validated.
     */
    public Task(String title,String icons,String reward,String subtitle,String towork,boolean finished){
        this.title=title;
        this.icons=icons;
        this.reward=reward;
        this.subtitle=subtitle;
        this.towork=towork;
        this.finished=finished;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcons() {
        return icons;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public String getReward() {
        return reward;
    }

    /**
     * reward is a String, so any numeric use needs parsing by the caller.
     */
    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTowork() {
        return towork;
    }

    public void setTowork(String towork) {
        this.towork = towork;
    }

    /**
     * The boolean getter uses the is prefix; setFinished lets a task's state change after
     * construction.
     */
    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
