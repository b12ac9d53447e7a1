/*
 * Gives typed access to the LinearLayout root and four children: two ImageViews, a TabLayout and a
 * ViewPager. Both inflate paths end in bind, which looks the children up in the order mHomeFbgl,
 * mShouTablayout, mShouViewpager, search and stops at the first one missing. The id left in id
 * then feeds the NullPointerException message. Because the constructor is private, bind is the
 * only way an instance is built, so every field is non-null.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.tipapp.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mHomeFbgl;

  @NonNull
  public final TabLayout mShouTablayout;

  @NonNull
  public final ViewPager mShouViewpager;

  @NonNull
  public final ImageView search;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView mHomeFbgl,
      @NonNull TabLayout mShouTablayout, @NonNull ViewPager mShouViewpager,
      @NonNull ImageView search) {
    this.rootView = rootView;
    this.mHomeFbgl = mHomeFbgl;
    this.mShouTablayout = mShouTablayout;
    this.mShouViewpager = mShouViewpager;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only supplies layout params,
    // and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHome_fbgl;
      ImageView mHomeFbgl = (ImageView) rootView.findViewById(id);
      if (mHomeFbgl == null) {
        break missingId;
      }

      id = R.id.mShou_tablayout;
      // The cast assumes the view with this id is a TabLayout. A different widget type causes
      // ClassCastException rather than the missing-view error.
      TabLayout mShouTablayout = (TabLayout) rootView.findViewById(id);
      if (mShouTablayout == null) {
        break missingId;
      }

      id = R.id.mShou_viewpager;
      ViewPager mShouViewpager = (ViewPager) rootView.findViewById(id);
      if (mShouViewpager == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = (ImageView) rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      return new FragmentHomeBinding((LinearLayout) rootView, mHomeFbgl, mShouTablayout,
          mShouViewpager, search);
    }
    // getResourceName returns the full package:type/entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
