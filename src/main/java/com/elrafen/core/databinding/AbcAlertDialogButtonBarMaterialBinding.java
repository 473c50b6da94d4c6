/*
 * Binds the views of the abc_alert_dialog_button_bar_material layout to typed fields. inflate
 * creates the layout and hands its root to bind. bind finds three buttons by the platform ids
 * button1 to button3 and a spacer by an app id, and throws a NullPointerException naming the first
 * id it cannot find. The root must be a ScrollView, and it also serves as buttonPanel.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class AbcAlertDialogButtonBarMaterialBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  /**
   * Same object as rootView; the layout root is exposed under this name as well.
   */
  @NonNull
  public final ScrollView buttonPanel;

  @NonNull
  public final Space spacer;

  private AbcAlertDialogButtonBarMaterialBinding(@NonNull ScrollView rootView,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull ScrollView buttonPanel, @NonNull Space spacer) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbcAlertDialogButtonBarMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view by hand below keeps root as the
    // inflated layout rather than the parent, which inflate would return if asked to attach; the
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.abc_alert_dialog_button_bar_material, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbcAlertDialogButtonBarMaterialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup breaks out it still holds the id of the
    // missing view for the message below.
    missingId: {
      id = android.R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = android.R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      // This view is not looked up: the cast assumes the root is the ScrollView and throws
      // ClassCastException if it is not.
      ScrollView buttonPanel = (ScrollView) rootView;

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      return new AbcAlertDialogButtonBarMaterialBinding((ScrollView) rootView, button1, button2,
          button3, buttonPanel, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
