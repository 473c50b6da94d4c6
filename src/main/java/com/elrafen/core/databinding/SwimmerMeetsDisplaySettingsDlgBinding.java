/*
 * Binds the swimmer_meets_display_settings_dlg layout, whose root is a RelativeLayout, to a nested
 * action-button binding, two LinearLayouts and eight Switch views. inflate expands the layout and
 * passes its root to bind. bind looks up each child by id in field order, and the first missing
 * one throws a NullPointerException naming it. The bottomActions child is not kept as a View: bind
 * wraps it in a PartialDlgActionButtons2Binding, so callers reach its buttons through that nested
 * object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class SwimmerMeetsDisplaySettingsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This holds the binding for the included action-button layout, not a view, and is built in bind
   * from the view found under the bottomActions id.
   */
  @NonNull
  public final PartialDlgActionButtons2Binding bottomActions;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltDeclared;

  /**
   * The eight Switch fields are android.widget.Switch. A layout element of another class under one
   * of these ids throws ClassCastException in bind.
   */
  @NonNull
  public final Switch switchAgeGroup;

  @NonNull
  public final Switch switchApprovalStatus;

  @NonNull
  public final Switch switchBestTime;

  @NonNull
  public final Switch switchBonus;

  @NonNull
  public final Switch switchEntryTime;

  @NonNull
  public final Switch switchEventNumber;

  @NonNull
  public final Switch switchExhibition;

  @NonNull
  public final Switch switchGender;

  /**
   * Private, so instances come only from bind. The eight Switch parameters share one type, so
   * their order must match the fields or each switch would be bound to the wrong id.
   */
  private SwimmerMeetsDisplaySettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull PartialDlgActionButtons2Binding bottomActions, @NonNull LinearLayout content,
      @NonNull LinearLayout ltDeclared, @NonNull Switch switchAgeGroup,
      @NonNull Switch switchApprovalStatus, @NonNull Switch switchBestTime,
      @NonNull Switch switchBonus, @NonNull Switch switchEntryTime, @NonNull Switch switchEventNumber,
      @NonNull Switch switchExhibition, @NonNull Switch switchGender) {
    this.rootView = rootView;
    this.bottomActions = bottomActions;
    this.content = content;
    this.ltDeclared = ltDeclared;
    this.switchAgeGroup = switchAgeGroup;
    this.switchApprovalStatus = switchApprovalStatus;
    this.switchBestTime = switchBestTime;
    this.switchBonus = switchBonus;
    this.switchEntryTime = switchEntryTime;
    this.switchEventNumber = switchEventNumber;
    this.switchExhibition = switchExhibition;
    this.switchGender = switchGender;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerMeetsDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerMeetsDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not told to attach; addView does it only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.swimmer_meets_display_settings_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerMeetsDisplaySettingsDlgBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a break leaves it naming the first view not found.
    int id;
    missingId: {
      id = R.id.bottomActions;
      // The included view is looked up as a plain View because only the nested binding needs its
      // concrete type.
      View bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }
      // The nested bind runs before content and the switches are looked up. Anything it throws for
      // the included layout surfaces first and is not routed through the missing-id message below.
      PartialDlgActionButtons2Binding binding_bottomActions = PartialDlgActionButtons2Binding.bind(bottomActions);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltDeclared;
      LinearLayout ltDeclared = ViewBindings.findChildViewById(rootView, id);
      if (ltDeclared == null) {
        break missingId;
      }

      id = R.id.switchAgeGroup;
      Switch switchAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (switchAgeGroup == null) {
        break missingId;
      }

      id = R.id.switchApprovalStatus;
      Switch switchApprovalStatus = ViewBindings.findChildViewById(rootView, id);
      if (switchApprovalStatus == null) {
        break missingId;
      }

      id = R.id.switchBestTime;
      Switch switchBestTime = ViewBindings.findChildViewById(rootView, id);
      if (switchBestTime == null) {
        break missingId;
      }

      id = R.id.switchBonus;
      Switch switchBonus = ViewBindings.findChildViewById(rootView, id);
      if (switchBonus == null) {
        break missingId;
      }

      id = R.id.switchEntryTime;
      Switch switchEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (switchEntryTime == null) {
        break missingId;
      }

      id = R.id.switchEventNumber;
      Switch switchEventNumber = ViewBindings.findChildViewById(rootView, id);
      if (switchEventNumber == null) {
        break missingId;
      }

      id = R.id.switchExhibition;
      Switch switchExhibition = ViewBindings.findChildViewById(rootView, id);
      if (switchExhibition == null) {
        break missingId;
      }

      id = R.id.switchGender;
      Switch switchGender = ViewBindings.findChildViewById(rootView, id);
      if (switchGender == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup succeeds; another root class
      // throws ClassCastException here.
      return new SwimmerMeetsDisplaySettingsDlgBinding((RelativeLayout) rootView,
          binding_bottomActions, content, ltDeclared, switchAgeGroup, switchApprovalStatus,
          switchBestTime, switchBonus, switchEntryTime, switchEventNumber, switchExhibition,
          switchGender);
    }
    // Reached only through a break. The id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
