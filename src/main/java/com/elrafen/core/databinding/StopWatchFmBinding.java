/*
 * Binds the stop_watch_fm layout, whose RelativeLayout root holds eight named children, among them
 * two ClockView instances, a TimeTickerView and GM-library buttons. inflate builds the tree and
 * hands it to bind. bind checks each id in turn, stops at the first absent one, and otherwise
 * creates the binding through the private constructor. The public fields are final and are set
 * once, so a binding always refers to the one view tree it was built from.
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

import com.elrafen.cooltools.stopwatch.ClockView;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMImageButton;
import com.elrafen.ondeck.ui.views.TimeTickerView;

public final class StopWatchFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMImageButton btnUnifiedReset;

  @NonNull
  public final GMButton btnUnifiedStart;

  @NonNull
  public final ClockView clockView1;

  @NonNull
  public final ClockView clockView2;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltUnifiedMode;

  @NonNull
  public final View separator;

  @NonNull
  public final TimeTickerView ttvUnifiedRunningTime;

  /**
   * Private so that only bind, after finding every view, can create an instance; it stores the
   * references and does no other work.
   */
  private StopWatchFmBinding(@NonNull RelativeLayout rootView,
      @NonNull GMImageButton btnUnifiedReset, @NonNull GMButton btnUnifiedStart,
      @NonNull ClockView clockView1, @NonNull ClockView clockView2, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltUnifiedMode, @NonNull View separator,
      @NonNull TimeTickerView ttvUnifiedRunningTime) {
    this.rootView = rootView;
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
  public static StopWatchFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopWatchFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately false here: parent only contributes layout params, and the
    // explicit addView below adds the view once; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.stop_watch_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopWatchFmBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves the block it names exactly the
    // view that was not found.
    missingId: {
      id = R.id.btnUnifiedReset;
      // findChildViewById is generic, so the assignment to a typed local performs an unchecked
      // cast; if the XML uses a different view class for this id, ClassCastException is thrown
      // here instead of a missing-view error.
      GMImageButton btnUnifiedReset = ViewBindings.findChildViewById(rootView, id);
      if (btnUnifiedReset == null) {
        break missingId;
      }

      id = R.id.btnUnifiedStart;
      GMButton btnUnifiedStart = ViewBindings.findChildViewById(rootView, id);
      if (btnUnifiedStart == null) {
        break missingId;
      }

      // clockView1 and clockView2 have the same type but separate ids; if the ids were swapped in
      // the XML, the two fields would silently refer to each other's clock, because no type check
      // can catch that.
      id = R.id.clockView1;
      ClockView clockView1 = ViewBindings.findChildViewById(rootView, id);
      if (clockView1 == null) {
        break missingId;
      }

      id = R.id.clockView2;
      ClockView clockView2 = ViewBindings.findChildViewById(rootView, id);
      if (clockView2 == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltUnifiedMode;
      LinearLayout ltUnifiedMode = ViewBindings.findChildViewById(rootView, id);
      if (ltUnifiedMode == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.ttvUnifiedRunningTime;
      TimeTickerView ttvUnifiedRunningTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvUnifiedRunningTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, matching the type getRoot
      // returns.
      return new StopWatchFmBinding((RelativeLayout) rootView, btnUnifiedReset, btnUnifiedStart,
          clockView1, clockView2, ltHeader, ltUnifiedMode, separator, ttvUnifiedRunningTime);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing
    // ttvUnifiedRunningTime gives a message ending in id/ttvUnifiedRunningTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
