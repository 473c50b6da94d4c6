/*
 * Binds a row of time fields that, unlike a layout with its own root, is inflated straight into a
 * required parent, so the holder's root is that parent. It exposes a label, a container, two
 * separators and three text views. There is no parent-less inflate; callers supply the container,
 * then bind searches the whole parent for the seven ids and throws on the first missing one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesQualifiyingTimesItemBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever container was handed to inflate or bind; no cast is ever
   * made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GMTextView lblQualifyTimes;

  @NonNull
  public final LinearLayout ltQualifyTimes;

  @NonNull
  public final View sepLCM;

  @NonNull
  public final View sepSCM;

  @NonNull
  public final GMTextView txtLCM;

  @NonNull
  public final GMTextView txtSCM;

  @NonNull
  public final GMTextView txtSCY;

  private MeetEntriesQualifiyingTimesItemBinding(@NonNull View rootView,
      @NonNull GMTextView lblQualifyTimes, @NonNull LinearLayout ltQualifyTimes,
      @NonNull View sepLCM, @NonNull View sepSCM, @NonNull GMTextView txtLCM,
      @NonNull GMTextView txtSCM, @NonNull GMTextView txtSCY) {
    this.rootView = rootView;
    this.lblQualifyTimes = lblQualifyTimes;
    this.ltQualifyTimes = ltQualifyTimes;
    this.sepLCM = sepLCM;
    this.sepSCM = sepSCM;
    this.txtLCM = txtLCM;
    this.txtSCM = txtSCM;
    this.txtSCY = txtSCY;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesQualifiyingTimesItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated directly into parent, so a null parent fails here with the message
    // "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent. Its return value is
    // ignored, so the new children are reached only through parent.
    inflater.inflate(R.layout.meet_entries_qualifiying_times_item, parent);
    // bind receives parent itself, so the lookups cover every child of parent, including any it
    // held before this call.
    return bind(parent);
  }

  @NonNull
  public static MeetEntriesQualifiyingTimesItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Ids are checked in declaration order, for example lblQualifyTimes before txtSCY, so the
    // first absent one in that order is the one reported.
    missingId: {
      id = R.id.lblQualifyTimes;
      GMTextView lblQualifyTimes = ViewBindings.findChildViewById(rootView, id);
      if (lblQualifyTimes == null) {
        break missingId;
      }

      id = R.id.ltQualifyTimes;
      LinearLayout ltQualifyTimes = ViewBindings.findChildViewById(rootView, id);
      if (ltQualifyTimes == null) {
        break missingId;
      }

      id = R.id.sepLCM;
      View sepLCM = ViewBindings.findChildViewById(rootView, id);
      if (sepLCM == null) {
        break missingId;
      }

      id = R.id.sepSCM;
      View sepSCM = ViewBindings.findChildViewById(rootView, id);
      if (sepSCM == null) {
        break missingId;
      }

      id = R.id.txtLCM;
      GMTextView txtLCM = ViewBindings.findChildViewById(rootView, id);
      if (txtLCM == null) {
        break missingId;
      }

      id = R.id.txtSCM;
      GMTextView txtSCM = ViewBindings.findChildViewById(rootView, id);
      if (txtSCM == null) {
        break missingId;
      }

      id = R.id.txtSCY;
      GMTextView txtSCY = ViewBindings.findChildViewById(rootView, id);
      if (txtSCY == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View type is accepted as the root.
      return new MeetEntriesQualifiyingTimesItemBinding(rootView, lblQualifyTimes, ltQualifyTimes,
          sepLCM, sepSCM, txtLCM, txtSCM, txtSCY);
    }
    // Built only when a lookup failed; id holds that lookup, and its full resource name is placed
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
