/*
 * Binds the activity_web layout. inflate builds the tree, and bind finds mWebBack, mWebTitle and
 * mWebWebview by ID under the LinearLayout root. The private constructor stores them as public
 * fields for callers. If any of the three is absent, binding ends with a NullPointerException that
 * names it, so no half-filled instance is ever returned.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mWebBack;

  @NonNull
  public final TextView mWebTitle;

  @NonNull
  public final WebView mWebWebview;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView mWebBack,
      @NonNull TextView mWebTitle, @NonNull WebView mWebWebview) {
    this.rootView = rootView;
    this.mWebBack = mWebBack;
    this.mWebTitle = mWebTitle;
    this.mWebWebview = mWebWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root the layout's own top view even when a parent is given. Attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the missing ID. For example, if
    // mWeb_title is absent, mWeb_back has already been found and the message names mWeb_title;
    // mWeb_webview is never searched.
    missingId: {
      id = R.id.mWeb_back;
      ImageView mWebBack = rootView.findViewById(id);
      if (mWebBack == null) {
        break missingId;
      }

      id = R.id.mWeb_title;
      TextView mWebTitle = rootView.findViewById(id);
      if (mWebTitle == null) {
        break missingId;
      }

      id = R.id.mWeb_webview;
      WebView mWebWebview = rootView.findViewById(id);
      if (mWebWebview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityWebBinding((LinearLayout) rootView, mWebBack, mWebTitle, mWebWebview);
    }
    // Resolves the numeric ID to its "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
