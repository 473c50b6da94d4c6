/*
 * Binds the practice_customized_filter_dlg layout: a RelativeLayout root holding eight
 * descendants, namely cancel and done buttons, a content container, three LinearLayout containers
 * for available, category and selected filters, a name field and a title. Both inflate overloads
 * end in bind, which resolves each id within the given root and passes the views to the private
 * constructor. If any lookup fails, no binding is built and a NullPointerException names the first
 * missing id. All fields are final, so the references stay fixed for the binding's lifetime.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PracticeCustomizedFilterDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  /**
   * The three filter containers are exposed only as LinearLayout, so callers add or remove their
   * child views at runtime through these references.
   */
  @NonNull
  public final LinearLayout ltAvailableFilters;

  @NonNull
  public final LinearLayout ltFilterCategories;

  @NonNull
  public final LinearLayout ltSelectedFilters;

  /**
   * Editable field, typed as ODEditText so its text can be read back when the dialog is confirmed.
   */
  @NonNull
  public final ODEditText txtName;

  @NonNull
  public final ODTextView txtTitle;

  private PracticeCustomizedFilterDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull LinearLayout ltAvailableFilters, @NonNull LinearLayout ltFilterCategories,
      @NonNull LinearLayout ltSelectedFilters, @NonNull ODEditText txtName,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.ltAvailableFilters = ltAvailableFilters;
    this.ltFilterCategories = ltFilterCategories;
    this.ltSelectedFilters = ltSelectedFilters;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeCustomizedFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for inflating without a container, for example to pass getRoot() to a
    // dialog as its content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeCustomizedFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the dialog's root; when
    // attachToParent is true, a non-null parent is needed for the addView call below.
    View root = inflater.inflate(R.layout.practice_customized_filter_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeCustomizedFilterDlgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so the id left after a break is exactly the view that
    // was not found. With btnDone and txtTitle both absent, only btnDone is reported, because it
    // is checked first.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltAvailableFilters;
      LinearLayout ltAvailableFilters = rootView.findViewById(id);
      if (ltAvailableFilters == null) {
        break missingId;
      }

      id = R.id.ltFilterCategories;
      LinearLayout ltFilterCategories = rootView.findViewById(id);
      if (ltFilterCategories == null) {
        break missingId;
      }

      id = R.id.ltSelectedFilters;
      LinearLayout ltSelectedFilters = rootView.findViewById(id);
      if (ltSelectedFilters == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODEditText txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeeded; it throws ClassCastException unless the root
      // is a RelativeLayout.
      return new PracticeCustomizedFilterDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, ltAvailableFilters, ltFilterCategories, ltSelectedFilters, txtName, txtTitle);
    }
    // getResourceName renders the id as package:type/entry, giving a readable message rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
