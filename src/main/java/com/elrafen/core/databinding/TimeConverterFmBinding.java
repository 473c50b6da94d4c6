/*
 * Binds the time_converter_fm layout: a RelativeLayout root with fourteen required children, among
 * them a NumPadView, a TimeTickerView, an ObservrableTimeView, an ODIconButton, a plain Button and
 * seven GMButtons. Either inflate overload inflates without attaching, optionally adds the root to
 * the parent, and passes it to bind. bind checks every id in declaration order and builds the
 * binding only when all are present. Otherwise it throws with the name of the first missing id.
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
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.views.ObservrableTimeView;
import com.elrafen.ondeck.ui.views.TimeTickerView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class TimeConverterFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnLCMFr;

  @NonNull
  public final GMButton btnLCMTo;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * btnReload is the platform Button, not a GMButton like the other button fields, so code that
   * treats every btn field as a GMButton will not compile against this one.
   */
  @NonNull
  public final Button btnReload;

  @NonNull
  public final GMButton btnSCMFr;

  @NonNull
  public final GMButton btnSCMTo;

  @NonNull
  public final GMButton btnSCYFr;

  @NonNull
  public final GMButton btnSCYTo;

  @NonNull
  public final GMButton btnSelect;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final NumPadView numPadView;

  /**
   * ttvConvertedTime and ttvSourceTime share a prefix but have different types, TimeTickerView and
   * ObservrableTimeView. bind fails with ClassCastException if the layout puts a view of the other
   * type under either id.
   */
  @NonNull
  public final TimeTickerView ttvConvertedTime;

  @NonNull
  public final ObservrableTimeView ttvSourceTime;

  @NonNull
  public final GMTextView txtComment;

  private TimeConverterFmBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnLCMFr,
      @NonNull GMButton btnLCMTo, @NonNull ODIconButton btnMenu, @NonNull Button btnReload,
      @NonNull GMButton btnSCMFr, @NonNull GMButton btnSCMTo, @NonNull GMButton btnSCYFr,
      @NonNull GMButton btnSCYTo, @NonNull GMButton btnSelect, @NonNull LinearLayout ltHeader,
      @NonNull NumPadView numPadView, @NonNull TimeTickerView ttvConvertedTime,
      @NonNull ObservrableTimeView ttvSourceTime, @NonNull GMTextView txtComment) {
    this.rootView = rootView;
    this.btnLCMFr = btnLCMFr;
    this.btnLCMTo = btnLCMTo;
    this.btnMenu = btnMenu;
    this.btnReload = btnReload;
    this.btnSCMFr = btnSCMFr;
    this.btnSCMTo = btnSCMTo;
    this.btnSCYFr = btnSCYFr;
    this.btnSCYTo = btnSCYTo;
    this.btnSelect = btnSelect;
    this.ltHeader = ltHeader;
    this.numPadView = numPadView;
    this.ttvConvertedTime = ttvConvertedTime;
    this.ttvSourceTime = ttvSourceTime;
    this.txtComment = txtComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeConverterFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); without a parent, the root's layout_ attributes are
    // not converted into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeConverterFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the RelativeLayout root that bind casts. If
    // attachToParent is true, the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.time_converter_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeConverterFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before every lookup, so the labelled break leaves it naming the one that
      // failed. With btnLCMFr and btnLCMTo present but btnMenu missing, the thrown message ends in
      // ':id/btnMenu' and the remaining eleven ids are never searched.
      id = R.id.btnLCMFr;
      GMButton btnLCMFr = ViewBindings.findChildViewById(rootView, id);
      if (btnLCMFr == null) {
        break missingId;
      }

      id = R.id.btnLCMTo;
      GMButton btnLCMTo = ViewBindings.findChildViewById(rootView, id);
      if (btnLCMTo == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btnSCMFr;
      GMButton btnSCMFr = ViewBindings.findChildViewById(rootView, id);
      if (btnSCMFr == null) {
        break missingId;
      }

      id = R.id.btnSCMTo;
      GMButton btnSCMTo = ViewBindings.findChildViewById(rootView, id);
      if (btnSCMTo == null) {
        break missingId;
      }

      id = R.id.btnSCYFr;
      GMButton btnSCYFr = ViewBindings.findChildViewById(rootView, id);
      if (btnSCYFr == null) {
        break missingId;
      }

      id = R.id.btnSCYTo;
      GMButton btnSCYTo = ViewBindings.findChildViewById(rootView, id);
      if (btnSCYTo == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      GMButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.numPadView;
      NumPadView numPadView = ViewBindings.findChildViewById(rootView, id);
      if (numPadView == null) {
        break missingId;
      }

      id = R.id.ttvConvertedTime;
      TimeTickerView ttvConvertedTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvConvertedTime == null) {
        break missingId;
      }

      id = R.id.ttvSourceTime;
      ObservrableTimeView ttvSourceTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvSourceTime == null) {
        break missingId;
      }

      id = R.id.txtComment;
      GMTextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      // All fourteen children were found at this point. The root must itself be a RelativeLayout,
      // or this cast throws ClassCastException before any binding exists.
      return new TimeConverterFmBinding((RelativeLayout) rootView, btnLCMFr, btnLCMTo, btnMenu,
          btnReload, btnSCMFr, btnSCMTo, btnSCYFr, btnSCYTo, btnSelect, ltHeader, numPadView,
          ttvConvertedTime, ttvSourceTime, txtComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than a lookup-specific type, so
    // callers that want to handle missing views must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
