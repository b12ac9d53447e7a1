/*
 * Holds every view of one video list item in a single holder. These are the video player, the
 * poster's avatar and name, the text content, four action icons with their counts (like, comment,
 * star and transpond) and two LinearLayout containers. inflate builds the item from the video_item
 * layout and passes its root to bind, which resolves fourteen children by id in a fixed order. The
 * first id that cannot be found ends the search and is reported by resource name in a
 * NullPointerException. Only a complete set produces a holder.
 */
package com.example.tipapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.iplayer.widget.VideoPlayer;
import com.example.tipapp.R;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each action icon has a separate TextView for its count, such as comment with commentNum, so
   * setting a count leaves its icon as it is.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final TextView commentNum;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView starNum;

  @NonNull
  public final LinearLayout textInfoLl;

  @NonNull
  public final ImageView transpond;

  @NonNull
  public final TextView transpondNum;

  /**
   * The player widget comes from the com.android.iplayer library and is looked up like any other
   * child view.
   */
  @NonNull
  public final VideoPlayer videoPlayer;

  @NonNull
  public final LinearLayout viewLl;

  /**
   * Private, so every instance comes from bind with all fourteen views already checked non-null.
   */
  private VideoItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView comment, @NonNull TextView commentNum, @NonNull TextView content,
      @NonNull ImageView like, @NonNull TextView likeNum, @NonNull TextView name,
      @NonNull ImageView star, @NonNull TextView starNum, @NonNull LinearLayout textInfoLl,
      @NonNull ImageView transpond, @NonNull TextView transpondNum,
      @NonNull VideoPlayer videoPlayer, @NonNull LinearLayout viewLl) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.comment = comment;
    this.commentNum = commentNum;
    this.content = content;
    this.like = like;
    this.likeNum = likeNum;
    this.name = name;
    this.star = star;
    this.starNum = starNum;
    this.textInfoLl = textInfoLl;
    this.transpond = transpond;
    this.transpondNum = transpondNum;
    this.videoPlayer = videoPlayer;
    this.viewLl = viewLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only through addView below; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      // Lookups follow this order, from avatar to view_ll; each step records its id first so a
      // failed lookup leaves the right id for the message.
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment;
      ImageView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commentNum;
      TextView commentNum = rootView.findViewById(id);
      if (commentNum == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = rootView.findViewById(id);
      if (like == null) {
        break missingId;
      }

      id = R.id.likeNum;
      TextView likeNum = rootView.findViewById(id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = rootView.findViewById(id);
      if (star == null) {
        break missingId;
      }

      id = R.id.starNum;
      TextView starNum = rootView.findViewById(id);
      if (starNum == null) {
        break missingId;
      }

      id = R.id.textInfo_ll;
      LinearLayout textInfoLl = rootView.findViewById(id);
      if (textInfoLl == null) {
        break missingId;
      }

      id = R.id.transpond;
      ImageView transpond = rootView.findViewById(id);
      if (transpond == null) {
        break missingId;
      }

      id = R.id.transpondNum;
      TextView transpondNum = rootView.findViewById(id);
      if (transpondNum == null) {
        break missingId;
      }

      id = R.id.video_player;
      // findViewById infers VideoPlayer from the assignment, so a view with this id of another
      // type throws ClassCastException here instead of the missing-view error.
      VideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.view_ll;
      LinearLayout viewLl = rootView.findViewById(id);
      if (viewLl == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root happens only after all lookups succeed.
      return new VideoItemBinding((RelativeLayout) rootView, avatar, comment, commentNum, content,
          like, likeNum, name, star, starNum, textInfoLl, transpond, transpondNum, videoPlayer,
          viewLl);
    }
    // Example: if only starNum is absent, the eight lookups before it pass and the message names
    // starNum; textInfo_ll and the ids after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
