/*
 * Wraps the race_review_view layout so callers reach its header row, result list, labels, checkbox
 * and buttons through typed final fields instead of repeated id lookups. Callers either inflate
 * the layout through one of the two inflate methods or pass an existing view to bind. Both routes
 * end in bind, which resolves all eight child views and only then builds the instance through the
 * private constructor. The fields are final, so a binding stays tied to the one view tree it was
 * created from.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * View references for race_review_view.
 */
public final class RaceReviewViewBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the passed view to LinearLayout, so a layout whose top element is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundButton btnNextRace;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final ODTextView lblAll;

  @NonNull
  public final ODTextView lblNoEvents;

  /**
   * Declared as StickyListHeadersListView, so the layout's lstResults element must be that class
   * or a subclass; a mismatched element surfaces as a ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public final StickyListHeadersListView lstResults;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltTimeRaceResultsHeader;

  private RaceReviewViewBinding(@NonNull LinearLayout rootView, @NonNull ODCompoundButton btnNextRace, @NonNull ODIconButton btnToggle, @NonNull CheckBox chkAll, @NonNull ODTextView lblAll, @NonNull ODTextView lblNoEvents, @NonNull StickyListHeadersListView lstResults, @NonNull LinearLayout ltAction, @NonNull LinearLayout ltTimeRaceResultsHeader) {
    this.rootView = rootView;
    this.btnNextRace = btnNextRace;
    this.btnToggle = btnToggle;
    this.chkAll = chkAll;
    this.lblAll = lblAll;
    this.lblNoEvents = lblNoEvents;
    this.lstResults = lstResults;
    this.ltAction = ltAction;
    this.ltTimeRaceResultsHeader = ltTimeRaceResultsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceReviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaceReviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and the attach is done by hand below, so bind receives the
    // inflated root itself rather than the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.race_review_view, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceReviewViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // Each lookup runs in field order and the first null breaks out, so a later missing view is
    // not reported until the earlier ones exist; for example, if btnToggle is absent, id equals
    // R.id.btnToggle at the break and the exception names that resource.
    missingId: {
      id = R.id.btnNextRace;
      ODCompoundButton btnNextRace = ViewBindings.findChildViewById(rootView, id);
      if (btnNextRace == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.lblAll;
      ODTextView lblAll = ViewBindings.findChildViewById(rootView, id);
      if (lblAll == null) {
        break missingId;
      }

      id = R.id.lblNoEvents;
      ODTextView lblNoEvents = ViewBindings.findChildViewById(rootView, id);
      if (lblNoEvents == null) {
        break missingId;
      }

      id = R.id.lstResults;
      StickyListHeadersListView lstResults = ViewBindings.findChildViewById(rootView, id);
      if (lstResults == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltTimeRaceResultsHeader;
      LinearLayout ltTimeRaceResultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeRaceResultsHeader == null) {
        break missingId;
      }

      return new RaceReviewViewBinding((LinearLayout) rootView, btnNextRace, btnToggle, chkAll, lblAll, lblNoEvents, lstResults, ltAction, ltTimeRaceResultsHeader);
    }
    // getResourceName gives the full package:type/entry name, so the message shows a readable id
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
