/*
 * Binds the run_meet_split_distance_config_dlg layout to eleven typed references: nine GMButton
 * children, a LinearLayout and a ScrollView, all under a RelativeLayout root. The inflate
 * overloads create the view tree and pass it to bind. bind looks up each child in a fixed order
 * and stops at the first one that is missing. It then throws a NullPointerException carrying that
 * child's resource name, so a binding exists only when all eleven were found. The fields are final
 * and set once, so they keep pointing at the views found during that single bind.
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

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class RunMeetSplitDistanceConfigDlgBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind guarantees it is a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnLong100;

  @NonNull
  public final GMButton btnLong200;

  @NonNull
  public final GMButton btnLong400;

  @NonNull
  public final GMButton btnLong50;

  @NonNull
  public final GMButton btnRunningDistance;

  @NonNull
  public final GMButton btnShort100;

  @NonNull
  public final GMButton btnShort200;

  @NonNull
  public final GMButton btnShort400;

  @NonNull
  public final GMButton btnShort50;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Private and only called from bind, once every argument has been found non-null.
   */
  private RunMeetSplitDistanceConfigDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnLong100, @NonNull GMButton btnLong200, @NonNull GMButton btnLong400,
      @NonNull GMButton btnLong50, @NonNull GMButton btnRunningDistance,
      @NonNull GMButton btnShort100, @NonNull GMButton btnShort200, @NonNull GMButton btnShort400,
      @NonNull GMButton btnShort50, @NonNull LinearLayout content,
      @NonNull ScrollView scrollContainer) {
    this.rootView = rootView;
    this.btnLong100 = btnLong100;
    this.btnLong200 = btnLong200;
    this.btnLong400 = btnLong400;
    this.btnLong50 = btnLong50;
    this.btnRunningDistance = btnRunningDistance;
    this.btnShort100 = btnShort100;
    this.btnShort200 = btnShort200;
    this.btnShort400 = btnShort400;
    this.btnShort50 = btnShort50;
    this.content = content;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetSplitDistanceConfigDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no attachment, no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetSplitDistanceConfigDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Handing over the parent only lets the inflater size the
    // root's layout params for that container.
    View root = inflater.inflate(R.layout.run_meet_split_distance_config_dlg, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetSplitDistanceConfigDlgBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The listed order puts btnLong50 after btnLong400. So if both are missing, the message names
    // btnLong400, since the break happens at the first null.
    missingId: {
      id = R.id.btnLong100;
      // The lookup result is assigned to a GMButton variable. If the layout puts this id on a
      // different widget type, the assignment throws ClassCastException rather than returning
      // null.
      GMButton btnLong100 = ViewBindings.findChildViewById(rootView, id);
      if (btnLong100 == null) {
        break missingId;
      }

      id = R.id.btnLong200;
      GMButton btnLong200 = ViewBindings.findChildViewById(rootView, id);
      if (btnLong200 == null) {
        break missingId;
      }

      id = R.id.btnLong400;
      GMButton btnLong400 = ViewBindings.findChildViewById(rootView, id);
      if (btnLong400 == null) {
        break missingId;
      }

      id = R.id.btnLong50;
      GMButton btnLong50 = ViewBindings.findChildViewById(rootView, id);
      if (btnLong50 == null) {
        break missingId;
      }

      id = R.id.btnRunningDistance;
      GMButton btnRunningDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnRunningDistance == null) {
        break missingId;
      }

      id = R.id.btnShort100;
      GMButton btnShort100 = ViewBindings.findChildViewById(rootView, id);
      if (btnShort100 == null) {
        break missingId;
      }

      id = R.id.btnShort200;
      GMButton btnShort200 = ViewBindings.findChildViewById(rootView, id);
      if (btnShort200 == null) {
        break missingId;
      }

      id = R.id.btnShort400;
      GMButton btnShort400 = ViewBindings.findChildViewById(rootView, id);
      if (btnShort400 == null) {
        break missingId;
      }

      id = R.id.btnShort50;
      GMButton btnShort50 = ViewBindings.findChildViewById(rootView, id);
      if (btnShort50 == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if bind is given a view that is not a
      // RelativeLayout.
      return new RunMeetSplitDistanceConfigDlgBinding((RelativeLayout) rootView, btnLong100,
          btnLong200, btnLong400, btnLong50, btnRunningDistance, btnShort100, btnShort200,
          btnShort400, btnShort50, content, scrollContainer);
    }
    // Converts the id left by the break into its resource name, for example one ending in
    // id/btnShort50 when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
