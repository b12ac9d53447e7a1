/*
 * Wraps the FrameLayout root of a layout whose child views are not referenced here, so the binding
 * only exposes getRoot. Both inflate methods end in bind, which checks for a null root itself.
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

public final class FragmentCaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentCaseBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaseBinding bind(@NonNull View rootView) {
    // No view lookup dereferences rootView in this method. Without this check a null root would
    // pass the cast without error and be stored in a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentCaseBinding((FrameLayout) rootView);
  }
}
