/*
 * Binds the stop_watch_selection_fm layout, whose RelativeLayout root holds nine named children:
 * three layouts and six buttons of three different classes. inflate builds the tree and passes it
 * to bind. bind resolves each id in field order and creates the binding only when all nine are
 * present. Otherwise it throws, naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class StopWatchSelectionFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnClock1, btnClock2 and btnReload are typed only as android.widget.Button, so a subclass in
   * the XML still binds, but the field exposes only the Button API.
   */
  @NonNull
  public final Button btnClock1;

  @NonNull
  public final Button btnClock2;

  /**
   * btnMenu is an ODIconButton while btnStagger and btnUnify are GMButton; the XML tag for each id
   * must be that class or a subclass.
   */
  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final GMButton btnStagger;

  @NonNull
  public final GMButton btnUnify;

  @NonNull
  public final LinearLayout ltClock;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  /**
   * Private: bind is the only caller and has already checked that every argument is non-null.
   */
  private StopWatchSelectionFmBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClock1,
      @NonNull Button btnClock2, @NonNull ODIconButton btnMenu, @NonNull Button btnReload,
      @NonNull GMButton btnStagger, @NonNull GMButton btnUnify, @NonNull LinearLayout ltClock,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTitle) {
    this.rootView = rootView;
    this.btnClock1 = btnClock1;
    this.btnClock2 = btnClock2;
    this.btnMenu = btnMenu;
    this.btnReload = btnReload;
    this.btnStagger = btnStagger;
    this.btnUnify = btnUnify;
    this.ltClock = ltClock;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopWatchSelectionFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes on the XML root are ignored when inflating; callers
    // that know the container should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopWatchSelectionFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the view is added below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.stop_watch_selection_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopWatchSelectionFmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so breaking out of the block leaves id naming the missing view
    // for the error message below.
    missingId: {
      id = R.id.btnClock1;
      Button btnClock1 = ViewBindings.findChildViewById(rootView, id);
      if (btnClock1 == null) {
        break missingId;
      }

      id = R.id.btnClock2;
      Button btnClock2 = ViewBindings.findChildViewById(rootView, id);
      if (btnClock2 == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      // The generic lookup casts to ODIconButton on assignment, so a different view class under
      // this id throws ClassCastException rather than reaching the missing-id path.
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btnStagger;
      GMButton btnStagger = ViewBindings.findChildViewById(rootView, id);
      if (btnStagger == null) {
        break missingId;
      }

      id = R.id.btnUnify;
      GMButton btnUnify = ViewBindings.findChildViewById(rootView, id);
      if (btnUnify == null) {
        break missingId;
      }

      id = R.id.ltClock;
      LinearLayout ltClock = ViewBindings.findChildViewById(rootView, id);
      if (ltClock == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type fails here.
      return new StopWatchSelectionFmBinding((RelativeLayout) rootView, btnClock1, btnClock2,
          btnMenu, btnReload, btnStagger, btnUnify, ltClock, ltHeader, ltTitle);
    }
    // Example: if every view up to btnStagger is found but btnUnify is not, id equals
    // R.id.btnUnify and the message ends with id/btnUnify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
