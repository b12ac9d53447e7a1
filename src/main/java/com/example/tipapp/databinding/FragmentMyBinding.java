/*
 * Holds typed references to the LinearLayout root and eighteen child views: a CardView, an
 * ImageView, a GifImageView, thirteen LinearLayouts and two TextViews. Both inflate methods create
 * the tree and pass it to bind. bind resolves the children one by one in field order and builds
 * the holder only when all eighteen are present. A missing child stops the lookups and makes bind
 * throw NullPointerException carrying that child's resource name, so a caller never receives a
 * partly filled binding.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView a;

  @NonNull
  public final LinearLayout contactInformationBtn;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Typed as GifImageView rather than ImageView, so the view under iv_user must be that class or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final GifImageView ivUser;

  @NonNull
  public final LinearLayout llCreate;

  @NonNull
  public final LinearLayout llDz;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final LinearLayout llFocus;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llZp;

  @NonNull
  public final LinearLayout mMyDdzx;

  @NonNull
  public final LinearLayout mMyPthd;

  @NonNull
  public final LinearLayout mMyScan;

  @NonNull
  public final LinearLayout mMySjfx;

  @NonNull
  public final LinearLayout mMyYqhy;

  /**
   * Despite its name this field is a LinearLayout, matching the cast in bind.
   */
  @NonNull
  public final LinearLayout tvGeren;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView yueGr;

  /**
   * Takes the views in the same order bind finds them. The constructor is private, so bind is the
   * only way to create an instance.
   */
  private FragmentMyBinding(@NonNull LinearLayout rootView, @NonNull CardView a,
      @NonNull LinearLayout contactInformationBtn, @NonNull ImageView ivSetting,
      @NonNull GifImageView ivUser, @NonNull LinearLayout llCreate, @NonNull LinearLayout llDz,
      @NonNull LinearLayout llFans, @NonNull LinearLayout llFocus, @NonNull LinearLayout llHistory,
      @NonNull LinearLayout llZp, @NonNull LinearLayout mMyDdzx, @NonNull LinearLayout mMyPthd,
      @NonNull LinearLayout mMyScan, @NonNull LinearLayout mMySjfx, @NonNull LinearLayout mMyYqhy,
      @NonNull LinearLayout tvGeren, @NonNull TextView tvName, @NonNull TextView yueGr) {
    this.rootView = rootView;
    this.a = a;
    this.contactInformationBtn = contactInformationBtn;
    this.ivSetting = ivSetting;
    this.ivUser = ivUser;
    this.llCreate = llCreate;
    this.llDz = llDz;
    this.llFans = llFans;
    this.llFocus = llFocus;
    this.llHistory = llHistory;
    this.llZp = llZp;
    this.mMyDdzx = mMyDdzx;
    this.mMyPthd = mMyPthd;
    this.mMyScan = mMyScan;
    this.mMySjfx = mMySjfx;
    this.mMyYqhy = mMyYqhy;
    this.tvGeren = tvGeren;
    this.tvName = tvName;
    this.yueGr = yueGr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The root is attached by the addView call below
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so a break leaves id on the view that was not found. For
    // instance, if ll_fans is absent, the first six views are found, id holds the ll_fans id, and
    // the remaining eleven lookups are skipped.
    missingId: {
      id = R.id.a;
      // The root itself can match if it carries this id, since findViewById checks the view it is
      // called on before its children.
      CardView a = (CardView) rootView.findViewById(id);
      if (a == null) {
        break missingId;
      }

      id = R.id.contactInformationBtn;
      LinearLayout contactInformationBtn = (LinearLayout) rootView.findViewById(id);
      if (contactInformationBtn == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = (ImageView) rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_user;
      GifImageView ivUser = (GifImageView) rootView.findViewById(id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ll_create;
      LinearLayout llCreate = (LinearLayout) rootView.findViewById(id);
      if (llCreate == null) {
        break missingId;
      }

      id = R.id.ll_dz;
      LinearLayout llDz = (LinearLayout) rootView.findViewById(id);
      if (llDz == null) {
        break missingId;
      }

      id = R.id.ll_fans;
      LinearLayout llFans = (LinearLayout) rootView.findViewById(id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.ll_focus;
      LinearLayout llFocus = (LinearLayout) rootView.findViewById(id);
      if (llFocus == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = (LinearLayout) rootView.findViewById(id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_zp;
      LinearLayout llZp = (LinearLayout) rootView.findViewById(id);
      if (llZp == null) {
        break missingId;
      }

      id = R.id.mMy_ddzx;
      LinearLayout mMyDdzx = (LinearLayout) rootView.findViewById(id);
      if (mMyDdzx == null) {
        break missingId;
      }

      id = R.id.mMy_pthd;
      LinearLayout mMyPthd = (LinearLayout) rootView.findViewById(id);
      if (mMyPthd == null) {
        break missingId;
      }

      id = R.id.mMy_scan;
      LinearLayout mMyScan = (LinearLayout) rootView.findViewById(id);
      if (mMyScan == null) {
        break missingId;
      }

      id = R.id.mMy_sjfx;
      LinearLayout mMySjfx = (LinearLayout) rootView.findViewById(id);
      if (mMySjfx == null) {
        break missingId;
      }

      id = R.id.mMy_yqhy;
      LinearLayout mMyYqhy = (LinearLayout) rootView.findViewById(id);
      if (mMyYqhy == null) {
        break missingId;
      }

      id = R.id.tv_geren;
      LinearLayout tvGeren = (LinearLayout) rootView.findViewById(id);
      if (tvGeren == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // findViewById returns the first match in the subtree, so a later view that reuses the
      // tv_name id is never picked over the first one.
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.yue_gr;
      TextView yueGr = (TextView) rootView.findViewById(id);
      if (yueGr == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The root cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new FragmentMyBinding((LinearLayout) rootView, a, contactInformationBtn, ivSetting,
          ivUser, llCreate, llDz, llFans, llFocus, llHistory, llZp, mMyDdzx, mMyPthd, mMyScan,
          mMySjfx, mMyYqhy, tvGeren, tvName, yueGr);
    }
    // Converts the stored id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
