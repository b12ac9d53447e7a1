/*
 * Callbacks a login screen implements to receive either a parsed login result or an error bean.
 */
package com.example.tipapp.view;

import com.example.tipapp.bean.Errorbean;
import com.example.tipapp.bean.Loginbean;

public interface Loginview {
    public void showLoginData(Loginbean loginbean);
    public void showLoginError(Errorbean errorbean);
}
