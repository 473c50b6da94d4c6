/*
 * Binds the fill_job_slots_fm layout: a RelativeLayout root with a header row (ltHeader,
 * txtHeader), three ODIconButtons and a JobSlotListView. inflate produces the root and passes it
 * to bind, which looks up the six children in order and throws a NullPointerException naming the
 * first ID it cannot find, so a returned binding has every field set.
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
import com.elrafen.jobmanager.jobdetail.JobSlotListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FillJobSlotsFmBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  /**
   * The three buttons share a type, so they are told apart only by the IDs bind looks up for each.
   */
  @NonNull public final ODIconButton btnBack;

  @NonNull public final ODIconButton btnHelp;

  @NonNull public final ODIconButton btnMenu;

  @NonNull public final JobSlotListView jobSlotListView;

  @NonNull public final LinearLayout ltHeader;

  @NonNull public final ODTextView txtHeader;

  /**
   * Three ODIconButton parameters come in a row, so their order must match the arguments in bind;
   * swapping two would still compile.
   */
  private FillJobSlotsFmBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp,
      @NonNull ODIconButton btnMenu,
      @NonNull JobSlotListView jobSlotListView,
      @NonNull LinearLayout ltHeader,
      @NonNull ODTextView txtHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.jobSlotListView = jobSlotListView;
    this.ltHeader = ltHeader;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FillJobSlotsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_* attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillJobSlotsFmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Forced to false so inflate returns the layout root rather than parent; the caller's flag is
    // applied by addView below, which throws NullPointerException if the flag is true and parent
    // is null.
    View root = inflater.inflate(R.layout.fill_job_slots_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillJobSlotsFmBinding bind(@NonNull View rootView) {
    // Resolves each required child in order; the first missing ID is reported below.
    int id;
    missingId:
    {
      // Each step sets id before searching, so a break reports the view that failed. Example: if
      // btnBack, btnHelp and btnMenu resolve but jobSlotListView does not, the message names
      // R.id.jobSlotListView, and ltHeader and txtHeader are not searched.
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.jobSlotListView;
      JobSlotListView jobSlotListView = ViewBindings.findChildViewById(rootView, id);
      if (jobSlotListView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      ODTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new FillJobSlotsFmBinding(
          (RelativeLayout) rootView, btnBack, btnHelp, btnMenu, jobSlotListView, ltHeader,
          txtHeader);
    }
    // getResourceName turns the failed ID into its "package:type/entry" name, or throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
