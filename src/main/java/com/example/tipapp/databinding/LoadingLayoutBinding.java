/*
 * Gathers the loading layout's root LinearLayout, progress bar and text view into one holder so
 * callers reach them without repeated lookups. Either inflate overload inflates the layout and
 * passes the root to bind. bind finds each child by id in a fixed order and throws on the first
 * one absent. The root itself also serves as the public loading field.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView loadingText;

  private LoadingLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loading,
      @NonNull ProgressBar loadingBar, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loading = loading;
    this.loadingBar = loadingBar;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; attachment happens only through the addView call below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      // The root is the loading view itself, so a root that is not a LinearLayout fails this cast
      // with a ClassCastException.
      LinearLayout loading = (LinearLayout) rootView;

      id = R.id.loading_bar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      return new LoadingLayoutBinding((LinearLayout) rootView, loading, loadingBar, loadingText);
    }
    // Turns the id recorded at the failed lookup into its resource name for the message; if
    // loading_bar is absent, loading_text is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
