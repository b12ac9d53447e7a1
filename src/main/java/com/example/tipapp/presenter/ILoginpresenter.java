/*
 * Contract for a presenter that logs in with account and password.
 */
package com.example.tipapp.presenter;

public interface ILoginpresenter {
    void loadData(String account,String password);
}
