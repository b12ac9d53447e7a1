/*
 * Exposes the views of the activity_push layout as typed fields. Callers use them directly instead
 * of doing their own lookups. The inflate overloads build the view tree and hand its root to bind.
 * bind looks up ten child views by ID, stops at the first one it cannot find, and otherwise passes
 * all of them with the root to the private constructor. getRoot returns the NestedScrollView at
 * the top of the tree, which is the view a caller places in a window or parent.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class ActivityPushBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the passed view to NestedScrollView, so
   * the layout's top view must be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView addLable;

  @NonNull
  public final RelativeLayout addTag;

  @NonNull
  public final TextView btnPub;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView ivShow;

  @NonNull
  public final EditText mPushContent;

  @NonNull
  public final EditText mPushTitle;

  @NonNull
  public final TextView selectQ;

  @NonNull
  public final Switch swiBox;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityPushBinding(@NonNull NestedScrollView rootView, @NonNull TextView addLable,
      @NonNull RelativeLayout addTag, @NonNull TextView btnPub, @NonNull TextView btnSave,
      @NonNull ImageView ivBack, @NonNull RecyclerView ivShow, @NonNull EditText mPushContent,
      @NonNull EditText mPushTitle, @NonNull TextView selectQ, @NonNull Switch swiBox) {
    this.rootView = rootView;
    this.addLable = addLable;
    this.addTag = addTag;
    this.btnPub = btnPub;
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.ivShow = ivShow;
    this.mPushContent = mPushContent;
    this.mPushTitle = mPushTitle;
    this.selectQ = selectQ;
    this.swiBox = swiBox;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent, not the new
    // view, when it attaches itself. Keeping false still lets the parent supply layout params, and
    // root stays the layout's own top view for bind.
    View root = inflater.inflate(R.layout.activity_push, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id holding the first view that
    // was not found. Lookups run in this fixed order, and only that first gap is reported.
    missingId: {
      id = R.id.addLable;
      TextView addLable = rootView.findViewById(id);
      if (addLable == null) {
        break missingId;
      }

      id = R.id.addTag;
      RelativeLayout addTag = rootView.findViewById(id);
      if (addTag == null) {
        break missingId;
      }

      id = R.id.btnPub;
      TextView btnPub = rootView.findViewById(id);
      if (btnPub == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_show;
      RecyclerView ivShow = rootView.findViewById(id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.mPush_content;
      EditText mPushContent = rootView.findViewById(id);
      if (mPushContent == null) {
        break missingId;
      }

      id = R.id.mPush_title;
      EditText mPushTitle = rootView.findViewById(id);
      if (mPushTitle == null) {
        break missingId;
      }

      id = R.id.selectQ;
      TextView selectQ = rootView.findViewById(id);
      if (selectQ == null) {
        break missingId;
      }

      id = R.id.swiBox;
      Switch swiBox = rootView.findViewById(id);
      if (swiBox == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the
      // passed view is not a NestedScrollView.
      return new ActivityPushBinding((NestedScrollView) rootView, addLable, addTag, btnPub, btnSave,
          ivBack, ivShow, mPushContent, mPushTitle, selectQ, swiBox);
    }
    // getResourceName turns the numeric ID into its full "package:type/entry" name. For example, a
    // missing iv_show gives a message ending in "id/iv_show".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
