/*
 * Wraps the debug_fm layout so its eighteen child views, a mix of switches, buttons, text fields
 * and containers, are available as typed, non-null fields. Both inflate overloads end in bind,
 * which looks up each id in a fixed order, casts each match to its declared type and then calls
 * the private constructor with the RelativeLayout root. The first absent id aborts bind with a
 * NullPointerException carrying that id's resource name, so callers get either a complete binding
 * or none.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class DebugFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the AppCompat SwitchCompat, so the view under this id must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat allowTranscodeVideoSwitch;

  @NonNull
  public final ODButton btnGo;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * btnReset is a plain android.widget.Button and btnSave a GMButton, unlike btnGo which is an
   * ODButton; code that handles the buttons alike can rely only on their common View API.
   */
  @NonNull
  public final Button btnReset;

  @NonNull
  public final GMButton btnSave;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout debugOneTrust;

  /**
   * etValue is a GMEditText while txtCommand, lblHelpVersion and lblPushToken are ODEditText, so
   * the four input fields are not one type.
   */
  @NonNull
  public final GMEditText etValue;

  @NonNull
  public final ODTextView lblBadgePersist;

  @NonNull
  public final ODTextView lblFirebaseAdminLevel;

  /**
   * Declared as ODEditText, not ODTextView like the other lbl fields, so the view under this id
   * must be of that type.
   */
  @NonNull
  public final ODEditText lblHelpVersion;

  @NonNull
  public final ODEditText lblPushToken;

  @NonNull
  public final ODTextView lblServer;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODTextView tvCCPAString;

  @NonNull
  public final ODTextView tvReceiptId;

  @NonNull
  public final ODEditText txtCommand;

  @NonNull
  public final LinearLayout vCommonDebug;

  private DebugFmBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat allowTranscodeVideoSwitch, @NonNull ODButton btnGo,
      @NonNull ODIconButton btnMenu, @NonNull Button btnReset, @NonNull GMButton btnSave,
      @NonNull LinearLayout container, @NonNull LinearLayout debugOneTrust,
      @NonNull GMEditText etValue, @NonNull ODTextView lblBadgePersist,
      @NonNull ODTextView lblFirebaseAdminLevel, @NonNull ODEditText lblHelpVersion,
      @NonNull ODEditText lblPushToken, @NonNull ODTextView lblServer,
      @NonNull LinearLayout ltHeader, @NonNull ODTextView tvCCPAString,
      @NonNull ODTextView tvReceiptId, @NonNull ODEditText txtCommand,
      @NonNull LinearLayout vCommonDebug) {
    this.rootView = rootView;
    this.allowTranscodeVideoSwitch = allowTranscodeVideoSwitch;
    this.btnGo = btnGo;
    this.btnMenu = btnMenu;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.container = container;
    this.debugOneTrust = debugOneTrust;
    this.etValue = etValue;
    this.lblBadgePersist = lblBadgePersist;
    this.lblFirebaseAdminLevel = lblFirebaseAdminLevel;
    this.lblHelpVersion = lblHelpVersion;
    this.lblPushToken = lblPushToken;
    this.lblServer = lblServer;
    this.ltHeader = ltHeader;
    this.tvCCPAString = tvCCPAString;
    this.tvReceiptId = tvReceiptId;
    this.txtCommand = txtCommand;
    this.vCommonDebug = vCommonDebug;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugFmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false so the call returns the layout's own top view; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.debug_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Because id is assigned before each lookup, a break leaves it naming the first missing view;
    // the checks run in declaration order from allowTranscodeVideoSwitch to vCommonDebug.
    missingId: {
      id = R.id.allowTranscodeVideoSwitch;
      SwitchCompat allowTranscodeVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowTranscodeVideoSwitch == null) {
        break missingId;
      }

      id = R.id.btnGo;
      ODButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnReset;
      // The generic result is cast to Button on assignment, so a different view type under this id
      // throws ClassCastException here, not the NullPointerException below.
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.debugOneTrust;
      LinearLayout debugOneTrust = ViewBindings.findChildViewById(rootView, id);
      if (debugOneTrust == null) {
        break missingId;
      }

      id = R.id.etValue;
      GMEditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.lblBadgePersist;
      ODTextView lblBadgePersist = ViewBindings.findChildViewById(rootView, id);
      if (lblBadgePersist == null) {
        break missingId;
      }

      id = R.id.lblFirebaseAdminLevel;
      ODTextView lblFirebaseAdminLevel = ViewBindings.findChildViewById(rootView, id);
      if (lblFirebaseAdminLevel == null) {
        break missingId;
      }

      id = R.id.lblHelpVersion;
      ODEditText lblHelpVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblHelpVersion == null) {
        break missingId;
      }

      id = R.id.lblPushToken;
      ODEditText lblPushToken = ViewBindings.findChildViewById(rootView, id);
      if (lblPushToken == null) {
        break missingId;
      }

      id = R.id.lblServer;
      ODTextView lblServer = ViewBindings.findChildViewById(rootView, id);
      if (lblServer == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.tvCCPAString;
      ODTextView tvCCPAString = ViewBindings.findChildViewById(rootView, id);
      if (tvCCPAString == null) {
        break missingId;
      }

      id = R.id.tvReceiptId;
      ODTextView tvReceiptId = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptId == null) {
        break missingId;
      }

      id = R.id.txtCommand;
      ODEditText txtCommand = ViewBindings.findChildViewById(rootView, id);
      if (txtCommand == null) {
        break missingId;
      }

      id = R.id.vCommonDebug;
      LinearLayout vCommonDebug = ViewBindings.findChildViewById(rootView, id);
      if (vCommonDebug == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast needs the bound view to be a
      // RelativeLayout.
      return new DebugFmBinding((RelativeLayout) rootView, allowTranscodeVideoSwitch, btnGo,
          btnMenu, btnReset, btnSave, container, debugOneTrust, etValue, lblBadgePersist,
          lblFirebaseAdminLevel, lblHelpVersion, lblPushToken, lblServer, ltHeader, tvCCPAString,
          tvReceiptId, txtCommand, vCommonDebug);
    }
    // The message holds the resource name, such as a package-qualified id/txtCommand, not the raw
    // integer, so a failure points straight at the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
