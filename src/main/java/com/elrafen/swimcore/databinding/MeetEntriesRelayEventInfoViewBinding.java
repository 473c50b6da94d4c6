/*
 * Caches the six children of an event info layout rooted in a LinearLayout, mixing two text widget
 * types and two untyped views. inflate creates the layout and calls bind, which looks up each
 * child in declaration order. bind either builds the binding with all six or throws, naming the
 * first id it could not find, so every field is set once and is never null.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;

/**
 * View references for meet_entries_relay_event_info_view.
 */
public final class MeetEntriesRelayEventInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView txtMeetName;

  /**
   * txtQuali1 and txtQuali2 are typed only as View, so bind accepts any widget under those ids and
   * callers cast if they need more.
   */
  @NonNull
  public final View txtQuali1;

  @NonNull
  public final View txtQuali2;

  @NonNull
  public final GMTextView txtQualify1;

  @NonNull
  public final GMTextView txtQualify2;

  @NonNull
  public final ODTextView txtbesttime;

  private MeetEntriesRelayEventInfoViewBinding(@NonNull LinearLayout rootView, @NonNull GMTextView txtMeetName, @NonNull View txtQuali1, @NonNull View txtQuali2, @NonNull GMTextView txtQualify1, @NonNull GMTextView txtQualify2, @NonNull ODTextView txtbesttime) {
    this.rootView = rootView;
    this.txtMeetName = txtMeetName;
    this.txtQuali1 = txtQuali1;
    this.txtQuali2 = txtQuali2;
    this.txtQualify1 = txtQualify1;
    this.txtQualify2 = txtQualify2;
    this.txtbesttime = txtbesttime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesRelayEventInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesRelayEventInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by addView below rather than by the inflater, so this call returns the
    // inflated root even when a parent is supplied.
    View root = inflater.inflate(R.layout.meet_entries_relay_event_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesRelayEventInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: if both txtQualify1 and txtbesttime are missing, the
    // exception names txtQualify1 because the block exits at the first null.
    missingId: {
      id = R.id.txtMeetName;
      GMTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.txtQuali1;
      View txtQuali1 = ViewBindings.findChildViewById(rootView, id);
      if (txtQuali1 == null) {
        break missingId;
      }

      id = R.id.txtQuali2;
      View txtQuali2 = ViewBindings.findChildViewById(rootView, id);
      if (txtQuali2 == null) {
        break missingId;
      }

      id = R.id.txtQualify1;
      GMTextView txtQualify1 = ViewBindings.findChildViewById(rootView, id);
      if (txtQualify1 == null) {
        break missingId;
      }

      id = R.id.txtQualify2;
      GMTextView txtQualify2 = ViewBindings.findChildViewById(rootView, id);
      if (txtQualify2 == null) {
        break missingId;
      }

      id = R.id.txtbesttime;
      ODTextView txtbesttime = ViewBindings.findChildViewById(rootView, id);
      if (txtbesttime == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; a root that is not a LinearLayout fails at
      // this cast.
      return new MeetEntriesRelayEventInfoViewBinding((LinearLayout) rootView, txtMeetName, txtQuali1, txtQuali2, txtQualify1, txtQualify2, txtbesttime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
