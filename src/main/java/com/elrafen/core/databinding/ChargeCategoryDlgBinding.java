/*
 * Keeps typed references to the views of layout R.layout.charge_category_dlg, so callers reach
 * them without repeated ID lookups. A caller either uses inflate, which inflates that layout and
 * passes the root to bind, or calls bind on a view already inflated from it. bind looks up eleven
 * child views by ID and creates the object only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing ID. The root must be a ConstraintLayout, because
 * bind casts it to that type.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ChargeCategoryDlgBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot. It is typed as ConstraintLayout because bind casts
   * the root view to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTextView ODTextView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final GMEditText etSearch;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final RecyclerView rcvCategories;

  @NonNull
  public final GMTextView tvNumber;

  @NonNull
  public final View vDivider;

  @NonNull
  public final View vSpace;

  /**
   * Private, so instances come only from bind, which calls this only after all eleven lookups have
   * returned non-null views. Each field is assigned once here and never reassigned.
   */
  private ChargeCategoryDlgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTextView ODTextView, @NonNull GMButton btnCancel, @NonNull GMButton btnDone,
      @NonNull CheckBox chkAll, @NonNull GMEditText etSearch, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull RecyclerView rcvCategories,
      @NonNull GMTextView tvNumber, @NonNull View vDivider, @NonNull View vSpace) {
    this.rootView = rootView;
    this.ODTextView = ODTextView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.chkAll = chkAll;
    this.etSearch = etSearch;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.rcvCategories = rcvCategories;
    this.tvNumber = tvNumber;
    this.vDivider = vDivider;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeCategoryDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeCategoryDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent, and that root is what bind needs. A non-null parent still supplies the
    // layout params.
    View root = inflater.inflate(R.layout.charge_category_dlg, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: if attachToParent is true and parent is null, this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeCategoryDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the ID that was not found. For
      // example, if btnDone is absent, the first two lookups pass, id equals R.id.btnDone, and the
      // message names that ID.
      id = R.id.ODTextView;
      AppTextView ODTextView = ViewBindings.findChildViewById(rootView, id);
      if (ODTextView == null) {
        break missingId;
      }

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

      id = R.id.chkAll;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.etSearch;
      GMEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.rcvCategories;
      RecyclerView rcvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rcvCategories == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      GMTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vSpace;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new ChargeCategoryDlgBinding((ConstraintLayout) rootView, ODTextView, btnCancel,
          btnDone, chkAll, etSearch, linearLayout2, linearLayout3, rcvCategories, tvNumber,
          vDivider, vSpace);
    }
    // getResourceName turns the int ID into its full name in package:type/entry form, which makes
    // the exception message readable instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
