/*
 * Binds the pick_time_standard_region_dlg layout to typed fields: a RelativeLayout root, two
 * ODButton controls, a LinearLayout and a RecyclerView list. Callers either inflate the layout
 * here or pass an existing root to bind, and both paths end in the same id lookups. Any required
 * child that is missing stops construction with an exception naming its id. After that the binding
 * holds fixed view references and nothing else.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class PickTimeStandardRegionDlgBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the cast in bind requires the layout root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  /**
   * The list of regions is a RecyclerView; this binding only finds it, and the adapter and layout
   * manager are set elsewhere.
   */
  @NonNull
  public final RecyclerView lstRegions;

  private PickTimeStandardRegionDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull RecyclerView lstRegions) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.lstRegions = lstRegions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickTimeStandardRegionDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickTimeStandardRegionDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root and not the parent, then
    // attaches it only on request. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pick_time_standard_region_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickTimeStandardRegionDlgBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in order, each recording its id before searching. A null result breaks out
    // with id set to that view's id, for example R.id.content when both buttons are found but
    // content is missing.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lstRegions;
      RecyclerView lstRegions = ViewBindings.findChildViewById(rootView, id);
      if (lstRegions == null) {
        break missingId;
      }

      // ClassCastException here means the root view passed to bind is not a RelativeLayout.
      return new PickTimeStandardRegionDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, lstRegions);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
