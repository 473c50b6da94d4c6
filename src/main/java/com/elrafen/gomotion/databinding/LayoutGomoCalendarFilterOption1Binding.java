package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCompoundIconButton;
import com.elrafen.gomotion.R;

/**
 * Use the static factory methods to create an instance of this class.
 *
 * <p>Use {@link LayoutGomoCalendarFilterOption1Binding#inflate} when a layout is
 * inflated into the caller's view hierarchy. Use
 * {@link LayoutGomoCalendarFilterOption1Binding#inflate(LayoutInflater, ViewGroup, boolean)}
 * to programmatically inflate this layout for an Adapter view.
 *
 * <p>Use {@link LayoutGomoCalendarFilterOption1Binding#bind(View)} when the layout was inflated in another layout.
 * This is usually used with {@code <include>} tags.
 */
public final class LayoutGomoCalendarFilterOption1Binding implements ViewBinding {
  /**
   * The root is a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCompoundIconButton btnAppointmentsOption;

  @NonNull
  public final GMCompoundIconButton btnClassesOption;

  @NonNull
  public final GMCompoundIconButton btnMyViewOption;

  @NonNull
  public final GMCompoundIconButton btnPracticesOption;

  /**
   * Only bind calls this, and only after all four buttons are found, so none is null.
   */
  private LayoutGomoCalendarFilterOption1Binding(@NonNull LinearLayout rootView,
      @NonNull GMCompoundIconButton btnAppointmentsOption,
      @NonNull GMCompoundIconButton btnClassesOption,
      @NonNull GMCompoundIconButton btnMyViewOption,
      @NonNull GMCompoundIconButton btnPracticesOption) {
    this.rootView = rootView;
    this.btnAppointmentsOption = btnAppointmentsOption;
    this.btnClassesOption = btnClassesOption;
    this.btnMyViewOption = btnMyViewOption;
    this.btnPracticesOption = btnPracticesOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGomoCalendarFilterOption1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent drops the root's layout_ attributes from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGomoCalendarFilterOption1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded, so the inflater returns the root itself. Attaching
    // happens below.
    View root = inflater.inflate(R.layout.layout_gomo_calendar_filter_option1, parent, false);
    if (attachToParent) {
      // This needs a non-null parent when attachToParent is true, or a NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGomoCalendarFilterOption1Binding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      // The buttons are looked up in this order, and the first one missing ends the search.
      id = R.id.btnAppointmentsOption;
      GMCompoundIconButton btnAppointmentsOption = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentsOption == null) {
        break missingId;
      }

      id = R.id.btnClassesOption;
      GMCompoundIconButton btnClassesOption = ViewBindings.findChildViewById(rootView, id);
      if (btnClassesOption == null) {
        break missingId;
      }

      id = R.id.btnMyViewOption;
      GMCompoundIconButton btnMyViewOption = ViewBindings.findChildViewById(rootView, id);
      if (btnMyViewOption == null) {
        break missingId;
      }

      id = R.id.btnPracticesOption;
      GMCompoundIconButton btnPracticesOption = ViewBindings.findChildViewById(rootView, id);
      if (btnPracticesOption == null) {
        break missingId;
      }

      // A non-LinearLayout root throws ClassCastException here.
      return new LayoutGomoCalendarFilterOption1Binding((LinearLayout) rootView,
          btnAppointmentsOption, btnClassesOption, btnMyViewOption, btnPracticesOption);
    }
    // id is the id from the lookup that broke out, resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
