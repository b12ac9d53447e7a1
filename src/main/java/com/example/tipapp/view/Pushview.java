/*
 * Callbacks for two publish operations, a video upload and an article post, each with a success
 * and an error method.
 */
package com.example.tipapp.view;

import com.example.tipapp.bean.Errorbean;
import com.example.tipapp.bean.PushBean;

public interface Pushview {
    public void showLoginDataUpload(PushBean uploadvideobean);
    public void showLoginErrorUpload(Errorbean errorbean);
    public void showLoginDataPubarticle(PushBean pubarticlebean);
    public void showLoginErrorPubarticle(Errorbean errorbean);
}
