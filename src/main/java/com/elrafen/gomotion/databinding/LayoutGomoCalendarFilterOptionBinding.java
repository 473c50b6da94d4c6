package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterTextIconButton;

/**
 * Use the static factory methods to create an instance of this class.
 *
 * <p>Use {@link LayoutGomoCalendarFilterOptionBinding#inflate} when a layout is
 * inflated into the caller's view hierarchy. Use
 * {@link LayoutGomoCalendarFilterOptionBinding#inflate(LayoutInflater, ViewGroup, boolean)}
 * to programmatically inflate this layout for an Adapter view.
 *
 * <p>Use {@link LayoutGomoCalendarFilterOptionBinding#bind(View)} when the layout was inflated in another layout.
 * This is usually used with {@code <include>} tags.
 */
public final class LayoutGomoCalendarFilterOptionBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, which both getRoot and the cast in bind rely on.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This uses the same id as in LayoutGomoCalendarFilterOption1Binding but a different view type,
   * so each binding only fits a layout whose views have its own types.
   */
  @NonNull
  public final ODCompoundCenterTextIconButton btnAppointmentsOption;

  @NonNull
  public final ODCompoundCenterTextIconButton btnClassesOption;

  @NonNull
  public final ODCompoundCenterTextIconButton btnMyViewOption;

  @NonNull
  public final ODCompoundCenterTextIconButton btnPracticesOption;

  /**
   * Private. Instances come only from bind, after every lookup has succeeded.
   */
  private LayoutGomoCalendarFilterOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundCenterTextIconButton btnAppointmentsOption,
      @NonNull ODCompoundCenterTextIconButton btnClassesOption,
      @NonNull ODCompoundCenterTextIconButton btnMyViewOption,
      @NonNull ODCompoundCenterTextIconButton btnPracticesOption) {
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
  public static LayoutGomoCalendarFilterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are lost.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGomoCalendarFilterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. The add below is what actually attaches the view.
    View root = inflater.inflate(R.layout.layout_gomo_calendar_filter_option, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGomoCalendarFilterOptionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Only the first missing button in this order is reported.
      id = R.id.btnAppointmentsOption;
      ODCompoundCenterTextIconButton btnAppointmentsOption = ViewBindings.findChildViewById(rootView, id);
      if (btnAppointmentsOption == null) {
        break missingId;
      }

      id = R.id.btnClassesOption;
      ODCompoundCenterTextIconButton btnClassesOption = ViewBindings.findChildViewById(rootView, id);
      if (btnClassesOption == null) {
        break missingId;
      }

      id = R.id.btnMyViewOption;
      ODCompoundCenterTextIconButton btnMyViewOption = ViewBindings.findChildViewById(rootView, id);
      if (btnMyViewOption == null) {
        break missingId;
      }

      id = R.id.btnPracticesOption;
      ODCompoundCenterTextIconButton btnPracticesOption = ViewBindings.findChildViewById(rootView, id);
      if (btnPracticesOption == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new LayoutGomoCalendarFilterOptionBinding((LinearLayout) rootView, btnAppointmentsOption,
          btnClassesOption, btnMyViewOption, btnPracticesOption);
    }
    // id holds the failed lookup's id, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
