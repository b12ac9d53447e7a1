/*
 * Turns each raw answer into one of two callbacks. onNext reads the body as text, parses it as
 * Errorbean to check code, and only then parses it as the requested type. Failures go through
 * onError to onRefusal with the fixed message, so subclasses implement only onBean and onRefusal.
 */
package com.example.tipapp.presenter;

import com.example.tipapp.bean.Errorbean;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads a raw answer of the Service: the bean of the given type when its code is 1, otherwise an
 * Errorbean with the backend's message; a failed request becomes an Errorbean with failureMsg.
 */
abstract class BeanObserver<T> implements Observer<ResponseBody> {
    private final Class<T> type;
    private final String failureMsg;

    BeanObserver(Class<T> type, String failureMsg) {
        this.type = type;
        this.failureMsg = failureMsg;
    }

    abstract void onBean(T bean);

    abstract void onRefusal(Errorbean errorbean);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // A body can be read only once, so the text is kept and parsed twice. For example,
            // {"code":1,...} reaches onBean, while {"code":0,"msg":"x"} reaches onRefusal with msg
            // x.
            String s = responseBody.string();
            Gson gson = new Gson();
            Errorbean errorbean = gson.fromJson(s, Errorbean.class);
            if (errorbean.getCode() != null && errorbean.getCode() == 1) {
                onBean(gson.fromJson(s, type));
            } else {
                onRefusal(errorbean);
            }
        } catch (IOException e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Every error, whether from the network or from reading the body, is reduced to
        // failureMsg; the throwable itself is not passed on.
        Errorbean errorbean = new Errorbean();
        errorbean.setMsg(failureMsg);
        onRefusal(errorbean);
    }

    @Override
    public void onComplete() {
    }
}
