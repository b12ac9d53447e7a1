/*
 * Wraps the view tree of the activity_bind layout in one object whose public final fields point at
 * its toolbar, two titles, two clickable-looking TextViews and four EditText boxes with their
 * LinearLayout containers. An instance comes from inflate, which builds the tree from the layout
 * resource and hands its root to bind, or from bind directly on a tree that already exists. bind
 * looks up every field once, so the references never change afterwards and no further findViewById
 * calls are needed. A missing or wrongly typed view fails at bind time rather than on first use.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

public final class ActivityBindBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot; it is the same View object that was passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView codeBtn;

  @NonNull
  public final EditText input1;

  @NonNull
  public final EditText input2;

  @NonNull
  public final EditText input3;

  @NonNull
  public final EditText input4;

  @NonNull
  public final LinearLayout inputLl1;

  @NonNull
  public final LinearLayout inputLl2;

  @NonNull
  public final LinearLayout inputLl3;

  @NonNull
  public final LinearLayout inputLl4;

  @NonNull
  public final TextView inputTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so an instance only comes from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityBindBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
      @NonNull TextView codeBtn, @NonNull EditText input1, @NonNull EditText input2,
      @NonNull EditText input3, @NonNull EditText input4, @NonNull LinearLayout inputLl1,
      @NonNull LinearLayout inputLl2, @NonNull LinearLayout inputLl3,
      @NonNull LinearLayout inputLl4, @NonNull TextView inputTitle, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btn = btn;
    this.codeBtn = codeBtn;
    this.input1 = input1;
    this.input2 = input2;
    this.input3 = input3;
    this.input4 = input4;
    this.inputLl1 = inputLl1;
    this.inputLl2 = inputLl2;
    this.inputLl3 = inputLl3;
    this.inputLl4 = inputLl4;
    this.inputTitle = inputTitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and the caller must add
   * getRoot() to a window or container itself.
   */
  @NonNull
  public static ActivityBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout's root, and bind would then search and cast the
    // wrong view; passing parent still lets its layout parameters apply to the root.
    View root = inflater.inflate(R.layout.activity_bind, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id with findViewById, which searches rootView and its descendants, in field
   * order; the first id that comes back null ends the search, so only that one is named in the
   * exception even if several are absent.
   */
  @NonNull
  public static ActivityBindBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = (TextView) rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.codeBtn;
      TextView codeBtn = (TextView) rootView.findViewById(id);
      if (codeBtn == null) {
        break missingId;
      }

      id = R.id.input1;
      EditText input1 = (EditText) rootView.findViewById(id);
      if (input1 == null) {
        break missingId;
      }

      id = R.id.input2;
      EditText input2 = (EditText) rootView.findViewById(id);
      if (input2 == null) {
        break missingId;
      }

      id = R.id.input3;
      EditText input3 = (EditText) rootView.findViewById(id);
      if (input3 == null) {
        break missingId;
      }

      id = R.id.input4;
      EditText input4 = (EditText) rootView.findViewById(id);
      if (input4 == null) {
        break missingId;
      }

      id = R.id.inputLl1;
      LinearLayout inputLl1 = (LinearLayout) rootView.findViewById(id);
      if (inputLl1 == null) {
        break missingId;
      }

      id = R.id.inputLl2;
      LinearLayout inputLl2 = (LinearLayout) rootView.findViewById(id);
      if (inputLl2 == null) {
        break missingId;
      }

      id = R.id.inputLl3;
      LinearLayout inputLl3 = (LinearLayout) rootView.findViewById(id);
      if (inputLl3 == null) {
        break missingId;
      }

      id = R.id.inputLl4;
      LinearLayout inputLl4 = (LinearLayout) rootView.findViewById(id);
      if (inputLl4 == null) {
        break missingId;
      }

      id = R.id.inputTitle;
      TextView inputTitle = (TextView) rootView.findViewById(id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; rootView itself must be a LinearLayout
      // or this cast throws ClassCastException.
      return new ActivityBindBinding((LinearLayout) rootView, btn, codeBtn, input1, input2, input3,
          input4, inputLl1, inputLl2, inputLl3, inputLl4, inputTitle, title, toolbar);
    }
    // getResourceName turns the int id into its full package:type/entry form, so a missing toolbar
    // gives a message ending in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
