/*
 * Ties the task centre layout to typed fields. inflate creates the view tree and always passes it
 * to bind, which looks up each required view by id and either builds the binding or throws, naming
 * the first missing view. All fields are final and set once in the private constructor, so a
 * binding always holds all eight views.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;

/**
 * Binds fragment_task, the task centre. All eight views must be present for bind to succeed.
 */
public final class FragmentTaskBinding implements ViewBinding {
  /**
   * The layout's root. bind casts whatever view it is given to LinearLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inviteBtn;

  @NonNull
  public final TextView myCoinText;

  @NonNull
  public final LinearLayout openTreasureChestBtn;

  @NonNull
  public final AppCompatButton signInBtn;

  @NonNull
  public final RecyclerView taskRecyclerVIew;

  @NonNull
  public final TextView todayEarnedText;

  @NonNull
  public final ImageView treasureChestImg;

  @NonNull
  public final TextView treasureChestText;

  private FragmentTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView inviteBtn,
      @NonNull TextView myCoinText, @NonNull LinearLayout openTreasureChestBtn,
      @NonNull AppCompatButton signInBtn, @NonNull RecyclerView taskRecyclerVIew,
      @NonNull TextView todayEarnedText, @NonNull ImageView treasureChestImg,
      @NonNull TextView treasureChestText) {
    this.rootView = rootView;
    this.inviteBtn = inviteBtn;
    this.myCoinText = myCoinText;
    this.openTreasureChestBtn = openTreasureChestBtn;
    this.signInBtn = signInBtn;
    this.taskRecyclerVIew = taskRecyclerVIew;
    this.todayEarnedText = todayEarnedText;
    this.treasureChestImg = treasureChestImg;
    this.treasureChestText = treasureChestText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so the parent still supplies
    // layout params; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id that was not found; the
    // checks run in field order and stop at the first miss.
    missingId: {
      id = R.id.inviteBtn;
      TextView inviteBtn = rootView.findViewById(id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.myCoinText;
      TextView myCoinText = rootView.findViewById(id);
      if (myCoinText == null) {
        break missingId;
      }

      id = R.id.openTreasureChestBtn;
      LinearLayout openTreasureChestBtn = rootView.findViewById(id);
      if (openTreasureChestBtn == null) {
        break missingId;
      }

      id = R.id.signInBtn;
      AppCompatButton signInBtn = rootView.findViewById(id);
      if (signInBtn == null) {
        break missingId;
      }

      id = R.id.taskRecyclerVIew;
      RecyclerView taskRecyclerVIew = rootView.findViewById(id);
      if (taskRecyclerVIew == null) {
        break missingId;
      }

      id = R.id.todayEarnedText;
      TextView todayEarnedText = rootView.findViewById(id);
      if (todayEarnedText == null) {
        break missingId;
      }

      id = R.id.treasureChestImg;
      ImageView treasureChestImg = rootView.findViewById(id);
      if (treasureChestImg == null) {
        break missingId;
      }

      id = R.id.treasureChestText;
      TextView treasureChestText = rootView.findViewById(id);
      if (treasureChestText == null) {
        break missingId;
      }

      return new FragmentTaskBinding((LinearLayout) rootView, inviteBtn, myCoinText,
          openTreasureChestBtn, signInBtn, taskRecyclerVIew, todayEarnedText, treasureChestImg,
          treasureChestText);
    }
    // getResourceName returns package:type/entry, for example com.example.tipapp:id/signInBtn when
    // that view is absent, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
