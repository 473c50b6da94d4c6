/*
 * Gives typed access to the views of the find_meet_date_range_dlg layout, whose root is a
 * RelativeLayout. The two inflate overloads inflate that layout and pass its root to bind, which
 * finds 19 required views by id and throws on the first missing one. The results feed a private
 * constructor that fills final fields once, following the same inflate-then-bind flow as
 * FinancePaymentFmBinding.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

/**
 * Built only by bind; the fields are final, so the object keeps pointing at the views of the tree
 * it was bound to.
 */
public final class FindMeetDateRangeDlgBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout's root element must be a
   * RelativeLayout or a subclass.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The six ODToggleButton fields from here through btnAll are a different class from the ODButton
   * used by btnCancel and btnDone; each id must hold the matching class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ODToggleButton btn14Days;

  @NonNull
  public final ODToggleButton btn1Year;

  @NonNull
  public final ODToggleButton btn30Days;

  @NonNull
  public final ODToggleButton btn7Days;

  @NonNull
  public final ODToggleButton btn90Days;

  @NonNull
  public final ODToggleButton btnAll;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  /**
   * btnEndDate and btnStartDate are typed LinearLayout, so the views under those ids must be
   * LinearLayouts, not button widgets.
   */
  @NonNull
  public final LinearLayout btnEndDate;

  @NonNull
  public final LinearLayout btnStartDate;

  /**
   * R.id.content here comes from com.elrafen.core.R, not android.R.id.content, and bind searches
   * only under rootView, so this is a view inside the inflated layout.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView txt14Days;

  @NonNull
  public final ODTextView txt1Year;

  @NonNull
  public final ODTextView txt30Days;

  @NonNull
  public final ODTextView txt7Days;

  @NonNull
  public final ODTextView txt90Days;

  @NonNull
  public final ODTextView txtAll;

  @NonNull
  public final ODTextView txtEndDate;

  @NonNull
  public final ODTextView txtStartDate;

  /**
   * Assigns without checking; bind has verified every argument is non-null. Arguments are matched
   * by position, and the six ODToggleButton and eight ODTextView parameters can be swapped among
   * themselves without a compile error.
   */
  private FindMeetDateRangeDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODToggleButton btn14Days, @NonNull ODToggleButton btn1Year,
      @NonNull ODToggleButton btn30Days, @NonNull ODToggleButton btn7Days,
      @NonNull ODToggleButton btn90Days, @NonNull ODToggleButton btnAll, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull LinearLayout btnEndDate,
      @NonNull LinearLayout btnStartDate, @NonNull LinearLayout content,
      @NonNull ODTextView txt14Days, @NonNull ODTextView txt1Year, @NonNull ODTextView txt30Days,
      @NonNull ODTextView txt7Days, @NonNull ODTextView txt90Days, @NonNull ODTextView txtAll,
      @NonNull ODTextView txtEndDate, @NonNull ODTextView txtStartDate) {
    this.rootView = rootView;
    this.btn14Days = btn14Days;
    this.btn1Year = btn1Year;
    this.btn30Days = btn30Days;
    this.btn7Days = btn7Days;
    this.btn90Days = btn90Days;
    this.btnAll = btnAll;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnEndDate = btnEndDate;
    this.btnStartDate = btnStartDate;
    this.content = content;
    this.txt14Days = txt14Days;
    this.txt1Year = txt1Year;
    this.txt30Days = txt30Days;
    this.txt7Days = txt7Days;
    this.txt90Days = txt90Days;
    this.txtAll = txtAll;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  /**
   * Returns the RelativeLayout bind received, narrowed from ViewBinding's View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindMeetDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindMeetDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams; attaching is left to the branch
    // below.
    View root = inflater.inflate(R.layout.find_meet_date_range_dlg, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is cast by the assignment to its typed local, so a wrong class throws
   * ClassCastException on that line, while an absent id leaves the block through a break.
   */
  @NonNull
  public static FindMeetDateRangeDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if the six toggle buttons and btnCancel are found but btnDone is not, id was last
    // set to R.id.btnDone, so the message names that id and the other 11 lookups are skipped.
    missingId: {
      id = R.id.btn14Days;
      ODToggleButton btn14Days = rootView.findViewById(id);
      if (btn14Days == null) {
        break missingId;
      }

      id = R.id.btn1Year;
      ODToggleButton btn1Year = rootView.findViewById(id);
      if (btn1Year == null) {
        break missingId;
      }

      id = R.id.btn30Days;
      ODToggleButton btn30Days = rootView.findViewById(id);
      if (btn30Days == null) {
        break missingId;
      }

      id = R.id.btn7Days;
      ODToggleButton btn7Days = rootView.findViewById(id);
      if (btn7Days == null) {
        break missingId;
      }

      id = R.id.btn90Days;
      ODToggleButton btn90Days = rootView.findViewById(id);
      if (btn90Days == null) {
        break missingId;
      }

      id = R.id.btnAll;
      ODToggleButton btnAll = rootView.findViewById(id);
      if (btnAll == null) {
        break missingId;
      }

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

      id = R.id.btnEndDate;
      LinearLayout btnEndDate = rootView.findViewById(id);
      if (btnEndDate == null) {
        break missingId;
      }

      id = R.id.btnStartDate;
      LinearLayout btnStartDate = rootView.findViewById(id);
      if (btnStartDate == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txt14Days;
      ODTextView txt14Days = rootView.findViewById(id);
      if (txt14Days == null) {
        break missingId;
      }

      id = R.id.txt1Year;
      ODTextView txt1Year = rootView.findViewById(id);
      if (txt1Year == null) {
        break missingId;
      }

      id = R.id.txt30Days;
      ODTextView txt30Days = rootView.findViewById(id);
      if (txt30Days == null) {
        break missingId;
      }

      id = R.id.txt7Days;
      ODTextView txt7Days = rootView.findViewById(id);
      if (txt7Days == null) {
        break missingId;
      }

      id = R.id.txt90Days;
      ODTextView txt90Days = rootView.findViewById(id);
      if (txt90Days == null) {
        break missingId;
      }

      id = R.id.txtAll;
      ODTextView txtAll = rootView.findViewById(id);
      if (txtAll == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      ODTextView txtEndDate = rootView.findViewById(id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      ODTextView txtStartDate = rootView.findViewById(id);
      if (txtStartDate == null) {
        break missingId;
      }

      // Reached only when all 19 lookups succeed; the RelativeLayout cast is the last step, so a
      // root of another class fails here with ClassCastException.
      return new FindMeetDateRangeDlgBinding((RelativeLayout) rootView, btn14Days, btn1Year,
          btn30Days, btn7Days, btn90Days, btnAll, btnCancel, btnDone, btnEndDate, btnStartDate,
          content, txt14Days, txt1Year, txt30Days, txt7Days, txt90Days, txtAll, txtEndDate,
          txtStartDate);
    }
    // Turns the failing id into its resource name for the message; the error type is
    // NullPointerException, matching FinancePaymentFmBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
