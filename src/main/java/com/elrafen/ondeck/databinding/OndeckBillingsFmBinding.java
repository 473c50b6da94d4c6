/*
 * Wraps the ondeck_billings_fm layout, exposing its billings list, back, help and menu buttons,
 * header row and title as typed final fields. Both inflate variants build the layout and pass the
 * root to bind, the only path to an instance since the constructor is private. bind looks up six
 * ids in a fixed order and throws on the first one absent, so a returned binding holds only
 * non-null views.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.OnDeckBillingsListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class OndeckBillingsFmBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, typed as RelativeLayout to match the layout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OnDeckBillingsListView billingsListView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView txtTitle;

  private OndeckBillingsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull OnDeckBillingsListView billingsListView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.billingsListView = billingsListView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OndeckBillingsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OndeckBillingsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the binding can be built before attaching; addView
    // below attaches instead and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ondeck_billings_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OndeckBillingsFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of this block with id holding the id that failed, so the error
    // names the first missing view in the order below; later lookups are skipped.
    missingId: {
      id = R.id.billingsListView;
      OnDeckBillingsListView billingsListView = rootView.findViewById(id);
      if (billingsListView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      // btnBack, btnHelp and btnMenu all need ODIconButton in the layout; a different view class
      // under one of these ids throws ClassCastException on assignment.
      ODIconButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = rootView.findViewById(id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException after all lookups
      // succeed.
      return new OndeckBillingsFmBinding((RelativeLayout) rootView, billingsListView, btnBack,
          btnHelp, btnMenu, ltHeader, txtTitle);
    }
    // getResourceName converts the numeric id into its resource name so the message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
