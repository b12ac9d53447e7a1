/*
 * Binds the activity_main layout: a LinearLayout root holding a CommonTabLayout from the flyco
 * tablayout library and the app's CustomViewPager, both required and reached through final fields
 * once inflate or bind has run.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;
import com.example.tipapp.utils.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTabLayout bottomBar;

  @NonNull
  public final CustomViewPager viewpage;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull CommonTabLayout bottomBar,
      @NonNull CustomViewPager viewpage) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.viewpage = viewpage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's LinearLayout root rather than
    // the parent; a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottom_bar;
      // The view at R.id.bottom_bar in this layout must be a CommonTabLayout; an ordinary view
      // under that id throws ClassCastException here rather than the missing-view exception.
      CommonTabLayout bottomBar = (CommonTabLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.viewpage;
      CustomViewPager viewpage = (CustomViewPager) rootView.findViewById(id);
      if (viewpage == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; rootView must be a LinearLayout or this cast
      // fails.
      return new ActivityMainBinding((LinearLayout) rootView, bottomBar, viewpage);
    }
    // Names the missing view by its full resource name, so an absent pager gives a message ending
    // in :id/viewpage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
