/*
 * Holds direct references to the five child views of one follow item, whose root is a
 * RelativeLayout. Callers either use one of the two inflate methods, which both end in bind, or
 * call bind on a view they already have. bind looks up each child by id and builds the holder only
 * after all five are found, so every public field is non-null once an instance exists.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class FollowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView like;

  @NonNull
  public final ImageView mFollowImg;

  @NonNull
  public final TextView mFollowTitle;

  @NonNull
  public final TextView tvName;

  private FollowItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull TextView like, @NonNull ImageView mFollowImg, @NonNull TextView mFollowTitle,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.img = img;
    this.like = like;
    this.mFollowImg = mFollowImg;
    this.mFollowTitle = mFollowTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is never
   * attached.
   */
  @NonNull
  public static FollowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and the
    // attach is left to the check below. When attachToParent is true the parent must be non-null,
    // or the addView call throws.
    View root = inflater.inflate(R.layout.follow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first, so a break out of this labelled block leaves id on
    // the first view that was not found. For example, if like is absent, img is found, id holds
    // the like id, and the lookups for mFollowImg and later views are skipped.
    missingId: {
      id = R.id.img;
      ImageView img = (ImageView) rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.like;
      TextView like = (TextView) rootView.findViewById(id);
      if (like == null) {
        break missingId;
      }

      id = R.id.mFollow_img;
      ImageView mFollowImg = (ImageView) rootView.findViewById(id);
      if (mFollowImg == null) {
        break missingId;
      }

      id = R.id.mFollow_title;
      TextView mFollowTitle = (TextView) rootView.findViewById(id);
      if (mFollowTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FollowItemBinding((RelativeLayout) rootView, img, like, mFollowImg, mFollowTitle,
          tvName);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
