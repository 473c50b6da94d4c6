/*
 * Binds the meet_entries_meet_sub_item layout to fifteen typed child references under a
 * RelativeLayout root. The children include a declare button, a selection checkbox, a calendar
 * section, touch-pad views, a link button list, a divider and several ODTextView labels. inflate
 * builds the tree and passes it to bind. bind searches for each child in a fixed order, and at the
 * first absent one it abandons construction and throws with that id's resource name. As a result,
 * a returned binding holds all fifteen references.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODLinkButtonList;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODVerticalTextView;

public final class MeetEntriesMeetSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnDeclare;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final CheckBox chkSelectItem;

  /**
   * Typed as plain View, so any widget class with this id is accepted; menuDivider is typed the
   * same way.
   */
  @NonNull
  public final View icnTouchpad;

  @NonNull
  public final ODLinkButtonList ltButtons;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final LinearLayout ltTouchPad;

  @NonNull
  public final View menuDivider;

  @NonNull
  public final ODTextView txtDateRange;

  /**
   * Unlike the other labels this is an ODVerticalTextView, so the view found under txtHidden must
   * be that class or a subclass, or the lookup throws ClassCastException.
   */
  @NonNull
  public final ODVerticalTextView txtHidden;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtMonthRange;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtTouchPadLiveLink;

  @NonNull
  public final ODTextView txtYear;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private MeetEntriesMeetSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnDeclare, @NonNull LinearLayout calendar, @NonNull CheckBox chkSelectItem,
      @NonNull View icnTouchpad, @NonNull ODLinkButtonList ltButtons, @NonNull LinearLayout ltTitle,
      @NonNull LinearLayout ltTouchPad, @NonNull View menuDivider, @NonNull ODTextView txtDateRange,
      @NonNull ODVerticalTextView txtHidden, @NonNull ODTextView txtLocation,
      @NonNull ODTextView txtMonthRange, @NonNull ODTextView txtName,
      @NonNull ODTextView txtTouchPadLiveLink, @NonNull ODTextView txtYear) {
    this.rootView = rootView;
    this.btnDeclare = btnDeclare;
    this.calendar = calendar;
    this.chkSelectItem = chkSelectItem;
    this.icnTouchpad = icnTouchpad;
    this.ltButtons = ltButtons;
    this.ltTitle = ltTitle;
    this.ltTouchPad = ltTouchPad;
    this.menuDivider = menuDivider;
    this.txtDateRange = txtDateRange;
    this.txtHidden = txtHidden;
    this.txtLocation = txtLocation;
    this.txtMonthRange = txtMonthRange;
    this.txtName = txtName;
    this.txtTouchPadLiveLink = txtTouchPadLiveLink;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller is responsible for adding getRoot
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps root as the inflated view. Letting the
    // inflater attach would return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.meet_entries_meet_sub_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each call runs up to fifteen findViewById searches and allocates a new binding; nothing is
    // cached on the view, so a caller that binds the same item repeatedly repeats all the
    // searches.
    missingId: {
      id = R.id.btnDeclare;
      ODButton btnDeclare = rootView.findViewById(id);
      if (btnDeclare == null) {
        break missingId;
      }

      id = R.id.calendar;
      LinearLayout calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.chkSelectItem;
      CheckBox chkSelectItem = rootView.findViewById(id);
      if (chkSelectItem == null) {
        break missingId;
      }

      id = R.id.icnTouchpad;
      View icnTouchpad = rootView.findViewById(id);
      if (icnTouchpad == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      // The view found must be an ODLinkButtonList or a subclass; any other class throws
      // ClassCastException here instead of reaching the error path.
      ODLinkButtonList ltButtons = rootView.findViewById(id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.ltTouchPad;
      LinearLayout ltTouchPad = rootView.findViewById(id);
      if (ltTouchPad == null) {
        break missingId;
      }

      // The field is menuDivider, but the id is menu_divider, so a missing divider is reported
      // under menu_divider.
      id = R.id.menu_divider;
      View menuDivider = rootView.findViewById(id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.txtDateRange;
      ODTextView txtDateRange = rootView.findViewById(id);
      if (txtDateRange == null) {
        break missingId;
      }

      id = R.id.txtHidden;
      ODVerticalTextView txtHidden = rootView.findViewById(id);
      if (txtHidden == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = rootView.findViewById(id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMonthRange;
      ODTextView txtMonthRange = rootView.findViewById(id);
      if (txtMonthRange == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtTouchPadLiveLink;
      ODTextView txtTouchPadLiveLink = rootView.findViewById(id);
      if (txtTouchPadLiveLink == null) {
        break missingId;
      }

      id = R.id.txtYear;
      ODTextView txtYear = rootView.findViewById(id);
      if (txtYear == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast requires a RelativeLayout root.
      return new MeetEntriesMeetSubItemBinding((RelativeLayout) rootView, btnDeclare, calendar,
          chkSelectItem, icnTouchpad, ltButtons, ltTitle, ltTouchPad, menuDivider, txtDateRange,
          txtHidden, txtLocation, txtMonthRange, txtName, txtTouchPadLiveLink, txtYear);
    }
    // id holds the first failed lookup. A missing txtYear, the last one searched, is reported only
    // after the fourteen before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
