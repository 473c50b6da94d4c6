/*
 * Binds the pick_sub_billing_group_dlg layout, a RelativeLayout root holding Cancel and Done
 * buttons, three floating action buttons, two LinearLayouts and a ScrollView. inflate creates the
 * view tree and then hands the root to bind, which resolves all eight children by id in a fixed
 * order. The first missing id aborts the binding with a NullPointerException that names that id,
 * so a returned instance always has every field set. The binding keeps only references and holds
 * no other state.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class PickSubBillingGroupDlgBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the passed view to RelativeLayout, so any other root
   * class fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The add, delete and edit filter buttons are FloatingActionButton instances, while Cancel and
   * Done use GMButton. The layout must declare matching classes or the typed lookup fails with
   * ClassCastException.
   */
  @NonNull
  public final FloatingActionButton btnAddFilter;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final FloatingActionButton btnDeleteFilter;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final FloatingActionButton btnEditFilter;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltContainer;

  @NonNull
  public final ScrollView scrollContent;

  private PickSubBillingGroupDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnAddFilter, @NonNull GMButton btnCancel,
      @NonNull FloatingActionButton btnDeleteFilter, @NonNull GMButton btnDone,
      @NonNull FloatingActionButton btnEditFilter, @NonNull LinearLayout content,
      @NonNull LinearLayout ltContainer, @NonNull ScrollView scrollContent) {
    this.rootView = rootView;
    this.btnAddFilter = btnAddFilter;
    this.btnCancel = btnCancel;
    this.btnDeleteFilter = btnDeleteFilter;
    this.btnDone = btnDone;
    this.btnEditFilter = btnEditFilter;
    this.content = content;
    this.ltContainer = ltContainer;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickSubBillingGroupDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent, so the caller is responsible for adding the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickSubBillingGroupDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, because attaching during inflate would
    // make it return the parent instead of this layout's root. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.pick_sub_billing_group_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickSubBillingGroupDlgBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces eight nested ifs. Every break lands after the block with id set to
    // the lookup that failed. For example, if btnAddFilter and btnCancel resolve but
    // btnDeleteFilter does not, the error names btnDeleteFilter and the later ids are never
    // checked.
    missingId: {
      id = R.id.btnAddFilter;
      FloatingActionButton btnAddFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFilter == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDeleteFilter;
      FloatingActionButton btnDeleteFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFilter == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnEditFilter;
      FloatingActionButton btnEditFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnEditFilter == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltContainer;
      LinearLayout ltContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltContainer == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      // The lookup searches below rootView by id, so scrollContent is found even though content
      // and ltContainer may be nested inside it.
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new PickSubBillingGroupDlgBinding((RelativeLayout) rootView, btnAddFilter, btnCancel,
          btnDeleteFilter, btnDone, btnEditFilter, content, ltContainer, scrollContent);
    }
    // The resource name is read from rootView's Resources; an id that is unknown to them would
    // throw Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
