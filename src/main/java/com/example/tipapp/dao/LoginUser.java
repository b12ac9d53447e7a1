package com.example.tipapp.dao;

import com.example.tipapp.bean.Loginbean;

/**
 * Answer of api/User/login through UserService: the same shape as Loginbean.
 */
public class LoginUser extends Loginbean {
}
