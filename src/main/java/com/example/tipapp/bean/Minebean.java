/*
 * Parses the myuserinfo answer; DataBean adds nothing, so its fields are exactly those of
 * UserTaskInfoAndIntegral.DataDTO.
 */
package com.example.tipapp.bean;

import com.example.tipapp.dao.Common;
import com.example.tipapp.dao.UserTaskInfoAndIntegral;

/**
 * Answer of api/User/myuserinfo, the same endpoint as UserTaskInfoAndIntegral.
 */
public class Minebean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The user record; avatar is a relative path.
     */
    public static class DataBean extends UserTaskInfoAndIntegral.DataDTO {
    }
}
