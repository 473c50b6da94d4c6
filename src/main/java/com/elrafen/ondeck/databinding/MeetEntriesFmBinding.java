/*
 * Binds the meet_entries_fm layout to typed references under a RelativeLayout root. The references
 * are a menu button, two ODCompoundButton buttons named past and upcoming, a header, a tab
 * LinearLayout, an OnDeckMeetEntriesMeetListView and a title. inflate builds the tree and calls
 * bind. bind resolves the seven children one after another and constructs the binding only when
 * none is missing, throwing with the first absent id otherwise.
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
import com.elrafen.ondeck.ui.views.OnDeckMeetEntriesMeetListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODCompoundButton btnPast;

  @NonNull
  public final ODCompoundButton btnUpcoming;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final OnDeckMeetEntriesMeetListView meetListView;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so bind is the only way to obtain an instance, and bind supplies non-null arguments
   * only.
   */
  private MeetEntriesFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull ODCompoundButton btnPast, @NonNull ODCompoundButton btnUpcoming,
      @NonNull RelativeLayout ltHeader, @NonNull LinearLayout ltTab,
      @NonNull OnDeckMeetEntriesMeetListView meetListView, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnPast = btnPast;
    this.btnUpcoming = btnUpcoming;
    this.ltHeader = ltHeader;
    this.ltTab = ltTab;
    this.meetListView = meetListView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach. The root is left detached, and its
    // XML layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent for layout params but does not attach. The manual addView below
    // then keeps root pointing at the inflated RelativeLayout, which bind needs.
    View root = inflater.inflate(R.layout.meet_entries_fm, parent, false);
    // Requires a non-null parent; a null parent here makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any of the seven checks skips the constructor and jumps to the error code after
    // the block.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnPast;
      // The found view must be an ODCompoundButton or a subclass, or the implicit cast of
      // findViewById's result throws ClassCastException.
      ODCompoundButton btnPast = rootView.findViewById(id);
      if (btnPast == null) {
        break missingId;
      }

      id = R.id.btnUpcoming;
      ODCompoundButton btnUpcoming = rootView.findViewById(id);
      if (btnUpcoming == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = rootView.findViewById(id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.meetListView;
      // findViewById also searches nested descendants, so the list view may sit at any depth under
      // the root.
      OnDeckMeetEntriesMeetListView meetListView = rootView.findViewById(id);
      if (meetListView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root of any class other than RelativeLayout throws ClassCastException at this cast.
      return new MeetEntriesFmBinding((RelativeLayout) rootView, btnMenu, btnPast, btnUpcoming,
          ltHeader, ltTab, meetListView, txtTitle);
    }
    // If meetListView is missing, for example, id still holds R.id.meetListView and txtTitle is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
