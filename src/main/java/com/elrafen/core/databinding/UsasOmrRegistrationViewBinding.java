/*
 * Binds usas_omr_registration_view. inflate parses the layout with a LinearLayout root, and bind
 * finds an ODActionButtonView, a LinearLayout, a TableView and a GMTextView among its descendants.
 * All four are required. bind throws naming the first absent id in that order, and otherwise
 * builds the object through the private constructor.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.tableview.TableView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;

public final class UsasOmrRegistrationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final LinearLayout ltAction;

  /**
   * bind's typed assignment checks the found view's class, so a view with this id of another class
   * throws ClassCastException.
   */
  @NonNull
  public final TableView tableView;

  @NonNull
  public final GMTextView tvEmptyResult;

  /**
   * Stores the views unchanged. bind is its only caller and passes non-null arguments in the same
   * order as the fields are declared.
   */
  private UsasOmrRegistrationViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnMessage, @NonNull LinearLayout ltAction,
      @NonNull TableView tableView, @NonNull GMTextView tvEmptyResult) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.ltAction = ltAction;
    this.tableView = tableView;
    this.tvEmptyResult = tvEmptyResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasOmrRegistrationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasOmrRegistrationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the LinearLayout root and not parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.usas_omr_registration_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasOmrRegistrationViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    // Example: a root with btnMessage and tableView but no ltAction breaks at the second lookup.
    // The message names ltAction, and tableView is never searched for.
    missingId: {
      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.tableView;
      TableView tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.tvEmptyResult;
      GMTextView tvEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyResult == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all four lookups succeed, so a wrong root type surfaces
      // only when every child is present.
      return new UsasOmrRegistrationViewBinding((LinearLayout) rootView, btnMessage, ltAction,
          tableView, tvEmptyResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
