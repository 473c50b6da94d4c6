/*
 * Binds the pos_setting_display_column_view layout and exposes its cancel and done buttons, its
 * RecyclerView list and two text views. The inflate overloads create the tree and delegate to
 * bind. bind resolves the five required children in a fixed order and then either returns a fully
 * filled binding or throws, naming the first child it could not find. An instance holds only these
 * final references and the root.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosSettingDisplayColumnViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final GMButton done;

  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final GMTextView tvDescription;

  @NonNull
  public final GMTextView tvTitle;

  private PosSettingDisplayColumnViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton cancel, @NonNull GMButton done, @NonNull RecyclerView listItem,
      @NonNull GMTextView tvDescription, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.done = done;
    this.listItem = listItem;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSettingDisplayColumnViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSettingDisplayColumnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout parameters. The root is added by hand
    // below, so attaching never happens twice.
    View root = inflater.inflate(R.layout.pos_setting_display_column_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSettingDisplayColumnViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // Lookups run in the order cancel, done, listItem, tvDescription, tvTitle. When several views
    // are missing, only the earliest in that order is reported.
    missingId: {
      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      GMButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.listItem;
      // findChildViewById is generic, so the found view is cast to RecyclerView on assignment. A
      // view of another class under this ID throws ClassCastException instead of breaking out.
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      GMTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout ties this binding to a layout whose root element is a
      // LinearLayout.
      return new PosSettingDisplayColumnViewBinding((LinearLayout) rootView, cancel, done,
          listItem, tvDescription, tvTitle);
    }
    // For example, if cancel, done and listItem exist but tvDescription does not, id is left at
    // R.id.tvDescription and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
