/*
 * Binds the debug_ui_fm layout, whose root is a LinearLayout rather than a RelativeLayout. It
 * exposes a menu button, two RelativeLayout sections, a toolbar container and two ODTextView
 * labels. inflate creates the tree and passes it to bind. bind finds each of the six children
 * under the root and either returns a fully populated binding or throws, naming the first id it
 * could not find.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class DebugUiFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltHeader;

  /**
   * Found with findViewById, which searches the root and all of its descendants, so this container
   * need not be a direct child of the root.
   */
  @NonNull
  public final LinearLayout toolBarContainer;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  private DebugUiFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull RelativeLayout ltCount, @NonNull RelativeLayout ltHeader,
      @NonNull LinearLayout toolBarContainer, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.toolBarContainer = toolBarContainer;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same instance on each call; apart from the child references, the binding holds
    // no other state.
    return rootView;
  }

  @NonNull
  public static DebugUiFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugUiFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent so it gets layout params, and it is attached by hand
    // afterwards. That way root is the inflated LinearLayout, which bind casts.
    View root = inflater.inflate(R.layout.debug_ui_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugUiFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup skip the remaining lookups and the constructor with
    // one break. Control then falls to the shared error code below the block.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltCount;
      // A view with this id that is not a RelativeLayout throws ClassCastException at this
      // assignment.
      RelativeLayout ltCount = rootView.findViewById(id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.toolBarContainer;
      LinearLayout toolBarContainer = rootView.findViewById(id);
      if (toolBarContainer == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new DebugUiFmBinding((LinearLayout) rootView, btnMenu, ltCount, ltHeader,
          toolBarContainer, txtCount, txtTitle);
    }
    // id holds whichever of the six ids failed last, since each lookup assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
