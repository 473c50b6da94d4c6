/*
 * Binds a dialog layout rooted in a RelativeLayout to typed fields for its buttons, container,
 * title and six platform Switch widgets. An inflate overload creates the view tree from the layout
 * resource and hands it to bind, which resolves each child by id in a fixed order. When every
 * child is found it returns a binding that only holds these view references. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class EventSwimmersDisplaySettingsDlgBinding implements ViewBinding {
  /**
   * Unlike the other root fields here, the root is held as a RelativeLayout, and bind casts the
   * given view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  /**
   * Looked up like the other children, so it is a descendant of the root and never the root
   * itself.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * These are android.widget.Switch instances, so their checked state is read and set through the
   * platform CompoundButton API.
   */
  @NonNull
  public final Switch switchAge;

  /**
   * The field name matches the resource id exactly, so renaming it here alone would break the
   * lookup against R.id.
   */
  @NonNull
  public final Switch switchAssginedEvent;

  @NonNull
  public final Switch switchNotes;

  @NonNull
  public final Switch switchSplits;

  @NonNull
  public final Switch switchStatus;

  @NonNull
  public final Switch switchTime;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private and only reached from bind, which has already confirmed that all ten children are
   * non-null.
   */
  private EventSwimmersDisplaySettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull Switch switchAge, @NonNull Switch switchAssginedEvent, @NonNull Switch switchNotes,
      @NonNull Switch switchSplits, @NonNull Switch switchStatus, @NonNull Switch switchTime,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.switchAge = switchAge;
    this.switchAssginedEvent = switchAssginedEvent;
    this.switchNotes = switchNotes;
    this.switchSplits = switchSplits;
    this.switchStatus = switchStatus;
    this.switchTime = switchTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventSwimmersDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventSwimmersDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the dialog root itself, which bind
    // expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.event_swimmers_display_settings_dlg, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventSwimmersDisplaySettingsDlgBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out to the shared throw, so there is a single error path for all
    // ten children.
    missingId: {
      id = R.id.btnCancel;
      // Lookups run from btnCancel to txtTitle, and that order decides which id is named when more
      // than one is missing.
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

      id = R.id.switchAge;
      Switch switchAge = ViewBindings.findChildViewById(rootView, id);
      if (switchAge == null) {
        break missingId;
      }

      id = R.id.switchAssginedEvent;
      Switch switchAssginedEvent = ViewBindings.findChildViewById(rootView, id);
      if (switchAssginedEvent == null) {
        break missingId;
      }

      id = R.id.switchNotes;
      Switch switchNotes = ViewBindings.findChildViewById(rootView, id);
      if (switchNotes == null) {
        break missingId;
      }

      id = R.id.switchSplits;
      Switch switchSplits = ViewBindings.findChildViewById(rootView, id);
      if (switchSplits == null) {
        break missingId;
      }

      id = R.id.switchStatus;
      Switch switchStatus = ViewBindings.findChildViewById(rootView, id);
      if (switchStatus == null) {
        break missingId;
      }

      id = R.id.switchTime;
      Switch switchTime = ViewBindings.findChildViewById(rootView, id);
      if (switchTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout is checked only at this point, after all child lookups have
      // passed.
      return new EventSwimmersDisplaySettingsDlgBinding((RelativeLayout) rootView, btnCancel,
          btnDone, content, switchAge, switchAssginedEvent, switchNotes, switchSplits, switchStatus,
          switchTime, txtTitle);
    }
    // Resolves the failing id to its package:id/entry name for the message; with btnDone missing,
    // the message ends in id/btnDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
