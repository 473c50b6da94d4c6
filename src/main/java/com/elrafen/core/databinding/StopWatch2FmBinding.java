/*
 * Binds the views of the stop_watch_2_fm layout to typed final fields behind a RelativeLayout
 * root, including two ClockView instances and a TimeTickerView. Both inflate overloads end in
 * bind, which checks ten child IDs in declared order. It builds an instance only when all ten are
 * found and otherwise reports the first missing ID in a NullPointerException.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.cooltools.stopwatch.ClockView;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class StopWatch2FmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * A plain android.widget.Button, unlike the other buttons here, so a view under this ID only has
   * to be a Button or a subclass of it.
   */
  @NonNull
  public final Button btnReload;

  @NonNull
  public final ODIconButton btnUnifiedReset;

  @NonNull
  public final ODButton btnUnifiedStart;

  /**
   * clockView1 and clockView2 share a type and differ only by the ID each was found under.
   */
  @NonNull
  public final ClockView clockView1;

  @NonNull
  public final ClockView clockView2;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltUnifiedMode;

  /**
   * Declared as plain View, so any view class under this ID passes bind.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TimeTickerView ttvUnifiedRunningTime;

  /**
   * Private, so instances exist only after bind has found all ten views. It only stores the
   * references.
   */
  private StopWatch2FmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull Button btnReload, @NonNull ODIconButton btnUnifiedReset,
      @NonNull ODButton btnUnifiedStart, @NonNull ClockView clockView1,
      @NonNull ClockView clockView2, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltUnifiedMode, @NonNull View separator,
      @NonNull TimeTickerView ttvUnifiedRunningTime) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnReload = btnReload;
    this.btnUnifiedReset = btnUnifiedReset;
    this.btnUnifiedStart = btnUnifiedStart;
    this.clockView1 = clockView1;
    this.clockView2 = clockView2;
    this.ltHeader = ltHeader;
    this.ltUnifiedMode = ltUnifiedMode;
    this.separator = separator;
    this.ttvUnifiedRunningTime = ttvUnifiedRunningTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopWatch2FmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopWatch2FmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself, which bind
    // requires. The parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.stop_watch_2_fm, parent, false);
    // parent must be non-null when attachToParent is true, because it receives addView before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopWatch2FmBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its ID so it can be reported.
    int id;
    // Every check assigns id before its lookup, so a break leaves id on the failed view for the
    // throw below.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReload;
      Button btnReload = rootView.findViewById(id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btnUnifiedReset;
      ODIconButton btnUnifiedReset = rootView.findViewById(id);
      if (btnUnifiedReset == null) {
        break missingId;
      }

      id = R.id.btnUnifiedStart;
      ODButton btnUnifiedStart = rootView.findViewById(id);
      if (btnUnifiedStart == null) {
        break missingId;
      }

      // Worked case of the order rule: with clockView1 and clockView2 both missing, the message
      // names only clockView1.
      id = R.id.clockView1;
      ClockView clockView1 = rootView.findViewById(id);
      if (clockView1 == null) {
        break missingId;
      }

      id = R.id.clockView2;
      ClockView clockView2 = rootView.findViewById(id);
      if (clockView2 == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltUnifiedMode;
      LinearLayout ltUnifiedMode = rootView.findViewById(id);
      if (ltUnifiedMode == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.ttvUnifiedRunningTime;
      TimeTickerView ttvUnifiedRunningTime = rootView.findViewById(id);
      if (ttvUnifiedRunningTime == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. A root that is not a RelativeLayout
      // throws ClassCastException at this cast.
      return new StopWatch2FmBinding((RelativeLayout) rootView, btnMenu, btnReload, btnUnifiedReset,
          btnUnifiedStart, clockView1, clockView2, ltHeader, ltUnifiedMode, separator,
          ttvUnifiedRunningTime);
    }
    // Turns the ID into its package:type/entry resource name so the failure points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
