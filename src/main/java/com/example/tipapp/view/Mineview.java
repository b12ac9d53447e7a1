/*
 * Callbacks a profile screen implements to receive its data or an error bean.
 */
package com.example.tipapp.view;

import com.example.tipapp.bean.Errorbean;
import com.example.tipapp.bean.Minebean;

public interface Mineview {
    public void showMineData(Minebean minebean);
    public void showMineError(Errorbean errorbean);
}
