/*
 * Holds the pop layout's RelativeLayout root, its inner LinearLayout and its three buttons for
 * taking a photo, picking one and cancelling. inflate creates the view tree from the layout and
 * hands it to bind, which resolves the four children by id one after another. The holder is built
 * only when all four are found. The first absent id stops the search and is reported by name in a
 * NullPointerException.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class PopLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button pickPhotoBtn;

  @NonNull
  public final LinearLayout popLayout;

  @NonNull
  public final Button takePhotoBtn;

  private PopLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelBtn,
      @NonNull Button pickPhotoBtn, @NonNull LinearLayout popLayout,
      @NonNull Button takePhotoBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.pickPhotoBtn = pickPhotoBtn;
    this.popLayout = popLayout;
    this.takePhotoBtn = takePhotoBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null since
    // addView is called on it.
    View root = inflater.inflate(R.layout.pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      // Lookups run in this order, so with both cancelBtn and takePhotoBtn absent the exception
      // names cancelBtn.
      id = R.id.cancelBtn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.pickPhotoBtn;
      Button pickPhotoBtn = rootView.findViewById(id);
      if (pickPhotoBtn == null) {
        break missingId;
      }

      id = R.id.pop_layout;
      LinearLayout popLayout = rootView.findViewById(id);
      if (popLayout == null) {
        break missingId;
      }

      id = R.id.takePhotoBtn;
      Button takePhotoBtn = rootView.findViewById(id);
      if (takePhotoBtn == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a RelativeLayout
      // shows up as a ClassCastException rather than the missing-view message.
      return new PopLayoutBinding((RelativeLayout) rootView, cancelBtn, pickPhotoBtn, popLayout,
          takePhotoBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
