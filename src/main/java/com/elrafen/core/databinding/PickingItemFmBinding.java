/*
 * Binds the picking_item_fm layout: a LinearLayout root with GMButton Cancel and Done controls, a
 * bottom LinearLayout, two RelativeLayout containers and an empty-state GMTextView. inflate builds
 * the tree and passes the root to bind, which finds each of the six children by id in a fixed
 * order. A missing child ends the binding with a NullPointerException carrying its resource name.
 * The binding owns no state beyond the view references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PickingItemFmBinding implements ViewBinding {
  /**
   * The root is a LinearLayout even though two children are RelativeLayout containers; the cast in
   * bind checks only the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout ltBottom;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final RelativeLayout ltListView;

  /**
   * Looked up like the other children, so the layout must declare it, even when the screen only
   * shows it when no items are listed.
   */
  @NonNull
  public final GMTextView tvEmpty;

  private PickingItemFmBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnDone, @NonNull LinearLayout ltBottom,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull RelativeLayout ltListView,
      @NonNull GMTextView tvEmpty) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.ltBottom = ltBottom;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltListView = ltListView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickingItemFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickingItemFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater use its layout params, while false keeps the return
    // value equal to this root. Attachment then happens below only if asked; a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.picking_item_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickingItemFmBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set just before its lookup, so the break reports the right view. For example,
    // with ltDataViewToolbar missing, the message names ltDataViewToolbar and ltListView and
    // tvEmpty are never looked up.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      // The lookup result is assigned to the declared type; if the view with this id is of another
      // class, the assignment throws ClassCastException.
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltListView;
      RelativeLayout ltListView = ViewBindings.findChildViewById(rootView, id);
      if (ltListView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Every one of the six lookups succeeded.
      return new PickingItemFmBinding((LinearLayout) rootView, btnCancel, btnDone, ltBottom,
          ltDataViewToolbar, ltListView, tvEmpty);
    }
    // Builds the message from the resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
