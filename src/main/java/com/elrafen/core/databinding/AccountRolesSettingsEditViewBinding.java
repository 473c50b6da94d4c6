/*
 * Binds the views of the account_roles_settings_edit_view layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads pass their result to bind. bind
 * looks up seventeen child views by ID in a fixed order and stops at the first one that is absent,
 * throwing with that ID's resource name. Otherwise it builds the binding from the root ScrollView
 * and every view it found. Fields are set once in the private constructor and never change, so a
 * binding stays tied to the view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMCompoundIconButton;
import com.elrafen.gomocomponents.widgets.GMDropdownButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMLinearContainer;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Each instance holds the root and one reference per required child view.
 */
public final class AccountRolesSettingsEditViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final GMDropdownButton btnLessonAccessLocations;

  @NonNull
  public final GMDropdownButton btnLessonAccountStatus;

  @NonNull
  public final GMDropdownButton btnPointOfSaleLocation;

  @NonNull
  public final GMCheckBox cbInstructor;

  @NonNull
  public final GMEditText etInstructorBio;

  @NonNull
  public final GMTextView lbInstructorBio;

  @NonNull
  public final RelativeLayout llInstructor;

  @NonNull
  public final GMLinearContainer ltCoachAccess;

  @NonNull
  public final GMLinearContainer ltLessonAccessLocations;

  @NonNull
  public final GMLinearContainer ltLessonAccountAdmin;

  @NonNull
  public final GMLinearContainer ltPosContainer;

  @NonNull
  public final RecyclerView rvRoles;

  @NonNull
  public final GMTextView tvCoachSetting;

  @NonNull
  public final GMTextView tvEmpty;

  @NonNull
  public final GMTextView tvViewPermissions;

  @NonNull
  public final GMTextView txtInstructor;

  @NonNull
  public final GMCompoundIconButton vAddRoleBtn;

  /**
   * Stores the arguments as given. bind is the only caller in this class, and it passes a view for
   * every parameter in its own lookup order, so none is null.
   */
  private AccountRolesSettingsEditViewBinding(@NonNull ScrollView rootView,
      @NonNull GMDropdownButton btnLessonAccessLocations,
      @NonNull GMDropdownButton btnLessonAccountStatus,
      @NonNull GMDropdownButton btnPointOfSaleLocation, @NonNull GMCheckBox cbInstructor,
      @NonNull GMEditText etInstructorBio, @NonNull GMTextView lbInstructorBio,
      @NonNull RelativeLayout llInstructor, @NonNull GMLinearContainer ltCoachAccess,
      @NonNull GMLinearContainer ltLessonAccessLocations,
      @NonNull GMLinearContainer ltLessonAccountAdmin, @NonNull GMLinearContainer ltPosContainer,
      @NonNull RecyclerView rvRoles, @NonNull GMTextView tvCoachSetting, @NonNull GMTextView tvEmpty,
      @NonNull GMTextView tvViewPermissions, @NonNull GMTextView txtInstructor,
      @NonNull GMCompoundIconButton vAddRoleBtn) {
    this.rootView = rootView;
    this.btnLessonAccessLocations = btnLessonAccessLocations;
    this.btnLessonAccountStatus = btnLessonAccountStatus;
    this.btnPointOfSaleLocation = btnPointOfSaleLocation;
    this.cbInstructor = cbInstructor;
    this.etInstructorBio = etInstructorBio;
    this.lbInstructorBio = lbInstructorBio;
    this.llInstructor = llInstructor;
    this.ltCoachAccess = ltCoachAccess;
    this.ltLessonAccessLocations = ltLessonAccessLocations;
    this.ltLessonAccountAdmin = ltLessonAccountAdmin;
    this.ltPosContainer = ltPosContainer;
    this.rvRoles = rvRoles;
    this.tvCoachSetting = tvCoachSetting;
    this.tvEmpty = tvEmpty;
    this.tvViewPermissions = tvViewPermissions;
    this.txtInstructor = txtInstructor;
    this.vAddRoleBtn = vAddRoleBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The result is detached, and the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static AccountRolesSettingsEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRolesSettingsEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false keeps the returned view the layout's own root rather than
    // parent, which the later cast in bind depends on. A given parent still shapes the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.account_roles_settings_edit_view, parent, false);
    // When attachToParent is true, parent is dereferenced, so a non-null parent is required. The
    // view is added before bind runs, so a missing child still throws after the root is already
    // inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. rootView must be a ScrollView, or the final cast
   * throws ClassCastException, and every listed ID must exist beneath it.
   */
  @NonNull
  public static AccountRolesSettingsEditViewBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out so its ID can be reported.
    int id;
    // Each failed lookup jumps past the constructor call with id still holding the ID that failed.
    // For example, if the first sixteen lookups succeed and vAddRoleBtn is absent, control leaves
    // the block with id equal to R.id.vAddRoleBtn.
    missingId: {
      id = R.id.btnLessonAccessLocations;
      // findChildViewById searches beneath rootView and returns null when nothing matches. The
      // result is assigned to the declared type without a check, so a view of another class under
      // this ID fails with ClassCastException rather than being reported as missing.
      GMDropdownButton btnLessonAccessLocations = ViewBindings.findChildViewById(rootView, id);
      if (btnLessonAccessLocations == null) {
        break missingId;
      }

      id = R.id.btnLessonAccountStatus;
      GMDropdownButton btnLessonAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnLessonAccountStatus == null) {
        break missingId;
      }

      id = R.id.btnPointOfSaleLocation;
      GMDropdownButton btnPointOfSaleLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnPointOfSaleLocation == null) {
        break missingId;
      }

      id = R.id.cbInstructor;
      GMCheckBox cbInstructor = ViewBindings.findChildViewById(rootView, id);
      if (cbInstructor == null) {
        break missingId;
      }

      id = R.id.etInstructorBio;
      GMEditText etInstructorBio = ViewBindings.findChildViewById(rootView, id);
      if (etInstructorBio == null) {
        break missingId;
      }

      id = R.id.lbInstructorBio;
      GMTextView lbInstructorBio = ViewBindings.findChildViewById(rootView, id);
      if (lbInstructorBio == null) {
        break missingId;
      }

      id = R.id.llInstructor;
      RelativeLayout llInstructor = ViewBindings.findChildViewById(rootView, id);
      if (llInstructor == null) {
        break missingId;
      }

      id = R.id.ltCoachAccess;
      GMLinearContainer ltCoachAccess = ViewBindings.findChildViewById(rootView, id);
      if (ltCoachAccess == null) {
        break missingId;
      }

      id = R.id.ltLessonAccessLocations;
      GMLinearContainer ltLessonAccessLocations = ViewBindings.findChildViewById(rootView, id);
      if (ltLessonAccessLocations == null) {
        break missingId;
      }

      id = R.id.ltLessonAccountAdmin;
      GMLinearContainer ltLessonAccountAdmin = ViewBindings.findChildViewById(rootView, id);
      if (ltLessonAccountAdmin == null) {
        break missingId;
      }

      id = R.id.ltPosContainer;
      GMLinearContainer ltPosContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltPosContainer == null) {
        break missingId;
      }

      id = R.id.rvRoles;
      RecyclerView rvRoles = ViewBindings.findChildViewById(rootView, id);
      if (rvRoles == null) {
        break missingId;
      }

      id = R.id.tvCoachSetting;
      GMTextView tvCoachSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachSetting == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvViewPermissions;
      GMTextView tvViewPermissions = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPermissions == null) {
        break missingId;
      }

      id = R.id.txtInstructor;
      GMTextView txtInstructor = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructor == null) {
        break missingId;
      }

      id = R.id.vAddRoleBtn;
      GMCompoundIconButton vAddRoleBtn = ViewBindings.findChildViewById(rootView, id);
      if (vAddRoleBtn == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view, so no field of the result is
      // null.
      return new AccountRolesSettingsEditViewBinding((ScrollView) rootView,
          btnLessonAccessLocations, btnLessonAccountStatus, btnPointOfSaleLocation, cbInstructor,
          etInstructorBio, lbInstructorBio, llInstructor, ltCoachAccess, ltLessonAccessLocations,
          ltLessonAccountAdmin, ltPosContainer, rvRoles, tvCoachSetting, tvEmpty, tvViewPermissions,
          txtInstructor, vAddRoleBtn);
    }
    // getResourceName expands the numeric ID into its package:type/entry name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
