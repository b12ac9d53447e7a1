/*
 * Wraps the null layout, a LinearLayout root holding one text view, in a holder that only bind can
 * build. Both inflate overloads inflate the layout, optionally add it to the parent, then bind it.
 * bind finds null_text and throws a NullPointerException naming that id if it is absent.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class NullLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout Null;

  @NonNull
  public final TextView nullText;

  private NullLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout Null,
      @NonNull TextView nullText) {
    this.rootView = rootView;
    this.Null = Null;
    this.nullText = nullText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NullLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NullLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the parent must be non-null because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.null_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NullLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      // The root is stored twice, as the private root and as the public Null field; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout Null = (LinearLayout) rootView;

      id = R.id.null_text;
      TextView nullText = rootView.findViewById(id);
      if (nullText == null) {
        break missingId;
      }

      return new NullLayoutBinding((LinearLayout) rootView, Null, nullText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
