/*
 * Wraps the time_standards_date_range_dlg layout, whose RelativeLayout root holds cancel and done
 * buttons, from-year and to-year buttons, and a content container. Either inflate overload leads
 * to bind. bind resolves the five children by ID in order, throws NullPointerException naming the
 * first one missing, and otherwise builds an immutable binding.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

/**
 * Every field is set once from bind's results, so each reference is non-null.
 */
public final class TimeStandardsDateRangeDlgBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout here, and getRoot keeps that concrete type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final ODCompoundButton btnFromYear;

  @NonNull
  public final ODCompoundButton btnToYear;

  @NonNull
  public final LinearLayout content;

  private TimeStandardsDateRangeDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull ODCompoundButton btnFromYear,
      @NonNull ODCompoundButton btnToYear, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnFromYear = btnFromYear;
    this.btnToYear = btnToYear;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent layout params.
   */
  @NonNull
  public static TimeStandardsDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; when attachToParent is true, addView adds the root afterwards,
   * and a later failure in bind leaves it attached.
   */
  @NonNull
  public static TimeStandardsDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_standards_date_range_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the cast in the constructor call throws after all
   * lookups pass.
   */
  @NonNull
  public static TimeStandardsDateRangeDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the most recently attempted ID, so a break from any check leaves the missing
    // view's ID in it.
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

      id = R.id.btnFromYear;
      ODCompoundButton btnFromYear = ViewBindings.findChildViewById(rootView, id);
      if (btnFromYear == null) {
        break missingId;
      }

      id = R.id.btnToYear;
      ODCompoundButton btnToYear = ViewBindings.findChildViewById(rootView, id);
      if (btnToYear == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new TimeStandardsDateRangeDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnFromYear, btnToYear, content);
    }
    // Example: if btnToYear is absent, id is R.id.btnToYear here, and its resource name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
