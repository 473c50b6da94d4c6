/*
 * Binds the usa_swimming_registration_view_2 layout, whose LinearLayout root holds a table view,
 * an action row and four action buttons. The inflate overloads create the layout and pass its root
 * to bind. bind finds all six children by id in declaration order and builds the instance only
 * when none is missing; otherwise it throws with the missing view's resource name. getRoot returns
 * that same LinearLayout for the caller to place.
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
import com.elrafen.ondeck.ui.tableview.TableView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;

public final class UsaSwimmingRegistrationView2Binding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class. A layout whose top element is
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnExport;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODActionButtonView btnMultiEdit;

  @NonNull
  public final ODActionButtonView btnRebuildID;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final TableView tableView;

  private UsaSwimmingRegistrationView2Binding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnExport, @NonNull ODActionButtonView btnMessage,
      @NonNull ODActionButtonView btnMultiEdit, @NonNull ODActionButtonView btnRebuildID,
      @NonNull LinearLayout ltAction, @NonNull TableView tableView) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.btnMessage = btnMessage;
    this.btnMultiEdit = btnMultiEdit;
    this.btnRebuildID = btnRebuildID;
    this.ltAction = ltAction;
    this.tableView = tableView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsaSwimmingRegistrationView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so that inflate returns the layout root and not the parent.
   * Attaching is then done with addView, which needs a non-null parent when attachToParent is
   * true.
   */
  @NonNull
  public static UsaSwimmingRegistrationView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usa_swimming_registration_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below the root, so a matching id on the root view itself is not found.
   * The first of the six ids not found, in the order btnExport through tableView, is the one
   * reported.
   */
  @NonNull
  public static UsaSwimmingRegistrationView2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.btnExport;
      ODActionButtonView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnMultiEdit;
      ODActionButtonView btnMultiEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiEdit == null) {
        break missingId;
      }

      id = R.id.btnRebuildID;
      ODActionButtonView btnRebuildID = ViewBindings.findChildViewById(rootView, id);
      if (btnRebuildID == null) {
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

      // Reached only after all six lookups returned non-null views.
      return new UsaSwimmingRegistrationView2Binding((LinearLayout) rootView, btnExport, btnMessage,
          btnMultiEdit, btnRebuildID, ltAction, tableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
