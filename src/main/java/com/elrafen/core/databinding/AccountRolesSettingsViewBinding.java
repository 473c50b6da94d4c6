/*
 * Binds the account_roles_settings_view layout, rooted in a LinearLayout, to fourteen typed final
 * fields covering containers, a RecyclerView and text views. inflate creates the view tree and
 * passes it to bind, which resolves each child ID in a fixed order. bind either builds the binding
 * from all fourteen views or throws NullPointerException naming the first ID not found. The
 * binding holds no other state, so one instance maps to one inflated tree and shows whatever the
 * caller later does to those views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMLinearContainer;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * Only bind creates instances, since the constructor is private; the fields are final and set
 * once.
 */
public final class AccountRolesSettingsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMLinearContainer llClassAccessLocation;

  @NonNull
  public final GMLinearContainer llPos;

  @NonNull
  public final GMLinearContainer ltClassAccess;

  @NonNull
  public final GMLinearContainer ltCoachAccess;

  @NonNull
  public final GMLinearContainer ltLessonAccount;

  @NonNull
  public final RecyclerView rvRoles;

  @NonNull
  public final GMTextView titleInstructorBio;

  @NonNull
  public final GMTextView tvClassAccess;

  @NonNull
  public final GMTextView tvEmpty;

  @NonNull
  public final GMTextView tvViewPermissions;

  @NonNull
  public final GMTextView txtClassAccess;

  @NonNull
  public final GMTextView txtClassAccessLocation;

  @NonNull
  public final GMTextView txtLessonAccountStatus;

  @NonNull
  public final GMTextView txtPosLocation;

  /**
   * Assigns each argument unchanged. The argument order matches the order in which bind runs its
   * lookups, which is alphabetical by field name.
   */
  private AccountRolesSettingsViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMLinearContainer llClassAccessLocation, @NonNull GMLinearContainer llPos,
      @NonNull GMLinearContainer ltClassAccess, @NonNull GMLinearContainer ltCoachAccess,
      @NonNull GMLinearContainer ltLessonAccount, @NonNull RecyclerView rvRoles,
      @NonNull GMTextView titleInstructorBio, @NonNull GMTextView tvClassAccess,
      @NonNull GMTextView tvEmpty, @NonNull GMTextView tvViewPermissions,
      @NonNull GMTextView txtClassAccess, @NonNull GMTextView txtClassAccessLocation,
      @NonNull GMTextView txtLessonAccountStatus, @NonNull GMTextView txtPosLocation) {
    this.rootView = rootView;
    this.llClassAccessLocation = llClassAccessLocation;
    this.llPos = llPos;
    this.ltClassAccess = ltClassAccess;
    this.ltCoachAccess = ltCoachAccess;
    this.ltLessonAccount = ltLessonAccount;
    this.rvRoles = rvRoles;
    this.titleInstructorBio = titleInstructorBio;
    this.tvClassAccess = tvClassAccess;
    this.tvEmpty = tvEmpty;
    this.tvViewPermissions = tvViewPermissions;
    this.txtClassAccess = txtClassAccess;
    this.txtClassAccessLocation = txtClassAccessLocation;
    this.txtLessonAccountStatus = txtLessonAccountStatus;
    this.txtPosLocation = txtPosLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The caller receives a detached tree and must place
   * getRoot() in a container.
   */
  @NonNull
  public static AccountRolesSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRolesSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. bind needs that root for its cast to LinearLayout, and a given parent only supplies
    // the layout-parameter type.
    View root = inflater.inflate(R.layout.account_roles_settings_view, parent, false);
    // With attachToParent true, parent must be non-null because it is dereferenced. The root is
    // added before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout. The lookup order decides which ID is reported
   * when several are absent: if both tvEmpty and txtPosLocation are missing, only tvEmpty is
   * named, because it is checked first.
   */
  @NonNull
  public static AccountRolesSettingsViewBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.llClassAccessLocation;
      // An absent ID yields null and triggers the break. A present view of a different class fails
      // on assignment with ClassCastException instead.
      GMLinearContainer llClassAccessLocation = ViewBindings.findChildViewById(rootView, id);
      if (llClassAccessLocation == null) {
        break missingId;
      }

      id = R.id.llPos;
      GMLinearContainer llPos = ViewBindings.findChildViewById(rootView, id);
      if (llPos == null) {
        break missingId;
      }

      id = R.id.ltClassAccess;
      GMLinearContainer ltClassAccess = ViewBindings.findChildViewById(rootView, id);
      if (ltClassAccess == null) {
        break missingId;
      }

      id = R.id.ltCoachAccess;
      GMLinearContainer ltCoachAccess = ViewBindings.findChildViewById(rootView, id);
      if (ltCoachAccess == null) {
        break missingId;
      }

      id = R.id.ltLessonAccount;
      GMLinearContainer ltLessonAccount = ViewBindings.findChildViewById(rootView, id);
      if (ltLessonAccount == null) {
        break missingId;
      }

      id = R.id.rvRoles;
      RecyclerView rvRoles = ViewBindings.findChildViewById(rootView, id);
      if (rvRoles == null) {
        break missingId;
      }

      id = R.id.titleInstructorBio;
      GMTextView titleInstructorBio = ViewBindings.findChildViewById(rootView, id);
      if (titleInstructorBio == null) {
        break missingId;
      }

      id = R.id.tvClassAccess;
      GMTextView tvClassAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvClassAccess == null) {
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

      id = R.id.txtClassAccess;
      GMTextView txtClassAccess = ViewBindings.findChildViewById(rootView, id);
      if (txtClassAccess == null) {
        break missingId;
      }

      id = R.id.txtClassAccessLocation;
      GMTextView txtClassAccessLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtClassAccessLocation == null) {
        break missingId;
      }

      id = R.id.txtLessonAccountStatus;
      GMTextView txtLessonAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtLessonAccountStatus == null) {
        break missingId;
      }

      id = R.id.txtPosLocation;
      GMTextView txtPosLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtPosLocation == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast makes a root that is not a
      // LinearLayout throw ClassCastException.
      return new AccountRolesSettingsViewBinding((LinearLayout) rootView, llClassAccessLocation,
          llPos, ltClassAccess, ltCoachAccess, ltLessonAccount, rvRoles, titleInstructorBio,
          tvClassAccess, tvEmpty, tvViewPermissions, txtClassAccess, txtClassAccessLocation,
          txtLessonAccountStatus, txtPosLocation);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // to package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
