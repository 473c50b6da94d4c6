/*
 * Binds the event_detail_display_settings_dlg layout, rooted at a RelativeLayout. The binding
 * holds a title, a content container, five Switch views and a nested binding for an included block
 * under bottomButtons. inflate creates the layout and calls bind. bind searches the required ids
 * in order, raises a NullPointerException naming the first absent one, and otherwise builds the
 * object through the private constructor. The bottomButtons view is not stored as a View: bind
 * wraps it in PartialDlgActionButtons2Binding first, and callers reach that block through this
 * nested object.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class EventDetailDisplaySettingsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding object built from the view found under R.id.bottomButtons, not the view
   * itself.
   */
  @NonNull
  public final PartialDlgActionButtons2Binding bottomButtons;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Switch switchAge;

  @NonNull
  public final Switch switchAssignedEvent;

  @NonNull
  public final Switch switchGender;

  @NonNull
  public final Switch switchNotes;

  @NonNull
  public final Switch switchTime;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private EventDetailDisplaySettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull PartialDlgActionButtons2Binding bottomButtons, @NonNull LinearLayout content,
      @NonNull Switch switchAge, @NonNull Switch switchAssignedEvent, @NonNull Switch switchGender,
      @NonNull Switch switchNotes, @NonNull Switch switchTime, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.content = content;
    this.switchAge = switchAge;
    this.switchAssignedEvent = switchAssignedEvent;
    this.switchGender = switchGender;
    this.switchNotes = switchNotes;
    this.switchTime = switchTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailDisplaySettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that the RelativeLayout root is returned rather than
    // parent.
    View root = inflater.inflate(R.layout.event_detail_display_settings_dlg, parent, false);
    // Callers that attach must supply a non-null parent, since the view is added here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailDisplaySettingsDlgBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out with its id.
    int id;
    // bottomButtons is checked first; a null there breaks out before the nested binding is
    // attempted.
    missingId: {
      id = R.id.bottomButtons;
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      // Runs only once the included view has been found, so the nested bind never receives null.
      // Any exception from the nested bind propagates from here, before content and the switches
      // are searched.
      PartialDlgActionButtons2Binding binding_bottomButtons = PartialDlgActionButtons2Binding.bind(bottomButtons);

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

      id = R.id.switchAssignedEvent;
      Switch switchAssignedEvent = ViewBindings.findChildViewById(rootView, id);
      if (switchAssignedEvent == null) {
        break missingId;
      }

      id = R.id.switchGender;
      Switch switchGender = ViewBindings.findChildViewById(rootView, id);
      if (switchGender == null) {
        break missingId;
      }

      id = R.id.switchNotes;
      Switch switchNotes = ViewBindings.findChildViewById(rootView, id);
      if (switchNotes == null) {
        break missingId;
      }

      id = R.id.switchTime;
      Switch switchTime = ViewBindings.findChildViewById(rootView, id);
      if (switchTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw View. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new EventDetailDisplaySettingsDlgBinding((RelativeLayout) rootView, binding_bottomButtons,
          content, switchAge, switchAssignedEvent, switchGender, switchNotes, switchTime, txtTitle);
    }
    // id names whichever lookup failed, including bottomButtons, whose id was set before its
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
