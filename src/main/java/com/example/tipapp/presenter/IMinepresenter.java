/*
 * Contract for a presenter whose data load takes no input.
 */
package com.example.tipapp.presenter;

public interface IMinepresenter {
    void loadData();
}
