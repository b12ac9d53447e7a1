/*
 * Binds the dialog_welfare_treasure_chest layout under a LinearLayout root. bind looks up four
 * views in turn: a banner FrameLayout, an ImageView closeBtn, a TextView integralText and an
 * AppCompatButton watchADVideoBtn. If any lookup returns null, binding stops with a
 * NullPointerException naming that ID. Otherwise the private constructor stores the four as public
 * final fields.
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
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class DialogWelfareTreasureChestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView integralText;

  @NonNull
  public final AppCompatButton watchADVideoBtn;

  private DialogWelfareTreasureChestBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView closeBtn,
      @NonNull TextView integralText, @NonNull AppCompatButton watchADVideoBtn) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.closeBtn = closeBtn;
    this.integralText = integralText;
    this.watchADVideoBtn = watchADVideoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelfareTreasureChestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelfareTreasureChestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means inflate returns the layout's own root, not the parent. With attachToParent true
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_welfare_treasure_chest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelfareTreasureChestBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned before its lookup, so after a break id holds the first absent view. For
    // example, a missing integralText leaves watchADVideoBtn unsearched.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.integralText;
      TextView integralText = rootView.findViewById(id);
      if (integralText == null) {
        break missingId;
      }

      // A view of another type at this ID throws ClassCastException at assignment rather than
      // breaking out.
      id = R.id.watchADVideoBtn;
      AppCompatButton watchADVideoBtn = rootView.findViewById(id);
      if (watchADVideoBtn == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's top view is a LinearLayout.
      return new DialogWelfareTreasureChestBinding((LinearLayout) rootView, bannerContainer,
          closeBtn, integralText, watchADVideoBtn);
    }
    // Resolves the saved ID to its "package:id/name" form, for example one ending in
    // "id/closeBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
