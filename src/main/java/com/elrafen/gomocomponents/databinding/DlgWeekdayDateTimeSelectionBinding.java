/*
 * Typed holder for the views of the dlg_weekday_date_time_selection layout: two GMButtons, a
 * GMDropdownButton, two GMDateInputViews, an inner LinearLayout and four GMTextViews under a
 * LinearLayout root. Callers either inflate the layout, which then runs bind, or pass an already
 * inflated root straight to bind. bind looks up every child by ID and throws a
 * NullPointerException naming the first ID it cannot find. So any binding that gets constructed
 * holds all ten child views, none of them null.
 */
package com.elrafen.gomocomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMDateInputView;
import com.elrafen.gomocomponents.widgets.GMDropdownButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class DlgWeekdayDateTimeSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final GMDropdownButton dropWeekday;

  @NonNull
  public final GMDateInputView inputEndView;

  @NonNull
  public final GMDateInputView inputStartView;

  @NonNull
  public final LinearLayout llWeekday;

  @NonNull
  public final GMTextView tvEndLabel;

  @NonNull
  public final GMTextView tvError;

  @NonNull
  public final GMTextView tvStartLabel;

  @NonNull
  public final GMTextView tvWeekday;

  private DlgWeekdayDateTimeSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone,
      @NonNull GMDropdownButton dropWeekday, @NonNull GMDateInputView inputEndView,
      @NonNull GMDateInputView inputStartView, @NonNull LinearLayout llWeekday,
      @NonNull GMTextView tvEndLabel, @NonNull GMTextView tvError,
      @NonNull GMTextView tvStartLabel, @NonNull GMTextView tvWeekday) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.dropWeekday = dropWeekday;
    this.inputEndView = inputEndView;
    this.inputStartView = inputStartView;
    this.llWeekday = llWeekday;
    this.tvEndLabel = tvEndLabel;
    this.tvError = tvError;
    this.tvStartLabel = tvStartLabel;
    this.tvWeekday = tvWeekday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgWeekdayDateTimeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgWeekdayDateTimeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent then only supplies layout
    // params for the root, and attaching is done as a separate step below.
    View root = inflater.inflate(R.layout.dlg_weekday_date_time_selection, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; parent must then be non-null or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgWeekdayDateTimeSelectionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    // The labeled block works as a forward jump: each failed lookup breaks out to the throw below,
    // and the return is reached only when all ten lookups succeed.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.dropWeekday;
      GMDropdownButton dropWeekday = ViewBindings.findChildViewById(rootView, id);
      if (dropWeekday == null) {
        break missingId;
      }

      id = R.id.inputEndView;
      GMDateInputView inputEndView = ViewBindings.findChildViewById(rootView, id);
      if (inputEndView == null) {
        break missingId;
      }

      id = R.id.inputStartView;
      GMDateInputView inputStartView = ViewBindings.findChildViewById(rootView, id);
      if (inputStartView == null) {
        break missingId;
      }

      id = R.id.llWeekday;
      LinearLayout llWeekday = ViewBindings.findChildViewById(rootView, id);
      if (llWeekday == null) {
        break missingId;
      }

      id = R.id.tvEndLabel;
      GMTextView tvEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEndLabel == null) {
        break missingId;
      }

      id = R.id.tvError;
      GMTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvStartLabel;
      GMTextView tvStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLabel == null) {
        break missingId;
      }

      id = R.id.tvWeekday;
      GMTextView tvWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekday == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException here.
      return new DlgWeekdayDateTimeSelectionBinding((LinearLayout) rootView, btnCancel, btnDone,
          dropWeekday, inputEndView, inputStartView, llWeekday, tvEndLabel, tvError, tvStartLabel,
          tvWeekday);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, a missing
    // tvError gives a message ending in ":id/tvError".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
