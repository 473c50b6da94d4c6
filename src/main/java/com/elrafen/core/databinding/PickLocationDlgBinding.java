/*
 * Inflates or wraps the pick_location_dlg layout, exposing the root RelativeLayout and its
 * identified children as final fields. The fields have the same names and types as in
 * PickBillingGroupDlgBinding, but this class is tied to a different layout resource. The inflate
 * overloads end in bind, which finds each ID in a fixed order. bind returns a binding only when
 * all are present and otherwise throws a NullPointerException naming the first missing ID.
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

public final class PickLocationDlgBinding implements ViewBinding {
  /**
   * The view handed to bind, narrowed to RelativeLayout; getRoot returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Private; bind is the only caller and has already null-checked every argument.
   */
  private PickLocationDlgBinding(@NonNull RelativeLayout rootView,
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
  public static PickLocationDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result has no parent layout params and
    // sits outside any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickLocationDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent: parent only shapes the layout params,
    // and the attach, if any, is the addView below.
    View root = inflater.inflate(R.layout.pick_location_dlg, parent, false);
    if (attachToParent) {
      // The attach precedes bind, so a layout lacking an ID is still added to parent before the
      // exception. attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickLocationDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the missing view for the error path
    // below.
    missingId: {
      id = R.id.btnAddFilter;
      // Searches only below rootView, not rootView itself; null means no descendant has the ID.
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
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new PickLocationDlgBinding((RelativeLayout) rootView, btnAddFilter, btnCancel,
          btnDeleteFilter, btnDone, btnEditFilter, content, ltContainer, scrollContent);
    }
    // Example: if scrollContent alone is missing, id is R.id.scrollContent here, and the message
    // ends with its "package:id/scrollContent" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
