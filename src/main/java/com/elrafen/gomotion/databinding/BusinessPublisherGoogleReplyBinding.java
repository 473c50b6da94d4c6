/*
 * Gives typed access to the seventeen child views of the business_publisher_google_reply layout,
 * among them a GMEditText and two GMButton controls. Inflating passes the new root to bind, which
 * checks each required child under it in a fixed order. It then either builds the binding or
 * throws with the name of the first id not found, so a binding never has an unset field.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;

public final class BusinessPublisherGoogleReplyBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, so the layout's top view has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageGroupView avatarReplier;

  @NonNull
  public final AvatarImageGroupView avatarReviewer;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final GMButton confirm;

  @NonNull
  public final GMTextView lastUpdate;

  /**
   * Stored as plain View, so whatever widget holds the line id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout llReplier;

  @NonNull
  public final GMTextView locationName;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final GMTextView replierName;

  @NonNull
  public final GMTextView review;

  @NonNull
  public final GMTextView reviewTime;

  @NonNull
  public final GMTextView reviewerName;

  @NonNull
  public final GMTextView text;

  @NonNull
  public final GMTextView title;

  /**
   * Typed as GMEditText, so a view with the txtMessage id but another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final GMEditText txtMessage;

  @NonNull
  public final GMTextView txtTerms;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check.
   */
  private BusinessPublisherGoogleReplyBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageGroupView avatarReplier, @NonNull AvatarImageGroupView avatarReviewer,
      @NonNull GMButton cancel, @NonNull GMButton confirm, @NonNull GMTextView lastUpdate,
      @NonNull View line, @NonNull RelativeLayout llReplier, @NonNull GMTextView locationName,
      @NonNull RatingBar rating, @NonNull GMTextView replierName, @NonNull GMTextView review,
      @NonNull GMTextView reviewTime, @NonNull GMTextView reviewerName, @NonNull GMTextView text,
      @NonNull GMTextView title, @NonNull GMEditText txtMessage, @NonNull GMTextView txtTerms) {
    this.rootView = rootView;
    this.avatarReplier = avatarReplier;
    this.avatarReviewer = avatarReviewer;
    this.cancel = cancel;
    this.confirm = confirm;
    this.lastUpdate = lastUpdate;
    this.line = line;
    this.llReplier = llReplier;
    this.locationName = locationName;
    this.rating = rating;
    this.replierName = replierName;
    this.review = review;
    this.reviewTime = reviewTime;
    this.reviewerName = reviewerName;
    this.text = text;
    this.title = title;
    this.txtMessage = txtMessage;
    this.txtTerms = txtTerms;
  }

  /**
   * Returns the root every field descends from; this is what to attach to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is inflated without layout parameters from any container.
   */
  @NonNull
  public static BusinessPublisherGoogleReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false, since the true case calls
   * parent.addView.
   */
  @NonNull
  public static BusinessPublisherGoogleReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps the returned view as the layout's own LinearLayout root instead of
    // the parent, which bind requires.
    View root = inflater.inflate(R.layout.business_publisher_google_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all seventeen children beneath rootView; if any is absent it throws instead of
   * returning.
   */
  @NonNull
  public static BusinessPublisherGoogleReplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Each failed check breaks out with id holding the id that was not found; success leaves only
    // through the return inside.
    missingId: {
      // If both cancel and confirm were absent, the message would name cancel, since lookups run
      // in this fixed order.
      id = R.id.avatarReplier;
      AvatarImageGroupView avatarReplier = ViewBindings.findChildViewById(rootView, id);
      if (avatarReplier == null) {
        break missingId;
      }

      id = R.id.avatarReviewer;
      AvatarImageGroupView avatarReviewer = ViewBindings.findChildViewById(rootView, id);
      if (avatarReviewer == null) {
        break missingId;
      }

      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      GMButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.lastUpdate;
      GMTextView lastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdate == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llReplier;
      RelativeLayout llReplier = ViewBindings.findChildViewById(rootView, id);
      if (llReplier == null) {
        break missingId;
      }

      id = R.id.locationName;
      GMTextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.replierName;
      GMTextView replierName = ViewBindings.findChildViewById(rootView, id);
      if (replierName == null) {
        break missingId;
      }

      id = R.id.review;
      GMTextView review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.reviewTime;
      GMTextView reviewTime = ViewBindings.findChildViewById(rootView, id);
      if (reviewTime == null) {
        break missingId;
      }

      id = R.id.reviewerName;
      GMTextView reviewerName = ViewBindings.findChildViewById(rootView, id);
      if (reviewerName == null) {
        break missingId;
      }

      id = R.id.text;
      GMTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      GMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      GMEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTerms;
      GMTextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      // Every local is non-null here, and the cast of rootView is the last thing that can fail.
      return new BusinessPublisherGoogleReplyBinding((LinearLayout) rootView, avatarReplier,
          avatarReviewer, cancel, confirm, lastUpdate, line, llReplier, locationName, rating,
          replierName, review, reviewTime, reviewerName, text, title, txtMessage, txtTerms);
    }
    // The resource name puts the readable entry name of the missing id into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
