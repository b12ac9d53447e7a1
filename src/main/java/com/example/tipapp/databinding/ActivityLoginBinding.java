/*
 * Binds the activity_login layout, a LinearLayout root holding two EditText fields and two
 * TextViews, so callers read them from final fields after a single call to inflate or bind.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Same View object that bind received; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btLogin;

  @NonNull
  public final EditText mLoginPass;

  @NonNull
  public final EditText mLoginPhone;

  @NonNull
  public final TextView mLoginTf;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btLogin,
      @NonNull EditText mLoginPass, @NonNull EditText mLoginPhone, @NonNull TextView mLoginTf) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.mLoginPass = mLoginPass;
    this.mLoginPhone = mLoginPhone;
    this.mLoginTf = mLoginTf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind then
    // searches and casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks bt_login, mLogin_pass, mLogin_phone and mLogin_tf in that order; the first missing one
   * is reported, and a view of another type throws ClassCastException at its cast instead.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bt_login;
      TextView btLogin = (TextView) rootView.findViewById(id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.mLogin_pass;
      EditText mLoginPass = (EditText) rootView.findViewById(id);
      if (mLoginPass == null) {
        break missingId;
      }

      id = R.id.mLogin_phone;
      EditText mLoginPhone = (EditText) rootView.findViewById(id);
      if (mLoginPhone == null) {
        break missingId;
      }

      id = R.id.mLogin_tf;
      TextView mLoginTf = (TextView) rootView.findViewById(id);
      if (mLoginTf == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // all four views were found.
      return new ActivityLoginBinding((LinearLayout) rootView, btLogin, mLoginPass, mLoginPhone,
          mLoginTf);
    }
    // Turns the stored id into its package:type/entry name, so a missing password box gives a
    // message ending in :id/mLogin_pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
