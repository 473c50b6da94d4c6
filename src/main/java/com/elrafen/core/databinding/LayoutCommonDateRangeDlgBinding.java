/*
 * Binds layout_common_date_range_dlg. inflate creates the tree, and bind finds a nested button
 * row, six preset GMRadioButtons, start and end date containers with their text views, and a
 * content LinearLayout. The private constructor stores them under a RelativeLayout root. The
 * button row is not kept as a plain view but passed through PartialDlgActionButtons2Binding.bind,
 * so its children are reached through bottomButtons.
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
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class LayoutCommonDateRangeDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding produced from the view with id bottomButtons rather than that view itself.
   */
  @NonNull
  public final PartialDlgActionButtons2Binding bottomButtons;

  @NonNull
  public final GMRadioButton btn14Days;

  @NonNull
  public final GMRadioButton btn1Year;

  @NonNull
  public final GMRadioButton btn30Days;

  @NonNull
  public final GMRadioButton btn7Days;

  @NonNull
  public final GMRadioButton btn90Days;

  @NonNull
  public final GMRadioButton btnAll;

  @NonNull
  public final LinearLayout btnEndDate;

  @NonNull
  public final LinearLayout btnStartDate;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView txtEndDate;

  @NonNull
  public final GMTextView txtStartDate;

  /**
   * Private; only bind calls it, after every lookup, including the nested bind, has returned.
   */
  private LayoutCommonDateRangeDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull PartialDlgActionButtons2Binding bottomButtons, @NonNull GMRadioButton btn14Days,
      @NonNull GMRadioButton btn1Year, @NonNull GMRadioButton btn30Days,
      @NonNull GMRadioButton btn7Days, @NonNull GMRadioButton btn90Days,
      @NonNull GMRadioButton btnAll, @NonNull LinearLayout btnEndDate,
      @NonNull LinearLayout btnStartDate, @NonNull LinearLayout content,
      @NonNull GMTextView txtEndDate, @NonNull GMTextView txtStartDate) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.btn14Days = btn14Days;
    this.btn1Year = btn1Year;
    this.btn30Days = btn30Days;
    this.btn7Days = btn7Days;
    this.btn90Days = btn90Days;
    this.btnAll = btnAll;
    this.btnEndDate = btnEndDate;
    this.btnStartDate = btnStartDate;
    this.content = content;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches. The manual addView keeps
    // the return value tied to the inflated dialog root and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_date_range_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonDateRangeDlgBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break reports the first missing view, starting with
    // bottomButtons.
    missingId: {
      id = R.id.bottomButtons;
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      // The nested bind runs as soon as the row is found, before the radio buttons are looked up.
      // Anything it throws therefore surfaces ahead of a missing btn14Days and never reaches the
      // message below.
      PartialDlgActionButtons2Binding bindingBottomButtons = PartialDlgActionButtons2Binding.bind(bottomButtons);

      // Radio buttons are checked in the written order: 14 days, 1 year, 30, 7 and 90 days, then
      // all. With btn7Days and btnAll both missing, btn7Days is the one named.
      id = R.id.btn14Days;
      GMRadioButton btn14Days = ViewBindings.findChildViewById(rootView, id);
      if (btn14Days == null) {
        break missingId;
      }

      id = R.id.btn1Year;
      GMRadioButton btn1Year = ViewBindings.findChildViewById(rootView, id);
      if (btn1Year == null) {
        break missingId;
      }

      id = R.id.btn30Days;
      GMRadioButton btn30Days = ViewBindings.findChildViewById(rootView, id);
      if (btn30Days == null) {
        break missingId;
      }

      id = R.id.btn7Days;
      GMRadioButton btn7Days = ViewBindings.findChildViewById(rootView, id);
      if (btn7Days == null) {
        break missingId;
      }

      id = R.id.btn90Days;
      GMRadioButton btn90Days = ViewBindings.findChildViewById(rootView, id);
      if (btn90Days == null) {
        break missingId;
      }

      id = R.id.btnAll;
      GMRadioButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      // The start and end date entries are LinearLayout containers, paired with the separate
      // GMTextView fields txtStartDate and txtEndDate looked up afterwards.
      id = R.id.btnEndDate;
      LinearLayout btnEndDate = ViewBindings.findChildViewById(rootView, id);
      if (btnEndDate == null) {
        break missingId;
      }

      id = R.id.btnStartDate;
      LinearLayout btnStartDate = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDate == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      GMTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      GMTextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      return new LayoutCommonDateRangeDlgBinding((RelativeLayout) rootView, bindingBottomButtons,
          btn14Days, btn1Year, btn30Days, btn7Days, btn90Days, btnAll, btnEndDate, btnStartDate,
          content, txtEndDate, txtStartDate);
    }
    // Reached only by a break from the block, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
