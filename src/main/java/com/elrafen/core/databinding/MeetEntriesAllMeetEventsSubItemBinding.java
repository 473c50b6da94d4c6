/*
 * Binds the meet_entries_all_meet_events_sub_item layout: a LinearLayout root with nine required
 * children, made up of three plain views, two RelativeLayouts and four GMTextView fields. inflate
 * builds the tree and routes it through bind, and bind is the only place an instance is made,
 * after every child has been found by ID. Lookups run in a fixed order and stop at the first
 * absent ID, whose resource name goes into the thrown NullPointerException; children after it are
 * not examined.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesAllMeetEventsSubItemBinding implements ViewBinding {
  /**
   * Private and returned through getRoot as a LinearLayout, the type bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnQualified;

  @NonNull
  public final View icnQualified;

  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final View sepDate;

  @NonNull
  public final GMTextView txtDOW;

  @NonNull
  public final GMTextView txtNumber;

  @NonNull
  public final GMTextView txtSession;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private: bind calls it only after all nine lookups have returned non-null, which keeps every
   * NonNull field filled.
   */
  private MeetEntriesAllMeetEventsSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnQualified, @NonNull View icnQualified,
      @NonNull RelativeLayout ltTitle, @NonNull View sepDate, @NonNull GMTextView txtDOW,
      @NonNull GMTextView txtNumber, @NonNull GMTextView txtSession, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnQualified = btnQualified;
    this.icnQualified = icnQualified;
    this.ltTitle = ltTitle;
    this.sepDate = sepDate;
    this.txtDOW = txtDOW;
    this.txtNumber = txtNumber;
    this.txtSession = txtSession;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesAllMeetEventsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller receives a detached root without
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that the returned view is the layout root itself, which
    // bind expects; attaching is handled separately.
    View root = inflater.inflate(R.layout.meet_entries_all_meet_events_sub_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is invoked on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsSubItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnQualified;
      // The generic lookup's result is cast to RelativeLayout here, so a view of another class
      // under btnQualified throws ClassCastException rather than reaching the null check.
      RelativeLayout btnQualified = ViewBindings.findChildViewById(rootView, id);
      if (btnQualified == null) {
        break missingId;
      }

      id = R.id.icnQualified;
      View icnQualified = ViewBindings.findChildViewById(rootView, id);
      if (icnQualified == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.sepDate;
      View sepDate = ViewBindings.findChildViewById(rootView, id);
      if (sepDate == null) {
        break missingId;
      }

      id = R.id.txtDOW;
      GMTextView txtDOW = ViewBindings.findChildViewById(rootView, id);
      if (txtDOW == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      GMTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtSession;
      GMTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all nine children exist; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new MeetEntriesAllMeetEventsSubItemBinding((LinearLayout) rootView, bottomLine,
          btnQualified, icnQualified, ltTitle, sepDate, txtDOW, txtNumber, txtSession, txtTitle);
    }
    // For example, if sepDate is absent, bottomLine, btnQualified, icnQualified and ltTitle were
    // already found, id equals R.id.sepDate, and the message names sepDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
