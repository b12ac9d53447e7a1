/*
 * Binds the dialog_common_template layout. bind finds four views by ID under a LinearLayout root:
 * a content and a title text, a negative button held as a TextView, and a positive button held as
 * an AppCompatButton. They are handed to the private constructor only when all four exist.
 * Otherwise bind throws a NullPointerException naming the first one missing.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class DialogCommonTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final AppCompatButton positiveBtn;

  @NonNull
  public final TextView titleText;

  private DialogCommonTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentText, @NonNull TextView negativeBtn,
      @NonNull AppCompatButton positiveBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because false is passed. Attaching is a separate addView and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its search, so after a break id names the first view not found. The
    // order is contentText, negativeBtn, positiveBtn, titleText.
    missingId: {
      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      TextView negativeBtn = rootView.findViewById(id);
      if (negativeBtn == null) {
        break missingId;
      }

      // findViewById's result is cast at assignment. A view of another type under this ID throws
      // ClassCastException rather than taking the missing-ID path.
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

      // Casting the root throws ClassCastException if it is not a LinearLayout.
      return new DialogCommonTemplateBinding((LinearLayout) rootView, contentText, negativeBtn,
          positiveBtn, titleText);
    }
    // For example, a layout lacking titleText yields "Missing required view with ID: " followed by
    // its full resource name ending in "id/titleText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
