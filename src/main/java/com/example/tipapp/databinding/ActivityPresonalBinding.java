/*
 * Binds the activity_presonal layout, whose root is a ScrollView, giving direct access to one
 * ImageView, five TextViews and five LinearLayoutCompat containers. inflate builds the tree and
 * bind resolves all eleven views in one pass, after which the fields never change. A layout edit
 * that removes or retypes any of these views makes bind throw as soon as it runs instead of
 * failing later.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class ActivityPresonalBinding implements ViewBinding {
  /**
   * Root kept with its ScrollView type, which getRoot returns unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final ImageView mPreIcon;

  @NonNull
  public final TextView mPreName;

  @NonNull
  public final TextView setAvatar;

  /**
   * Looked up as LinearLayoutCompat from androidx.appcompat rather than the platform LinearLayout,
   * as are t2, t5, t7 and t8, so the layout must declare that class or a subclass at each of these
   * ids.
   */
  @NonNull
  public final LinearLayoutCompat t1;

  @NonNull
  public final LinearLayoutCompat t2;

  @NonNull
  public final LinearLayoutCompat t5;

  @NonNull
  public final LinearLayoutCompat t7;

  @NonNull
  public final LinearLayoutCompat t8;

  /**
   * Private so only bind can create an instance, after every one of its eleven views has been
   * found and cast.
   */
  private ActivityPresonalBinding(@NonNull ScrollView rootView, @NonNull TextView appVersionText,
      @NonNull TextView back, @NonNull TextView btnLogout, @NonNull ImageView mPreIcon,
      @NonNull TextView mPreName, @NonNull TextView setAvatar, @NonNull LinearLayoutCompat t1,
      @NonNull LinearLayoutCompat t2, @NonNull LinearLayoutCompat t5,
      @NonNull LinearLayoutCompat t7, @NonNull LinearLayoutCompat t8) {
    this.rootView = rootView;
    this.appVersionText = appVersionText;
    this.back = back;
    this.btnLogout = btnLogout;
    this.mPreIcon = mPreIcon;
    this.mPreName = mPreName;
    this.setAvatar = setAvatar;
    this.t1 = t1;
    this.t2 = t2;
    this.t5 = t5;
    this.t7 = t7;
    this.t8 = t8;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the ScrollView root instead of the parent,
    // which bind would otherwise search and fail to cast.
    View root = inflater.inflate(R.layout.activity_presonal, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eleven ids in field order and stops at the first one that is absent, so only that
   * id appears in the exception.
   */
  @NonNull
  public static ActivityPresonalBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.appVersionText;
      TextView appVersionText = (TextView) rootView.findViewById(id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = (TextView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView btnLogout = (TextView) rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      // mPre_icon maps to field mPreIcon: the underscore is dropped and the next letter
      // capitalised, as with mPre_name.
      id = R.id.mPre_icon;
      ImageView mPreIcon = (ImageView) rootView.findViewById(id);
      if (mPreIcon == null) {
        break missingId;
      }

      id = R.id.mPre_name;
      TextView mPreName = (TextView) rootView.findViewById(id);
      if (mPreName == null) {
        break missingId;
      }

      id = R.id.setAvatar;
      TextView setAvatar = (TextView) rootView.findViewById(id);
      if (setAvatar == null) {
        break missingId;
      }

      id = R.id.t1;
      LinearLayoutCompat t1 = (LinearLayoutCompat) rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      LinearLayoutCompat t2 = (LinearLayoutCompat) rootView.findViewById(id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t5;
      LinearLayoutCompat t5 = (LinearLayoutCompat) rootView.findViewById(id);
      if (t5 == null) {
        break missingId;
      }

      id = R.id.t7;
      LinearLayoutCompat t7 = (LinearLayoutCompat) rootView.findViewById(id);
      if (t7 == null) {
        break missingId;
      }

      id = R.id.t8;
      LinearLayoutCompat t8 = (LinearLayoutCompat) rootView.findViewById(id);
      if (t8 == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; rootView must itself be a ScrollView or
      // this cast throws ClassCastException.
      return new ActivityPresonalBinding((ScrollView) rootView, appVersionText, back, btnLogout,
          mPreIcon, mPreName, setAvatar, t1, t2, t5, t7, t8);
    }
    // Turns the stored id into its full resource name, so a missing logout view gives a message
    // ending in :id/btnLogout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
