/*
 * Wraps the time_standard_swimmers_view layout and holds direct references to its four sort
 * headers, apply button, no-data label, swimmer list and three inner linear layouts. Both inflate
 * overloads end in bind, and callers can also pass an already inflated root straight to bind. bind
 * looks up each child by resource ID in a fixed order and stops at the first one it cannot find,
 * so a binding object exists only when every listed view is present. getRoot returns the
 * LinearLayout that the lookups started from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODSortColumnHeader;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind.
 */
public final class TimeStandardSwimmersViewBinding implements ViewBinding {
  /**
   * The root stays private and is exposed only through getRoot, typed as the concrete
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODSortColumnHeader btnAgeSort;

  @NonNull
  public final ODActionButtonView btnApplySwimUp;

  @NonNull
  public final ODSortColumnHeader btnBestTimeSort;

  @NonNull
  public final ODSortColumnHeader btnDeltaSort;

  @NonNull
  public final ODSortColumnHeader btnNameSort;

  @NonNull
  public final GMTextView lblNoData;

  @NonNull
  public final ExpandableListView lstSwimmers;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltTab;

  /**
   * Private so that bind's presence checks cannot be skipped; it stores the references exactly as
   * given.
   */
  private TimeStandardSwimmersViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODSortColumnHeader btnAgeSort, @NonNull ODActionButtonView btnApplySwimUp,
      @NonNull ODSortColumnHeader btnBestTimeSort, @NonNull ODSortColumnHeader btnDeltaSort,
      @NonNull ODSortColumnHeader btnNameSort, @NonNull GMTextView lblNoData,
      @NonNull ExpandableListView lstSwimmers, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltNavigation, @NonNull LinearLayout ltTab) {
    this.rootView = rootView;
    this.btnAgeSort = btnAgeSort;
    this.btnApplySwimUp = btnApplySwimUp;
    this.btnBestTimeSort = btnBestTimeSort;
    this.btnDeltaSort = btnDeltaSort;
    this.btnNameSort = btnNameSort;
    this.lblNoData = lblNoData;
    this.lstSwimmers = lstSwimmers;
    this.ltAction = ltAction;
    this.ltNavigation = ltNavigation;
    this.ltTab = ltTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static TimeStandardSwimmersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always passed false, so parent only supplies layout params. Attaching, when
   * asked, is done by addView before bind runs, so if bind then throws, the root stays added to
   * parent.
   */
  @NonNull
  public static TimeStandardSwimmersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_standard_swimmers_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the constructor call casts it; a different root type
   * throws ClassCastException only after all ten lookups succeed.
   */
  @NonNull
  public static TimeStandardSwimmersViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a failed lookup breaks out of this block, id still
    // holds the missing view's ID.
    missingId: {
      // Lookups run in this order, so if both btnAgeSort and lstSwimmers are absent, the exception
      // names only btnAgeSort.
      id = R.id.btnAgeSort;
      ODSortColumnHeader btnAgeSort = ViewBindings.findChildViewById(rootView, id);
      if (btnAgeSort == null) {
        break missingId;
      }

      id = R.id.btnApplySwimUp;
      ODActionButtonView btnApplySwimUp = ViewBindings.findChildViewById(rootView, id);
      if (btnApplySwimUp == null) {
        break missingId;
      }

      id = R.id.btnBestTimeSort;
      ODSortColumnHeader btnBestTimeSort = ViewBindings.findChildViewById(rootView, id);
      if (btnBestTimeSort == null) {
        break missingId;
      }

      id = R.id.btnDeltaSort;
      ODSortColumnHeader btnDeltaSort = ViewBindings.findChildViewById(rootView, id);
      if (btnDeltaSort == null) {
        break missingId;
      }

      id = R.id.btnNameSort;
      ODSortColumnHeader btnNameSort = ViewBindings.findChildViewById(rootView, id);
      if (btnNameSort == null) {
        break missingId;
      }

      id = R.id.lblNoData;
      GMTextView lblNoData = ViewBindings.findChildViewById(rootView, id);
      if (lblNoData == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      ExpandableListView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null.
      return new TimeStandardSwimmersViewBinding((LinearLayout) rootView, btnAgeSort,
          btnApplySwimUp, btnBestTimeSort, btnDeltaSort, btnNameSort, lblNoData, lstSwimmers,
          ltAction, ltNavigation, ltTab);
    }
    // Example: if the layout lacks lstSwimmers, id equals R.id.lstSwimmers here and the message
    // ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException instead of returning null, so callers never get a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
