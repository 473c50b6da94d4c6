/*
 * Wraps the business_publisher_gg_view layout so callers reach its thirty child views through
 * typed final fields instead of repeated id lookups. Either inflate overload builds the view tree
 * and passes its root to bind. bind looks up every required child beneath that root in a fixed
 * order. It then either constructs the binding or throws, naming the first id it could not find. A
 * binding therefore exists only with every field set, and getRoot returns the LinearLayout that
 * all those fields sit inside.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;

/**
 * Each field holds a reference to a view inside the tree returned by getRoot, so any change made
 * through a field affects that displayed tree directly.
 */
public final class BusinessPublisherGgViewBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout to fill this field, so a root of any other
   * class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageGroupView avatarReplier;

  @NonNull
  public final AvatarImageGroupView ggAvatar;

  @NonNull
  public final Button ggDeleteReply;

  @NonNull
  public final Button ggEditReply;

  @NonNull
  public final ConstraintLayout ggHaveRating;

  @NonNull
  public final ConstraintLayout ggNoRating;

  @NonNull
  public final GMTextView ggNoScore;

  @NonNull
  public final GMTextView ggNumberReview;

  @NonNull
  public final GMTextView ggNumberView;

  @NonNull
  public final GMTextView ggPercent;

  @NonNull
  public final RatingBar ggRating;

  @NonNull
  public final RatingBar ggRating2;

  @NonNull
  public final GMTextView ggRepliedText;

  @NonNull
  public final Button ggReply;

  @NonNull
  public final GMTextView ggReview;

  @NonNull
  public final GMTextView ggReviewTime;

  @NonNull
  public final GMTextView ggReviewerName;

  @NonNull
  public final GMTextView ggScore;

  @NonNull
  public final GMTextView ggTime;

  @NonNull
  public final GMTextView ggView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final GMTextView lastUpdate;

  /**
   * Typed as plain View, so any widget carrying the lineReply id satisfies bind, and only View
   * methods are reachable without a cast.
   */
  @NonNull
  public final View lineReply;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final RelativeLayout llLastReview;

  @NonNull
  public final LinearLayout llNoLastReview;

  @NonNull
  public final RelativeLayout llReplier;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final GMTextView replierName;

  @NonNull
  public final GMTextView txtNoReview;

  /**
   * Private so that only bind can create a binding, and only after it has checked each argument
   * for null; the parameter order must match the argument order of bind's single constructor call.
   */
  private BusinessPublisherGgViewBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageGroupView avatarReplier, @NonNull AvatarImageGroupView ggAvatar,
      @NonNull Button ggDeleteReply, @NonNull Button ggEditReply,
      @NonNull ConstraintLayout ggHaveRating, @NonNull ConstraintLayout ggNoRating,
      @NonNull GMTextView ggNoScore, @NonNull GMTextView ggNumberReview,
      @NonNull GMTextView ggNumberView, @NonNull GMTextView ggPercent, @NonNull RatingBar ggRating,
      @NonNull RatingBar ggRating2, @NonNull GMTextView ggRepliedText, @NonNull Button ggReply,
      @NonNull GMTextView ggReview, @NonNull GMTextView ggReviewTime,
      @NonNull GMTextView ggReviewerName, @NonNull GMTextView ggScore, @NonNull GMTextView ggTime,
      @NonNull GMTextView ggView, @NonNull ImageView imgArrow, @NonNull GMTextView lastUpdate,
      @NonNull View lineReply, @NonNull LinearLayout llInfo, @NonNull RelativeLayout llLastReview,
      @NonNull LinearLayout llNoLastReview, @NonNull RelativeLayout llReplier,
      @NonNull ProgressBar loadingView, @NonNull GMTextView replierName,
      @NonNull GMTextView txtNoReview) {
    this.rootView = rootView;
    this.avatarReplier = avatarReplier;
    this.ggAvatar = ggAvatar;
    this.ggDeleteReply = ggDeleteReply;
    this.ggEditReply = ggEditReply;
    this.ggHaveRating = ggHaveRating;
    this.ggNoRating = ggNoRating;
    this.ggNoScore = ggNoScore;
    this.ggNumberReview = ggNumberReview;
    this.ggNumberView = ggNumberView;
    this.ggPercent = ggPercent;
    this.ggRating = ggRating;
    this.ggRating2 = ggRating2;
    this.ggRepliedText = ggRepliedText;
    this.ggReply = ggReply;
    this.ggReview = ggReview;
    this.ggReviewTime = ggReviewTime;
    this.ggReviewerName = ggReviewerName;
    this.ggScore = ggScore;
    this.ggTime = ggTime;
    this.ggView = ggView;
    this.imgArrow = imgArrow;
    this.lastUpdate = lastUpdate;
    this.lineReply = lineReply;
    this.llInfo = llInfo;
    this.llLastReview = llLastReview;
    this.llNoLastReview = llNoLastReview;
    this.llReplier = llReplier;
    this.loadingView = loadingView;
    this.replierName = replierName;
    this.txtNoReview = txtNoReview;
  }

  /**
   * Returns the same LinearLayout on every call; this is the view to add to a container or set as
   * content, since every field is one of its descendants.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout parameters from a container
   * until the caller adds it somewhere.
   */
  @NonNull
  public static BusinessPublisherGgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives addView; when false,
   * parent may be null and only supplies layout parameters for the root.
   */
  @NonNull
  public static BusinessPublisherGgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and attachment is done by hand below, so the returned view is
    // the layout's own top view and not the parent, which bind's cast to LinearLayout depends on.
    View root = inflater.inflate(R.layout.business_publisher_gg_view, parent, false);
    if (attachToParent) {
      // addView without an index places the root after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all thirty children beneath rootView and returns a binding only when every one
   * exists; any absence ends in a NullPointerException rather than a partly filled binding.
   */
  @NonNull
  public static BusinessPublisherGgViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // The labeled block gives every failure one exit: each null check breaks out with id still
    // holding the id just searched, and the block's only normal exit is the return at its end.
    missingId: {
      // The lookup order decides which id is reported: if both avatarReplier and gg_reply are
      // absent, the error names avatarReplier because it is checked first.
      id = R.id.avatarReplier;
      // ViewBindings.findChildViewById searches the descendants of rootView, skipping rootView
      // itself, and yields null when no view carries the id.
      AvatarImageGroupView avatarReplier = ViewBindings.findChildViewById(rootView, id);
      if (avatarReplier == null) {
        break missingId;
      }

      id = R.id.gg_avatar;
      AvatarImageGroupView ggAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ggAvatar == null) {
        break missingId;
      }

      id = R.id.gg_delete_reply;
      // Assigning the generic result to a Button local inserts a cast, so a view that has this id
      // but a different class throws ClassCastException here instead of taking the break.
      Button ggDeleteReply = ViewBindings.findChildViewById(rootView, id);
      if (ggDeleteReply == null) {
        break missingId;
      }

      id = R.id.gg_edit_reply;
      Button ggEditReply = ViewBindings.findChildViewById(rootView, id);
      if (ggEditReply == null) {
        break missingId;
      }

      id = R.id.gg_have_rating;
      ConstraintLayout ggHaveRating = ViewBindings.findChildViewById(rootView, id);
      if (ggHaveRating == null) {
        break missingId;
      }

      id = R.id.gg_no_rating;
      ConstraintLayout ggNoRating = ViewBindings.findChildViewById(rootView, id);
      if (ggNoRating == null) {
        break missingId;
      }

      id = R.id.gg_no_score;
      GMTextView ggNoScore = ViewBindings.findChildViewById(rootView, id);
      if (ggNoScore == null) {
        break missingId;
      }

      id = R.id.gg_number_review;
      GMTextView ggNumberReview = ViewBindings.findChildViewById(rootView, id);
      if (ggNumberReview == null) {
        break missingId;
      }

      id = R.id.gg_number_view;
      GMTextView ggNumberView = ViewBindings.findChildViewById(rootView, id);
      if (ggNumberView == null) {
        break missingId;
      }

      id = R.id.gg_percent;
      GMTextView ggPercent = ViewBindings.findChildViewById(rootView, id);
      if (ggPercent == null) {
        break missingId;
      }

      id = R.id.gg_rating;
      RatingBar ggRating = ViewBindings.findChildViewById(rootView, id);
      if (ggRating == null) {
        break missingId;
      }

      id = R.id.gg_rating2;
      RatingBar ggRating2 = ViewBindings.findChildViewById(rootView, id);
      if (ggRating2 == null) {
        break missingId;
      }

      id = R.id.ggRepliedText;
      GMTextView ggRepliedText = ViewBindings.findChildViewById(rootView, id);
      if (ggRepliedText == null) {
        break missingId;
      }

      id = R.id.gg_reply;
      Button ggReply = ViewBindings.findChildViewById(rootView, id);
      if (ggReply == null) {
        break missingId;
      }

      id = R.id.gg_review;
      GMTextView ggReview = ViewBindings.findChildViewById(rootView, id);
      if (ggReview == null) {
        break missingId;
      }

      id = R.id.gg_review_time;
      GMTextView ggReviewTime = ViewBindings.findChildViewById(rootView, id);
      if (ggReviewTime == null) {
        break missingId;
      }

      id = R.id.gg_reviewer_name;
      GMTextView ggReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (ggReviewerName == null) {
        break missingId;
      }

      id = R.id.gg_score;
      GMTextView ggScore = ViewBindings.findChildViewById(rootView, id);
      if (ggScore == null) {
        break missingId;
      }

      id = R.id.gg_time;
      GMTextView ggTime = ViewBindings.findChildViewById(rootView, id);
      if (ggTime == null) {
        break missingId;
      }

      id = R.id.gg_view;
      GMTextView ggView = ViewBindings.findChildViewById(rootView, id);
      if (ggView == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.lastUpdate;
      GMTextView lastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdate == null) {
        break missingId;
      }

      id = R.id.lineReply;
      // Only this lookup lands in a plain View local, so it can fail solely on absence, never on
      // the view's class.
      View lineReply = ViewBindings.findChildViewById(rootView, id);
      if (lineReply == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llLastReview;
      RelativeLayout llLastReview = ViewBindings.findChildViewById(rootView, id);
      if (llLastReview == null) {
        break missingId;
      }

      id = R.id.llNoLastReview;
      LinearLayout llNoLastReview = ViewBindings.findChildViewById(rootView, id);
      if (llNoLastReview == null) {
        break missingId;
      }

      id = R.id.llReplier;
      RelativeLayout llReplier = ViewBindings.findChildViewById(rootView, id);
      if (llReplier == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.replierName;
      GMTextView replierName = ViewBindings.findChildViewById(rootView, id);
      if (replierName == null) {
        break missingId;
      }

      id = R.id.txtNoReview;
      GMTextView txtNoReview = ViewBindings.findChildViewById(rootView, id);
      if (txtNoReview == null) {
        break missingId;
      }

      // Reached only when all thirty locals are non-null; the cast of rootView is the last check
      // that can still fail.
      return new BusinessPublisherGgViewBinding((LinearLayout) rootView, avatarReplier, ggAvatar,
          ggDeleteReply, ggEditReply, ggHaveRating, ggNoRating, ggNoScore, ggNumberReview,
          ggNumberView, ggPercent, ggRating, ggRating2, ggRepliedText, ggReply, ggReview,
          ggReviewTime, ggReviewerName, ggScore, ggTime, ggView, imgArrow, lastUpdate, lineReply,
          llInfo, llLastReview, llNoLastReview, llReplier, loadingView, replierName, txtNoReview);
    }
    // Turns the numeric id left by the break into its package:type/entry resource name, so a
    // failed gg_review lookup yields a message ending in id/gg_review.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it reaches whoever called bind or either inflate
    // overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
