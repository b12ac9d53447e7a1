/*
 * Binds the activity_splash_adactivity layout, whose top FrameLayout is itself exposed as
 * splashContainer, so bind does no child lookups. inflate builds the tree and hands its root to
 * bind, which wraps it.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class ActivitySplashAdactivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout splashContainer;

  private ActivitySplashAdactivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout splashContainer) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashAdactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashAdactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own FrameLayout instead of the parent. Attaching
    // happens through addView only when asked, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_splash_adactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashAdactivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // splashContainer and rootView are the same object. The cast throws ClassCastException if the
    // view is not a FrameLayout.
    FrameLayout splashContainer = (FrameLayout) rootView;

    return new ActivitySplashAdactivityBinding((FrameLayout) rootView, splashContainer);
  }
}
