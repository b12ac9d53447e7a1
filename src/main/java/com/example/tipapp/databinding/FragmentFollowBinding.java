/*
 * Binds a RelativeLayout root that holds a RecyclerView and a SwipeRefreshLayout, both found by
 * id. Inflating goes through bind, which checks the RecyclerView first and then the
 * SwipeRefreshLayout. If either is absent, bind throws NullPointerException with the resource name
 * of the first missing view, so both public fields are set whenever an instance exists.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class FragmentFollowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView mFollowRecy;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentFollowBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView mFollowRecy, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.mFollowRecy = mFollowRecy;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_follow, parent, false);
    // The inflater never attaches the root itself, so this is the only place the root joins the
    // parent. A true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mFollow_recy;
      RecyclerView mFollowRecy = (RecyclerView) rootView.findViewById(id);
      if (mFollowRecy == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // findViewById searches the whole subtree under the root, so the SwipeRefreshLayout does not
      // have to be a direct child.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentFollowBinding((RelativeLayout) rootView, mFollowRecy, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
