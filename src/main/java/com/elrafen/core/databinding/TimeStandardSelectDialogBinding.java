/*
 * Binds the time_standard_select_dialog layout: a RelativeLayout root holding a menu icon button,
 * a header LinearLayout, a TimeStandardSelectView and an included block of action buttons. The
 * included block is not exposed as a raw view but wrapped in its own
 * PartialDlgActionButtons2Binding, so its buttons are reached through ltAction. inflate builds the
 * tree and calls bind, which finds each child in order and throws naming the first one missing.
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
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.timestandards.regions.TimeStandardSelectView;

public final class TimeStandardSelectDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * Nested binding for the included layout; its root is the view found with id ltAction.
   */
  @NonNull
  public final PartialDlgActionButtons2Binding ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final TimeStandardSelectView timeStandardSelectView;

  private TimeStandardSelectDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ODIconButton btnMenu, @NonNull PartialDlgActionButtons2Binding ltAction,
      @NonNull LinearLayout ltHeader,
      @NonNull TimeStandardSelectView timeStandardSelectView) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.timeStandardSelectView = timeStandardSelectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout root. The parent, which must be non-null
    // when attachToParent is true, is added to separately.
    View root = inflater.inflate(R.layout.time_standard_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSelectDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltAction;
      // Looked up as a plain View because it is the root of an included layout and gets typed by
      // its own binding on the next line.
      View ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }
      // Runs before the ltHeader and timeStandardSelectView lookups. Any exception thrown by the
      // nested bind leaves this method directly, bypassing the message built below.
      PartialDlgActionButtons2Binding binding_ltAction = PartialDlgActionButtons2Binding.bind(ltAction);

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.timeStandardSelectView;
      TimeStandardSelectView timeStandardSelectView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardSelectView == null) {
        break missingId;
      }

      return new TimeStandardSelectDialogBinding((RelativeLayout) rootView, btnMenu,
          binding_ltAction, ltHeader, timeStandardSelectView);
    }
    // Names the id of the first top-level lookup that returned null; failures inside the nested
    // binding never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
