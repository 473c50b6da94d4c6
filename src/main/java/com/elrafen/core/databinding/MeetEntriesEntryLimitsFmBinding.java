/*
 * Binds the two child views of meet_entries_entry_limits_fm to typed, non-null fields. inflate()
 * inflates the layout, attaches it when asked and passes the root to bind(), which finds the list
 * and the name label by id. Both must exist, otherwise bind() throws a NullPointerException naming
 * the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * View references for meet_entries_entry_limits_fm.
 */
public final class MeetEntriesEntryLimitsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableStickyListHeadersListView lstLimits;

  @NonNull
  public final GMTextView txtMeetName;

  private MeetEntriesEntryLimitsFmBinding(@NonNull LinearLayout rootView, @NonNull ExpandableStickyListHeadersListView lstLimits, @NonNull GMTextView txtMeetName) {
    this.rootView = rootView;
    this.lstLimits = lstLimits;
    this.txtMeetName = txtMeetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEntryLimitsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEntryLimitsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout's own view; attaching comes after.
    View root = inflater.inflate(R.layout.meet_entries_entry_limits_fm, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or addView fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEntryLimitsFmBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out to the throw; only both views found reach the return.
    missingId: {
      id = R.id.lstLimits;
      ExpandableStickyListHeadersListView lstLimits = ViewBindings.findChildViewById(rootView, id);
      if (lstLimits == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      GMTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a root of another
      // type fails here.
      return new MeetEntriesEntryLimitsFmBinding((LinearLayout) rootView, lstLimits, txtMeetName);
    }
    // id still holds the failed lookup, so the message names that view, for example one ending in
    // id/txtMeetName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
