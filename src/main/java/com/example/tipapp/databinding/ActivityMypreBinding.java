/*
 * Binds the activity_mypre layout, a tree under a RelativeLayout root in which a RelativeLayout at
 * R.id.a and a TextView at R.id.mMypre_fb are both required. inflate creates the tree and bind
 * checks both views before building the instance.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class ActivityMypreBinding implements ViewBinding {
  /**
   * Same View object bind received, returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout a;

  @NonNull
  public final TextView mMypreFb;

  private ActivityMypreBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout a,
      @NonNull TextView mMypreFb) {
    this.rootView = rootView;
    this.a = a;
    this.mMypreFb = mMypreFb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMypreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMypreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, not the parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_mypre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMypreBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.a;
      RelativeLayout a = (RelativeLayout) rootView.findViewById(id);
      if (a == null) {
        break missingId;
      }

      // mMypre_fb maps to field mMypreFb: the underscore is dropped and the next letter
      // capitalised.
      id = R.id.mMypre_fb;
      TextView mMypreFb = (TextView) rootView.findViewById(id);
      if (mMypreFb == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; rootView must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new ActivityMypreBinding((RelativeLayout) rootView, a, mMypreFb);
    }
    // Converts the stored id to its package:type/entry name, so a missing mMypre_fb gives a
    // message ending in :id/mMypre_fb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
