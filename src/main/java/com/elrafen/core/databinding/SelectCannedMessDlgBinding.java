/*
 * Binds the select_canned_mess_dlg layout: a RelativeLayout root with three FloatingActionButtons,
 * a GMButton, a LinearLayout, a RecyclerView and an included empty-text layout. inflate creates
 * the tree and hands the root to bind. bind resolves the seven children in field order and wraps
 * llEmptyView with LayoutEmptyTextBinding.bind before the private constructor stores everything. A
 * returned binding therefore has every field set, and a missing child stops binding with a
 * NullPointerException naming its id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.databinding.LayoutEmptyTextBinding;

public final class SelectCannedMessDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnAddMess;

  @NonNull
  public final GMButton btnClose;

  @NonNull
  public final FloatingActionButton btnDeleteMess;

  @NonNull
  public final FloatingActionButton btnEditMess;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView listMess;

  /**
   * Typed as a nested binding, not a View; the included layout's root is available from that
   * binding's getRoot.
   */
  @NonNull
  public final LayoutEmptyTextBinding llEmptyView;

  private SelectCannedMessDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnAddMess, @NonNull GMButton btnClose,
      @NonNull FloatingActionButton btnDeleteMess, @NonNull FloatingActionButton btnEditMess,
      @NonNull LinearLayout content, @NonNull RecyclerView listMess,
      @NonNull LayoutEmptyTextBinding llEmptyView) {
    this.rootView = rootView;
    this.btnAddMess = btnAddMess;
    this.btnClose = btnClose;
    this.btnDeleteMess = btnDeleteMess;
    this.btnEditMess = btnEditMess;
    this.content = content;
    this.listMess = listMess;
    this.llEmptyView = llEmptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCannedMessDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCannedMessDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is done here by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.select_canned_mess_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCannedMessDlgBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Order matters only for the report: if btnClose and listMess are both missing, the break
    // comes at btnClose and only that id appears in the message.
    missingId: {
      id = R.id.btnAddMess;
      FloatingActionButton btnAddMess = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMess == null) {
        break missingId;
      }

      id = R.id.btnClose;
      GMButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDeleteMess;
      FloatingActionButton btnDeleteMess = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMess == null) {
        break missingId;
      }

      id = R.id.btnEditMess;
      FloatingActionButton btnEditMess = ViewBindings.findChildViewById(rootView, id);
      if (btnEditMess == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.listMess;
      RecyclerView listMess = ViewBindings.findChildViewById(rootView, id);
      if (listMess == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      // Looked up as a plain View because the included layout is typed through its own binding
      // class on the next line.
      View llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }
      LayoutEmptyTextBinding binding_llEmptyView = LayoutEmptyTextBinding.bind(llEmptyView);

      // The cast requires a RelativeLayout root; a different type throws ClassCastException after
      // all lookups succeed.
      return new SelectCannedMessDlgBinding((RelativeLayout) rootView, btnAddMess, btnClose,
          btnDeleteMess, btnEditMess, content, listMess, binding_llEmptyView);
    }
    // Using the resource name rather than the number keeps the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
