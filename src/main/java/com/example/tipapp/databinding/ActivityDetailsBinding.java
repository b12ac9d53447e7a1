/*
 * Holds direct references to the twenty-three views of the activity_details layout, whose root is
 * a RelativeLayout: a Banner, a WebView, two RecyclerViews, several ImageViews, three
 * CheckedTextViews and a number of text and container views. inflate builds the tree from the
 * layout resource and passes the root to bind; bind alone finds and type-checks every view and
 * then calls the private constructor, so every instance has all of its fields set. Callers use the
 * public final fields and getRoot rather than calling findViewById themselves, and the references
 * stay fixed for the binding's lifetime.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.tipapp.R;
import com.youth.banner.Banner;

public final class ActivityDetailsBinding implements ViewBinding {
  /**
   * Same View object that bind received, returned by getRoot with its RelativeLayout type so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field keeps the id's own capitalisation, so it is read as binding.CcLL; the same holds for
   * CommentBtn and PlLL.
   */
  @NonNull
  public final LinearLayout CcLL;

  @NonNull
  public final ImageView CommentBtn;

  @NonNull
  public final LinearLayout PlLL;

  /**
   * Banner comes from the com.youth.banner library; bind casts the view at R.id.banner to it, so
   * the layout must declare that class or a subclass there.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout bar;

  /**
   * Bound from R.id.bottom_bar; an underscore in an id is dropped and the next letter capitalised
   * in the field name, as also with mDetailsBack and mDetailsPreImg.
   */
  @NonNull
  public final LinearLayout bottomBar;

  /**
   * CheckedTextView rather than plain TextView, so this view also carries a checked state beside
   * its text; commentText and likeNum use the same type.
   */
  @NonNull
  public final CheckedTextView ccNum;

  @NonNull
  public final ImageView collectBtn;

  @NonNull
  public final TextView commentInputBtn;

  @NonNull
  public final TextView commentNum;

  @NonNull
  public final RecyclerView commentRv;

  @NonNull
  public final CheckedTextView commentText;

  /**
   * WebView found at R.id.content; bind only fetches it and loads nothing into it.
   */
  @NonNull
  public final WebView content;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView focusBtn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView images;

  @NonNull
  public final ImageView likeBtn;

  @NonNull
  public final LinearLayout likeLL;

  @NonNull
  public final CheckedTextView likeNum;

  @NonNull
  public final ImageView mDetailsBack;

  @NonNull
  public final ImageView mDetailsPreImg;

  @NonNull
  public final TextView nickname;

  /**
   * Private so only bind can build an instance, after it has confirmed that all twenty-three views
   * exist and have the expected types.
   */
  private ActivityDetailsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout CcLL,
      @NonNull ImageView CommentBtn, @NonNull LinearLayout PlLL, @NonNull Banner banner,
      @NonNull LinearLayout bar, @NonNull LinearLayout bottomBar, @NonNull CheckedTextView ccNum,
      @NonNull ImageView collectBtn, @NonNull TextView commentInputBtn,
      @NonNull TextView commentNum, @NonNull RecyclerView commentRv,
      @NonNull CheckedTextView commentText, @NonNull WebView content, @NonNull TextView description,
      @NonNull TextView focusBtn, @NonNull ImageView image, @NonNull RecyclerView images,
      @NonNull ImageView likeBtn, @NonNull LinearLayout likeLL, @NonNull CheckedTextView likeNum,
      @NonNull ImageView mDetailsBack, @NonNull ImageView mDetailsPreImg,
      @NonNull TextView nickname) {
    this.rootView = rootView;
    this.CcLL = CcLL;
    this.CommentBtn = CommentBtn;
    this.PlLL = PlLL;
    this.banner = banner;
    this.bar = bar;
    this.bottomBar = bottomBar;
    this.ccNum = ccNum;
    this.collectBtn = collectBtn;
    this.commentInputBtn = commentInputBtn;
    this.commentNum = commentNum;
    this.commentRv = commentRv;
    this.commentText = commentText;
    this.content = content;
    this.description = description;
    this.focusBtn = focusBtn;
    this.image = image;
    this.images = images;
    this.likeBtn = likeBtn;
    this.likeLL = likeLL;
    this.likeNum = likeNum;
    this.mDetailsBack = mDetailsBack;
    this.mDetailsPreImg = mDetailsPreImg;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the returned root is detached and the caller decides where to place
   * getRoot().
   */
  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the layout's RelativeLayout root rather
    // than the parent; returning the parent would make bind search the wrong tree and fail the
    // RelativeLayout cast.
    View root = inflater.inflate(R.layout.activity_details, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views in the order the fields are declared and stops at the first absent one, so
   * later views are not checked once an earlier one is missing.
   */
  @NonNull
  public static ActivityDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.CcLL;
      LinearLayout CcLL = (LinearLayout) rootView.findViewById(id);
      if (CcLL == null) {
        break missingId;
      }

      id = R.id.CommentBtn;
      ImageView CommentBtn = (ImageView) rootView.findViewById(id);
      if (CommentBtn == null) {
        break missingId;
      }

      id = R.id.PlLL;
      LinearLayout PlLL = (LinearLayout) rootView.findViewById(id);
      if (PlLL == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = (Banner) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bar;
      LinearLayout bar = (LinearLayout) rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      // The same R.id.bottom_bar constant is bound as a CommonTabLayout in ActivityMainBinding;
      // each lookup only searches the tree under its own rootView, so the two layouts can use
      // different view types under one id.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.ccNum;
      CheckedTextView ccNum = (CheckedTextView) rootView.findViewById(id);
      if (ccNum == null) {
        break missingId;
      }

      id = R.id.collectBtn;
      ImageView collectBtn = (ImageView) rootView.findViewById(id);
      if (collectBtn == null) {
        break missingId;
      }

      id = R.id.commentInputBtn;
      TextView commentInputBtn = (TextView) rootView.findViewById(id);
      if (commentInputBtn == null) {
        break missingId;
      }

      id = R.id.commentNum;
      TextView commentNum = (TextView) rootView.findViewById(id);
      if (commentNum == null) {
        break missingId;
      }

      id = R.id.commentRv;
      RecyclerView commentRv = (RecyclerView) rootView.findViewById(id);
      if (commentRv == null) {
        break missingId;
      }

      id = R.id.commentText;
      CheckedTextView commentText = (CheckedTextView) rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.content;
      WebView content = (WebView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.focusBtn;
      TextView focusBtn = (TextView) rootView.findViewById(id);
      if (focusBtn == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.images;
      RecyclerView images = (RecyclerView) rootView.findViewById(id);
      if (images == null) {
        break missingId;
      }

      id = R.id.likeBtn;
      ImageView likeBtn = (ImageView) rootView.findViewById(id);
      if (likeBtn == null) {
        break missingId;
      }

      id = R.id.likeLL;
      LinearLayout likeLL = (LinearLayout) rootView.findViewById(id);
      if (likeLL == null) {
        break missingId;
      }

      id = R.id.likeNum;
      CheckedTextView likeNum = (CheckedTextView) rootView.findViewById(id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.mDetails_back;
      ImageView mDetailsBack = (ImageView) rootView.findViewById(id);
      if (mDetailsBack == null) {
        break missingId;
      }

      id = R.id.mDetails_pre_img;
      ImageView mDetailsPreImg = (ImageView) rootView.findViewById(id);
      if (mDetailsPreImg == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = (TextView) rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed; rootView must itself be a
      // RelativeLayout or this cast throws ClassCastException.
      return new ActivityDetailsBinding((RelativeLayout) rootView, CcLL, CommentBtn, PlLL, banner,
          bar, bottomBar, ccNum, collectBtn, commentInputBtn, commentNum, commentRv, commentText,
          content, description, focusBtn, image, images, likeBtn, likeLL, likeNum, mDetailsBack,
          mDetailsPreImg, nickname);
    }
    // Converts the stored id to its package:type/entry name, so a missing nickname view yields a
    // message ending in :id/nickname.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null so the @NonNull return value and fields never hold null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
