/*
 * Binds the pos_setup_fm layout, whose root is a RelativeLayout holding a menu button, two nested
 * RelativeLayouts and three text views. inflate creates the tree from R.layout.pos_setup_fm and
 * hands its root to bind. bind looks up each view by id in field order and returns a fully
 * populated instance, or throws naming the first id not found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosSetupFmBinding implements ViewBinding {
  /**
   * RelativeLayout here, unlike the LinearLayout roots of the other bindings, because bind casts
   * the root view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * ltCount and ltHeader must both be RelativeLayout elements in the layout, since their lookups
   * assign to that type.
   */
  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtTitle;

  private PosSetupFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull RelativeLayout ltCount, @NonNull RelativeLayout ltHeader,
      @NonNull ODTextView txtCount, @NonNull ODTextView txtEventName, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.txtCount = txtCount;
    this.txtEventName = txtEventName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSetupFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSetupFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when a parent is given.
    // The parent only supplies layout params before addView attaches the root below.
    View root = inflater.inflate(R.layout.pos_setup_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSetupFmBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = rootView.findViewById(id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = rootView.findViewById(id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root view is cast to RelativeLayout only after all six lookups succeed. A root of
      // another class therefore fails here with ClassCastException, not with the missing-view
      // message.
      return new PosSetupFmBinding((RelativeLayout) rootView, btnMenu, ltCount, ltHeader, txtCount,
          txtEventName, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
