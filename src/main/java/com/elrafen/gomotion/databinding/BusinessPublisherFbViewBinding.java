/*
 * Binds the business publisher view layout, a LinearLayout root, to 21 typed child references.
 * These cover an avatar group, rating and no-rating containers, like and view count texts, review
 * texts, recommendation containers and texts, and a ProgressBar. The inflate overloads create the
 * tree and delegate to bind, which resolves every child by id in a fixed order and passes them, in
 * the same order, to the private constructor. Construction succeeds only when each lookup returns
 * a view; the first absent id aborts with a NullPointerException carrying its resource name. All
 * references are final, so a binding stays tied to one inflated tree.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;

public final class BusinessPublisherFbViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageGroupView fbAvatar;

  @NonNull
  public final ConstraintLayout fbNoRating;

  @NonNull
  public final GMTextView fbNoScore;

  @NonNull
  public final GMTextView fbNumberOpinion;

  @NonNull
  public final GMTextView fbNumberReview;

  @NonNull
  public final GMTextView fbPageLike;

  @NonNull
  public final GMTextView fbPageNumberLike;

  @NonNull
  public final GMTextView fbPageNumberView;

  @NonNull
  public final GMTextView fbPageView;

  /**
   * fbRating and fbNoRating are separate containers of different types, a RelativeLayout and a
   * ConstraintLayout, and bind requires both to be present.
   */
  @NonNull
  public final RelativeLayout fbRating;

  @NonNull
  public final ImageView fbRecommendation;

  @NonNull
  public final GMTextView fbReview;

  @NonNull
  public final GMTextView fbReviewTime;

  @NonNull
  public final GMTextView fbReviewerName;

  @NonNull
  public final GMTextView fbScore;

  @NonNull
  public final GMTextView fbTime;

  @NonNull
  public final LinearLayout llNoNewRecommendation;

  /**
   * Despite its ll prefix this field is a RelativeLayout, while llNoNewRecommendation is a
   * LinearLayout; bind looks each up as the type declared here.
   */
  @NonNull
  public final RelativeLayout llRecommendation;

  /**
   * The ProgressBar is required like every other child, so a layout without loadingView cannot be
   * bound.
   */
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final GMTextView txtNoRecommendation;

  @NonNull
  public final GMTextView txtRecommendation;

  /**
   * Parameter order must match the argument order in bind's constructor call; many parameters
   * share the GMTextView type, so a swap would still compile while wiring the wrong views.
   */
  private BusinessPublisherFbViewBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageGroupView fbAvatar, @NonNull ConstraintLayout fbNoRating,
      @NonNull GMTextView fbNoScore, @NonNull GMTextView fbNumberOpinion,
      @NonNull GMTextView fbNumberReview, @NonNull GMTextView fbPageLike,
      @NonNull GMTextView fbPageNumberLike, @NonNull GMTextView fbPageNumberView,
      @NonNull GMTextView fbPageView, @NonNull RelativeLayout fbRating,
      @NonNull ImageView fbRecommendation, @NonNull GMTextView fbReview,
      @NonNull GMTextView fbReviewTime, @NonNull GMTextView fbReviewerName,
      @NonNull GMTextView fbScore, @NonNull GMTextView fbTime,
      @NonNull LinearLayout llNoNewRecommendation, @NonNull RelativeLayout llRecommendation,
      @NonNull ProgressBar loadingView, @NonNull GMTextView txtNoRecommendation,
      @NonNull GMTextView txtRecommendation) {
    this.rootView = rootView;
    this.fbAvatar = fbAvatar;
    this.fbNoRating = fbNoRating;
    this.fbNoScore = fbNoScore;
    this.fbNumberOpinion = fbNumberOpinion;
    this.fbNumberReview = fbNumberReview;
    this.fbPageLike = fbPageLike;
    this.fbPageNumberLike = fbPageNumberLike;
    this.fbPageNumberView = fbPageNumberView;
    this.fbPageView = fbPageView;
    this.fbRating = fbRating;
    this.fbRecommendation = fbRecommendation;
    this.fbReview = fbReview;
    this.fbReviewTime = fbReviewTime;
    this.fbReviewerName = fbReviewerName;
    this.fbScore = fbScore;
    this.fbTime = fbTime;
    this.llNoNewRecommendation = llNoNewRecommendation;
    this.llRecommendation = llRecommendation;
    this.loadingView = loadingView;
    this.txtNoRecommendation = txtNoRecommendation;
    this.txtRecommendation = txtRecommendation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessPublisherFbViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessPublisherFbViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching, when requested, happens through
    // addView, so the returned binding always wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.business_publisher_fb_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the single-argument overload never reaches
      // this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessPublisherFbViewBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the failure path knows which id was tried last.
    int id;
    missingId: {
      // Lookups run in this order; if, say, fb_score is missing, the 14 lookups before it succeed,
      // id still holds R.id.fb_score, and the thrown message names that entry.
      id = R.id.fb_avatar;
      // findChildViewById searches below rootView, so each id must belong to a descendant rather
      // than to the root itself.
      AvatarImageGroupView fbAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fbAvatar == null) {
        break missingId;
      }

      id = R.id.fb_no_rating;
      ConstraintLayout fbNoRating = ViewBindings.findChildViewById(rootView, id);
      if (fbNoRating == null) {
        break missingId;
      }

      id = R.id.fb_no_score;
      GMTextView fbNoScore = ViewBindings.findChildViewById(rootView, id);
      if (fbNoScore == null) {
        break missingId;
      }

      id = R.id.fb_number_opinion;
      GMTextView fbNumberOpinion = ViewBindings.findChildViewById(rootView, id);
      if (fbNumberOpinion == null) {
        break missingId;
      }

      id = R.id.fb_number_review;
      GMTextView fbNumberReview = ViewBindings.findChildViewById(rootView, id);
      if (fbNumberReview == null) {
        break missingId;
      }

      id = R.id.fb_page_like;
      GMTextView fbPageLike = ViewBindings.findChildViewById(rootView, id);
      if (fbPageLike == null) {
        break missingId;
      }

      id = R.id.fb_page_number_like;
      GMTextView fbPageNumberLike = ViewBindings.findChildViewById(rootView, id);
      if (fbPageNumberLike == null) {
        break missingId;
      }

      id = R.id.fb_page_number_view;
      GMTextView fbPageNumberView = ViewBindings.findChildViewById(rootView, id);
      if (fbPageNumberView == null) {
        break missingId;
      }

      id = R.id.fb_page_view;
      GMTextView fbPageView = ViewBindings.findChildViewById(rootView, id);
      if (fbPageView == null) {
        break missingId;
      }

      id = R.id.fb_rating;
      RelativeLayout fbRating = ViewBindings.findChildViewById(rootView, id);
      if (fbRating == null) {
        break missingId;
      }

      id = R.id.fb_recommendation;
      ImageView fbRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (fbRecommendation == null) {
        break missingId;
      }

      id = R.id.fb_review;
      GMTextView fbReview = ViewBindings.findChildViewById(rootView, id);
      if (fbReview == null) {
        break missingId;
      }

      id = R.id.fb_review_time;
      GMTextView fbReviewTime = ViewBindings.findChildViewById(rootView, id);
      if (fbReviewTime == null) {
        break missingId;
      }

      id = R.id.fb_reviewer_name;
      GMTextView fbReviewerName = ViewBindings.findChildViewById(rootView, id);
      if (fbReviewerName == null) {
        break missingId;
      }

      id = R.id.fb_score;
      GMTextView fbScore = ViewBindings.findChildViewById(rootView, id);
      if (fbScore == null) {
        break missingId;
      }

      id = R.id.fb_time;
      GMTextView fbTime = ViewBindings.findChildViewById(rootView, id);
      if (fbTime == null) {
        break missingId;
      }

      // The ids switch from snake_case to camelCase here, and the last one, txt_recommendation, is
      // snake_case again; each field name is the camelCase form of its id.
      id = R.id.llNoNewRecommendation;
      LinearLayout llNoNewRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (llNoNewRecommendation == null) {
        break missingId;
      }

      id = R.id.llRecommendation;
      RelativeLayout llRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendation == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.txtNoRecommendation;
      GMTextView txtNoRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (txtNoRecommendation == null) {
        break missingId;
      }

      id = R.id.txt_recommendation;
      GMTextView txtRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (txtRecommendation == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException after all 21 lookups have passed.
      return new BusinessPublisherFbViewBinding((LinearLayout) rootView, fbAvatar, fbNoRating,
          fbNoScore, fbNumberOpinion, fbNumberReview, fbPageLike, fbPageNumberLike, fbPageNumberView,
          fbPageView, fbRating, fbRecommendation, fbReview, fbReviewTime, fbReviewerName, fbScore,
          fbTime, llNoNewRecommendation, llRecommendation, loadingView, txtNoRecommendation,
          txtRecommendation);
    }
    // getResourceName resolves the int id to its package:type/entry name; an id not present in the
    // resources would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
