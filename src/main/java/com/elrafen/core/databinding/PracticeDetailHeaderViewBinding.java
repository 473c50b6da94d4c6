/*
 * Binds the practice_detail_header_view layout's twelve child views to typed fields, with the root
 * held as a LinearLayout. The fields are mostly GMTextViews, plus an ImageView, three
 * LinearLayouts and a plain View. Both inflate overloads end in bind. bind looks up each id in
 * field order and builds the binding only when every view is present. Otherwise it throws a
 * NullPointerException naming the first id it could not find, so a returned binding never holds a
 * null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PracticeDetailHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnViewDetail;

  @NonNull
  public final GMTextView icPracticeType;

  @NonNull
  public final LinearLayout locationGroupPanel;

  @NonNull
  public final GMTextView locationTextView;

  @NonNull
  public final GMTextView practiceNameTextView;

  /**
   * Declared as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View rosterNameTextViewSeparator;

  @NonNull
  public final LinearLayout secondaryInfoPane;

  @NonNull
  public final GMTextView tvAuthor;

  @NonNull
  public final GMTextView tvDuration;

  @NonNull
  public final GMTextView tvRoster;

  @NonNull
  public final GMTextView tvStartDate;

  @NonNull
  public final LinearLayout viewSETimeContainer;

  /**
   * Private so that instances come only from bind, which null-checks every argument before calling
   * it.
   */
  private PracticeDetailHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnViewDetail, @NonNull GMTextView icPracticeType,
      @NonNull LinearLayout locationGroupPanel, @NonNull GMTextView locationTextView,
      @NonNull GMTextView practiceNameTextView, @NonNull View rosterNameTextViewSeparator,
      @NonNull LinearLayout secondaryInfoPane, @NonNull GMTextView tvAuthor,
      @NonNull GMTextView tvDuration, @NonNull GMTextView tvRoster, @NonNull GMTextView tvStartDate,
      @NonNull LinearLayout viewSETimeContainer) {
    this.rootView = rootView;
    this.btnViewDetail = btnViewDetail;
    this.icPracticeType = icPracticeType;
    this.locationGroupPanel = locationGroupPanel;
    this.locationTextView = locationTextView;
    this.practiceNameTextView = practiceNameTextView;
    this.rosterNameTextViewSeparator = rosterNameTextViewSeparator;
    this.secondaryInfoPane = secondaryInfoPane;
    this.tvAuthor = tvAuthor;
    this.tvDuration = tvDuration;
    this.tvRoster = tvRoster;
    this.tvStartDate = tvStartDate;
    this.viewSETimeContainer = viewSETimeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root's XML layout attributes get no LayoutParams until the root is
   * added to a parent.
   */
  @NonNull
  public static PracticeDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; parent only shapes its
    // LayoutParams here.
    View root = inflater.inflate(R.layout.practice_detail_header_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeDetailHeaderViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order matters for the error only: if tvAuthor and tvRoster are both absent, the message
    // names tvAuthor because it is looked up first.
    missingId: {
      id = R.id.btnViewDetail;
      ImageView btnViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnViewDetail == null) {
        break missingId;
      }

      id = R.id.icPracticeType;
      GMTextView icPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (icPracticeType == null) {
        break missingId;
      }

      // This lookup uses the id location_group_panel, while the field is locationGroupPanel.
      id = R.id.location_group_panel;
      LinearLayout locationGroupPanel = ViewBindings.findChildViewById(rootView, id);
      if (locationGroupPanel == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      GMTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.practiceNameTextView;
      GMTextView practiceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceNameTextView == null) {
        break missingId;
      }

      id = R.id.rosterNameTextViewSeparator;
      View rosterNameTextViewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rosterNameTextViewSeparator == null) {
        break missingId;
      }

      id = R.id.secondaryInfoPane;
      LinearLayout secondaryInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInfoPane == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      GMTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      GMTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvRoster;
      GMTextView tvRoster = ViewBindings.findChildViewById(rootView, id);
      if (tvRoster == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      GMTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.viewSETimeContainer;
      LinearLayout viewSETimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSETimeContainer == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new PracticeDetailHeaderViewBinding((LinearLayout) rootView, btnViewDetail,
          icPracticeType, locationGroupPanel, locationTextView, practiceNameTextView,
          rosterNameTextViewSeparator, secondaryInfoPane, tvAuthor, tvDuration, tvRoster,
          tvStartDate, viewSETimeContainer);
    }
    // id holds the value that failed, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
