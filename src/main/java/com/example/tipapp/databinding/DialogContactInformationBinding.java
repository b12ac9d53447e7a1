/*
 * Binds the dialog_contact_information layout under a ConstraintLayout root. bind looks up six
 * views by ID: a banner FrameLayout, two Guidelines, a LinearLayout, an AppCompatButton and a
 * title TextView. Lookups run in a fixed order and stop at the first that returns null, which
 * becomes a NullPointerException naming that ID. When all are found, the private constructor
 * stores them as public final fields that callers use directly, and getRoot returns the
 * ConstraintLayout for placing in a dialog or parent.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class DialogContactInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Guidelines are bound like any other view, so a layout without guideline4 or guideline5 fails
   * bind too.
   */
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

  private DialogContactInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatButton positiveBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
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
  public static DialogContactInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the returned view the layout's root, not the parent. With attachToParent true a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_contact_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactInformationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so the break leaves the offending ID in it. Each search
    // covers only rootView's subtree, so the same ID names used in other layouts do not interfere.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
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

      // A view under this ID that is not an AppCompatButton throws ClassCastException at
      // assignment instead of breaking.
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

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogContactInformationBinding((ConstraintLayout) rootView, bannerContainer,
          guideline4, guideline5, linearLayout, positiveBtn, titleText);
    }
    // getResourceName gives the full "package:id/name" string. For example, a missing linearLayout
    // produces a message ending in "id/linearLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
