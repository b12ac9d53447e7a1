/*
 * Empty marker type for the views a BasePresenter binds.
 */
package com.example.tipapp.base;

public interface BaseView {
}
