/*
 * Holds the root CoordinatorLayout and three child views: the ImageView gb, an EditText named
 * input and a TextView named putBtn. Either inflate method builds the tree and passes it to bind.
 * bind resolves gb, input and putBtn in that order and returns a holder only if all three exist;
 * otherwise it throws NullPointerException naming the first missing id.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class FragmentCommentBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView gb;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView putBtn;

  private FragmentCommentBottomSheetDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView gb, @NonNull EditText input, @NonNull TextView putBtn) {
    this.rootView = rootView;
    this.gb = gb;
    this.input = input;
    this.putBtn = putBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null here, but when attachToParent is true it must not be, since addView
    // is then called on it.
    View root = inflater.inflate(R.layout.fragment_comment_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the message after the block names the view that caused the
    // break. For example, a layout lacking putBtn reports the putBtn id even though gb and input
    // were found.
    missingId: {
      id = R.id.gb;
      ImageView gb = (ImageView) rootView.findViewById(id);
      if (gb == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = (EditText) rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.putBtn;
      TextView putBtn = (TextView) rootView.findViewById(id);
      if (putBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a CoordinatorLayout.
      return new FragmentCommentBottomSheetDialogBinding((CoordinatorLayout) rootView, gb, input,
          putBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
