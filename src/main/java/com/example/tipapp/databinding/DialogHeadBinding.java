/*
 * Binds the dialog_head layout, whose LinearLayout root holds three RelativeLayouts found by ID:
 * rl_head_camera, rl_head_cancel and rl_head_photo. bind checks them in that order and throws a
 * NullPointerException naming the first missing one. Otherwise it passes all three to the private
 * constructor, and getRoot returns the LinearLayout.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class DialogHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlHeadCamera;

  @NonNull
  public final RelativeLayout rlHeadCancel;

  @NonNull
  public final RelativeLayout rlHeadPhoto;

  private DialogHeadBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlHeadCamera, @NonNull RelativeLayout rlHeadCancel,
      @NonNull RelativeLayout rlHeadPhoto) {
    this.rootView = rootView;
    this.rlHeadCamera = rlHeadCamera;
    this.rlHeadCancel = rlHeadCancel;
    this.rlHeadPhoto = rlHeadPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root. Attaching is done with addView only when
    // asked, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeadBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched, so a break leaves the missing one there. For example, if
    // rl_head_cancel is absent, rl_head_photo is never searched and the message names
    // rl_head_cancel.
    missingId: {
      id = R.id.rl_head_camera;
      RelativeLayout rlHeadCamera = rootView.findViewById(id);
      if (rlHeadCamera == null) {
        break missingId;
      }

      id = R.id.rl_head_cancel;
      RelativeLayout rlHeadCancel = rootView.findViewById(id);
      if (rlHeadCancel == null) {
        break missingId;
      }

      id = R.id.rl_head_photo;
      RelativeLayout rlHeadPhoto = rootView.findViewById(id);
      if (rlHeadPhoto == null) {
        break missingId;
      }

      // Reached only when all three were found. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new DialogHeadBinding((LinearLayout) rootView, rlHeadCamera, rlHeadCancel,
          rlHeadPhoto);
    }
    // getResourceName yields the full "package:id/name" string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
