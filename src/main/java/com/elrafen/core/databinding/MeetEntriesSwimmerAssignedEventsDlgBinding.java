/*
 * Binds the assigned-events dialog layout to typed fields. inflate builds the view tree from
 * R.layout.meet_entries_swimmer_assigned_events_dlg and passes its root to bind. bind looks up
 * eleven child views by id and hands them, with the root, to the private constructor. Every field
 * is final and set once, so an instance exists only when all eleven children were found; otherwise
 * bind throws before any object is made. Callers reach the dialog's views through the public
 * fields and its root through getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.SwimmerEntryVerticalBars;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesSwimmerAssignedEventsDlgBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout, the type
   * bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RelativeLayout entryBarZoomView;

  /**
   * entryBars and zoomedEntryBars share the type SwimmerEntryVerticalBars but are found under
   * different ids, so they are separate views and must not be swapped.
   */
  @NonNull
  public final SwimmerEntryVerticalBars entryBars;

  @NonNull
  public final RecyclerView lstEvents;

  @NonNull
  public final FrameLayout ltZoomedEntries;

  @NonNull
  public final LinearLayout navigatorContainer;

  @NonNull
  public final GMTextView txtDaySession;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final GMButton vCancel;

  @NonNull
  public final GMButton vDone;

  @NonNull
  public final SwimmerEntryVerticalBars zoomedEntryBars;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field is ever left null.
   */
  private MeetEntriesSwimmerAssignedEventsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull RelativeLayout entryBarZoomView,
      @NonNull SwimmerEntryVerticalBars entryBars, @NonNull RecyclerView lstEvents,
      @NonNull FrameLayout ltZoomedEntries, @NonNull LinearLayout navigatorContainer,
      @NonNull GMTextView txtDaySession, @NonNull GMTextView txtTitle, @NonNull GMButton vCancel,
      @NonNull GMButton vDone, @NonNull SwimmerEntryVerticalBars zoomedEntryBars) {
    this.rootView = rootView;
    this.content = content;
    this.entryBarZoomView = entryBarZoomView;
    this.entryBars = entryBars;
    this.lstEvents = lstEvents;
    this.ltZoomedEntries = ltZoomedEntries;
    this.navigatorContainer = navigatorContainer;
    this.txtDaySession = txtDaySession;
    this.txtTitle = txtTitle;
    this.vCancel = vCancel;
    this.vDone = vDone;
    this.zoomedEntryBars = zoomedEntryBars;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerAssignedEventsDlgBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerAssignedEventsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so the call returns the layout root itself, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_assigned_events_dlg, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerAssignedEventsDlgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that failed. If
      // content and entryBarZoomView are found but entryBars is missing, id equals R.id.entryBars
      // when control leaves the block.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.entryBarZoomView;
      RelativeLayout entryBarZoomView = ViewBindings.findChildViewById(rootView, id);
      if (entryBarZoomView == null) {
        break missingId;
      }

      id = R.id.entryBars;
      SwimmerEntryVerticalBars entryBars = ViewBindings.findChildViewById(rootView, id);
      if (entryBars == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      RecyclerView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltZoomedEntries;
      FrameLayout ltZoomedEntries = ViewBindings.findChildViewById(rootView, id);
      if (ltZoomedEntries == null) {
        break missingId;
      }

      id = R.id.navigatorContainer;
      LinearLayout navigatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigatorContainer == null) {
        break missingId;
      }

      id = R.id.txtDaySession;
      GMTextView txtDaySession = ViewBindings.findChildViewById(rootView, id);
      if (txtDaySession == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vCancel;
      GMButton vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vDone;
      GMButton vDone = ViewBindings.findChildViewById(rootView, id);
      if (vDone == null) {
        break missingId;
      }

      id = R.id.zoomedEntryBars;
      SwimmerEntryVerticalBars zoomedEntryBars = ViewBindings.findChildViewById(rootView, id);
      if (zoomedEntryBars == null) {
        break missingId;
      }

      // This runs only when all lookups succeeded; the cast throws ClassCastException if the given
      // root is not a RelativeLayout.
      return new MeetEntriesSwimmerAssignedEventsDlgBinding((RelativeLayout) rootView, content,
          entryBarZoomView, entryBars, lstEvents, ltZoomedEntries, navigatorContainer,
          txtDaySession, txtTitle, vCancel, vDone, zoomedEntryBars);
    }
    // Runs only after a break, turning the int id into its package:type/entry resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partially bound dialog.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
