/*
 * Binds a screen layout holding three ODCompoundCenterButton buttons, a tab container and a
 * MeetEntriesEventSwimmerListView to typed fields. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds each of the five children in order and builds the instance, or
 * throws a NullPointerException for the first child it cannot find. The root is cast to
 * RelativeLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.meet.entries.swimmers.MeetEntriesEventSwimmerListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;

/**
 * Only bind creates instances, because the constructor is private; fields are final and point into
 * one inflated tree.
 */
public final class MeetEntriesSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnDeclare;

  @NonNull
  public final ODCompoundCenterButton btnDecline;

  @NonNull
  public final ODCompoundCenterButton btnUndeclare;

  @NonNull
  public final LinearLayout ltTabs;

  @NonNull
  public final MeetEntriesEventSwimmerListView swimmersListView;

  /**
   * Assigns the root and all five children as given; bind has already rejected null for each.
   */
  private MeetEntriesSwimmersFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnDeclare, @NonNull ODCompoundCenterButton btnDecline,
      @NonNull ODCompoundCenterButton btnUndeclare, @NonNull LinearLayout ltTabs,
      @NonNull MeetEntriesEventSwimmerListView swimmersListView) {
    this.rootView = rootView;
    this.btnDeclare = btnDeclare;
    this.btnDecline = btnDecline;
    this.btnUndeclare = btnUndeclare;
    this.ltTabs = ltTabs;
    this.swimmersListView = swimmersListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout's own root; parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.meet_entries_swimmers_fm, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if ltTabs is missing, id holds R.id.ltTabs when the block ends and the
   * swimmersListView lookup never runs. The message then reads "Missing required view with ID: "
   * plus that id's resource name.
   */
  @NonNull
  public static MeetEntriesSwimmersFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnDeclare;
      // The lookup result is cast on assignment, so a view with this id of another type throws
      // ClassCastException instead of reaching the null check.
      ODCompoundCenterButton btnDeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclare == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      ODCompoundCenterButton btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.btnUndeclare;
      ODCompoundCenterButton btnUndeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnUndeclare == null) {
        break missingId;
      }

      id = R.id.ltTabs;
      LinearLayout ltTabs = ViewBindings.findChildViewById(rootView, id);
      if (ltTabs == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      MeetEntriesEventSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws here after all lookups
      // pass.
      return new MeetEntriesSwimmersFmBinding((RelativeLayout) rootView, btnDeclare, btnDecline,
          btnUndeclare, ltTabs, swimmersListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
