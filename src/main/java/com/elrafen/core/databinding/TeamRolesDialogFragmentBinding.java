/*
 * Holds typed references to the fourteen child views of the team_roles_dialog_fragment layout,
 * whose top-level view is a LinearLayout. Callers use either inflate overload, which inflates the
 * layout and then calls bind, or call bind directly on a view they already have. bind checks each
 * id in field order and builds the binding only if all are present. The first missing one ends the
 * checks with an exception naming its resource. Each field is final and is set once in the private
 * constructor.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMLinearContainer;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;

public final class TeamRolesDialogFragmentBinding implements ViewBinding {
  /**
   * Unlike the other role layouts, the root here is a LinearLayout, and bind casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMTextView btnCancelSearch;

  @NonNull
  public final GMButton btnClear;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final SwitchCompat icnCoach;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout ltBottom;

  @NonNull
  public final RelativeLayout modelInputGroupSearchIcon;

  @NonNull
  public final GMEditText modelInputSearch;

  @NonNull
  public final RecyclerView rvRoles;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final GMTextView tvEmpty;

  @NonNull
  public final GMLinearContainer vCoachSwitch;

  /**
   * Private, so an instance can only come from bind, after all fourteen lookups have succeeded.
   */
  private TeamRolesDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMTextView btnCancelSearch, @NonNull GMButton btnClear,
      @NonNull GMButton btnDone, @NonNull SwitchCompat icnCoach, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout ltBottom, @NonNull RelativeLayout modelInputGroupSearchIcon,
      @NonNull GMEditText modelInputSearch, @NonNull RecyclerView rvRoles,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MsTextInputLayout textInputLayout,
      @NonNull GMTextView tvEmpty, @NonNull GMLinearContainer vCoachSwitch) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCancelSearch = btnCancelSearch;
    this.btnClear = btnClear;
    this.btnDone = btnDone;
    this.icnCoach = icnCoach;
    this.llSearch = llSearch;
    this.ltBottom = ltBottom;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.rvRoles = rvRoles;
    this.swipeRefresh = swipeRefresh;
    this.textInputLayout = textInputLayout;
    this.tvEmpty = tvEmpty;
    this.vCoachSwitch = vCoachSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so layout params on the root element are not applied and the root stays
   * detached until the caller adds it.
   */
  @NonNull
  public static TeamRolesDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamRolesDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's layout params
    // while still returning the root itself. Attaching inside inflate would return the parent
    // instead and break bind.
    View root = inflater.inflate(R.layout.team_roles_dialog_fragment, parent, false);
    // addView is called on parent without a check, so attachToParent set to true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamRolesDialogFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id stays outside the block so its value survives each break. Checks follow field order, so
    // if both btnCancel and tvEmpty are missing, the first check fails and the message names
    // btnCancel.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCancelSearch;
      GMTextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.btnClear;
      GMButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.icnCoach;
      SwitchCompat icnCoach = ViewBindings.findChildViewById(rootView, id);
      if (icnCoach == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.model_inputGroup_search_icon;
      // The same id is bound as an ImageView in the instructors layout but as a RelativeLayout
      // here. Because the lookup is generic, a view of the wrong type throws ClassCastException at
      // this assignment.
      RelativeLayout modelInputGroupSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelInputGroupSearchIcon == null) {
        break missingId;
      }

      id = R.id.model_input_search;
      GMEditText modelInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (modelInputSearch == null) {
        break missingId;
      }

      id = R.id.rvRoles;
      RecyclerView rvRoles = ViewBindings.findChildViewById(rootView, id);
      if (rvRoles == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      MsTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vCoachSwitch;
      GMLinearContainer vCoachSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vCoachSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast needs the passed root to be a
      // LinearLayout.
      return new TeamRolesDialogFragmentBinding((LinearLayout) rootView, btnCancel, btnCancelSearch,
          btnClear, btnDone, icnCoach, llSearch, ltBottom, modelInputGroupSearchIcon,
          modelInputSearch, rvRoles, swipeRefresh, textInputLayout, tvEmpty, vCoachSwitch);
    }
    // getResourceName gives a name like package:id/name for the message, and throws
    // Resources.NotFoundException if the id is not among these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
