/*
 * Holds typed references to the seven views of the event_results_fm layout under a RelativeLayout
 * root. Both inflate overloads inflate R.layout.event_results_fm and pass the tree to bind. bind
 * looks up each view by id in a fixed order and builds the binding only when all are found,
 * otherwise it throws. The fields are final and keep no other state.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.results.events.MeetResultsEventSwimmerListView;

/**
 * Instances come only from inflate or bind, since the constructor is private.
 */
public final class EventResultsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltEventInfo;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final MeetResultsEventSwimmerListView swimmersListView;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Called only from bind once all seven lookups are non-null. Three parameters are ODIconButton
   * and two are LinearLayout, so their order must match the call in bind, or views land in the
   * wrong fields.
   */
  private EventResultsFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltEventInfo, @NonNull LinearLayout ltHeader,
      @NonNull MeetResultsEventSwimmerListView swimmersListView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.ltEventInfo = ltEventInfo;
    this.ltHeader = ltHeader;
    this.swimmersListView = swimmersListView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and attaches after; with attachToParent true and parent null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.event_results_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventResultsFmBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id kept for the error message.
    int id;
    // A missed lookup breaks out with id still set to that view's id, and the throw after the
    // block reports it. If btnHelp alone is missing, the second check breaks and the message names
    // btnHelp.
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltEventInfo;
      LinearLayout ltEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltEventInfo == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      MeetResultsEventSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a RelativeLayout, even when every
      // child view was found.
      return new EventResultsFmBinding((RelativeLayout) rootView, btnBack, btnHelp, btnMenu,
          ltEventInfo, ltHeader, swimmersListView, txtTitle);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
