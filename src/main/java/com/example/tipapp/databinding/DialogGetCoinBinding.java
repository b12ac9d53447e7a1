/*
 * Binds the dialog_get_coin layout under a ConstraintLayout root. bind searches for eight views in
 * a fixed order: bannerContainer, coinIcon, contentText, guideline4, guideline5, linearLayout,
 * positiveBtn and titleText. The first one not found stops the search and becomes a
 * NullPointerException carrying its resource name. Only when all eight exist does bind call the
 * private constructor, so every public field of an instance is non-null. getRoot returns the
 * ConstraintLayout that callers place in a dialog or parent.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class DialogGetCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Unlike DialogContactInformationBinding, this layout also requires an ImageView and a content
   * TextView, so bind fails if either is absent.
   */
  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatButton positiveBtn;

  @NonNull
  public final TextView titleText;

  private DialogGetCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView coinIcon,
      @NonNull TextView contentText, @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatButton positiveBtn,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.coinIcon = coinIcon;
    this.contentText = contentText;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.linearLayout = linearLayout;
    this.positiveBtn = positiveBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root. When attachToParent is true, addView
    // attaches it and the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_get_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetCoinBinding bind(@NonNull View rootView) {
    int id;
    // The current ID is saved before each lookup. For example, if coinIcon is missing, only
    // bannerContainer has been found, and the break leaves id set to coinIcon.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.coinIcon;
      ImageView coinIcon = rootView.findViewById(id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // A view of a different type at this ID throws ClassCastException at assignment, not the
      // missing-view exception.
      id = R.id.positiveBtn;
      AppCompatButton positiveBtn = rootView.findViewById(id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new DialogGetCoinBinding((ConstraintLayout) rootView, bannerContainer, coinIcon,
          contentText, guideline4, guideline5, linearLayout, positiveBtn, titleText);
    }
    // Turns the saved numeric ID into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
