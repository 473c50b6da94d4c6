/*
 * Wraps one inflated row layout and exposes each of its named child views as a typed final field,
 * so callers reach them without repeated findViewById calls. Both inflate overloads load the
 * layout resource and hand the resulting tree to bind, which is also the entry point when a view
 * tree already exists. bind resolves all eighteen child ids in a fixed order and builds the
 * instance only when every one is found. Otherwise it throws, naming the first absent id. The root
 * must be a LinearLayout, because bind casts it before constructing.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class MeetEntriesDeclareMemberItemBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and reached through getRoot; every child field below
   * lies somewhere inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View icnApprovalStatus;

  @NonNull
  public final View icnNotes;

  @NonNull
  public final GMTextView lblCoachApproved;

  @NonNull
  public final LinearLayout ltApprovalTime;

  @NonNull
  public final LinearLayout ltCoachApproved;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final View sepStatus;

  @NonNull
  public final View sepYrs;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtApprovalStatus;

  @NonNull
  public final GMTextView txtApprovalTime;

  @NonNull
  public final GMTextView txtEligible;

  @NonNull
  public final GMTextView txtEventsCount;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtMemberName;

  @NonNull
  public final GMTextView txtStatus;

  @NonNull
  public final GMTextView txtYrs;

  /**
   * Private, so the only way to get an instance is through bind, called directly or via inflate,
   * and bind passes only views it has found.
   */
  private MeetEntriesDeclareMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull View icnApprovalStatus, @NonNull View icnNotes,
      @NonNull GMTextView lblCoachApproved, @NonNull LinearLayout ltApprovalTime,
      @NonNull LinearLayout ltCoachApproved, @NonNull RelativeLayout ltCount,
      @NonNull View sepStatus, @NonNull View sepYrs, @NonNull ImageGroupView swimmerAvatar,
      @NonNull GMTextView txtApprovalStatus, @NonNull GMTextView txtApprovalTime,
      @NonNull GMTextView txtEligible, @NonNull GMTextView txtEventsCount,
      @NonNull GMTextView txtGender, @NonNull GMTextView txtMemberName,
      @NonNull GMTextView txtStatus, @NonNull GMTextView txtYrs) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnApprovalStatus = icnApprovalStatus;
    this.icnNotes = icnNotes;
    this.lblCoachApproved = lblCoachApproved;
    this.ltApprovalTime = ltApprovalTime;
    this.ltCoachApproved = ltCoachApproved;
    this.ltCount = ltCount;
    this.sepStatus = sepStatus;
    this.sepYrs = sepYrs;
    this.swimmerAvatar = swimmerAvatar;
    this.txtApprovalStatus = txtApprovalStatus;
    this.txtApprovalTime = txtApprovalTime;
    this.txtEligible = txtEligible;
    this.txtEventsCount = txtEventsCount;
    this.txtGender = txtGender;
    this.txtMemberName = txtMemberName;
    this.txtStatus = txtStatus;
    this.txtYrs = txtYrs;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the root's layout_ attributes; use the
   * three-argument form when the row will sit in a known container.
   */
  @NonNull
  public static MeetEntriesDeclareMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesDeclareMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params to the root while the returned view stays
    // the layout root rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.meet_entries_declare_member_item, parent, false);
    // Attaching by hand afterwards keeps the root as the value given to bind; parent has to be
    // non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only on views from inflate, and each lookup searches
   * the root's descendants, not the root itself. For example, if every view up to txtEligible
   * exists but txtEligible does not, id holds R.id.txtEligible when the block is left, the
   * exception message ends with that id's resource name, and the later ids are never looked up.
   */
  @NonNull
  public static MeetEntriesDeclareMemberItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first view that was not found.
    int id;
    missingId: {
      // id is set before each lookup so that, on any break, it still names the view that failed.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnApprovalStatus;
      View icnApprovalStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnApprovalStatus == null) {
        break missingId;
      }

      id = R.id.icnNotes;
      View icnNotes = ViewBindings.findChildViewById(rootView, id);
      if (icnNotes == null) {
        break missingId;
      }

      id = R.id.lblCoachApproved;
      GMTextView lblCoachApproved = ViewBindings.findChildViewById(rootView, id);
      if (lblCoachApproved == null) {
        break missingId;
      }

      id = R.id.ltApprovalTime;
      LinearLayout ltApprovalTime = ViewBindings.findChildViewById(rootView, id);
      if (ltApprovalTime == null) {
        break missingId;
      }

      id = R.id.ltCoachApproved;
      LinearLayout ltCoachApproved = ViewBindings.findChildViewById(rootView, id);
      if (ltCoachApproved == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.sepStatus;
      View sepStatus = ViewBindings.findChildViewById(rootView, id);
      if (sepStatus == null) {
        break missingId;
      }

      id = R.id.sepYrs;
      View sepYrs = ViewBindings.findChildViewById(rootView, id);
      if (sepYrs == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtApprovalStatus;
      GMTextView txtApprovalStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtApprovalStatus == null) {
        break missingId;
      }

      id = R.id.txtApprovalTime;
      GMTextView txtApprovalTime = ViewBindings.findChildViewById(rootView, id);
      if (txtApprovalTime == null) {
        break missingId;
      }

      id = R.id.txtEligible;
      GMTextView txtEligible = ViewBindings.findChildViewById(rootView, id);
      if (txtEligible == null) {
        break missingId;
      }

      id = R.id.txtEventsCount;
      GMTextView txtEventsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtEventsCount == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      GMTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtYrs;
      GMTextView txtYrs = ViewBindings.findChildViewById(rootView, id);
      if (txtYrs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, for example
      // when bind is called on a child instead of the row root.
      return new MeetEntriesDeclareMemberItemBinding((LinearLayout) rootView, bottomLine,
          icnApprovalStatus, icnNotes, lblCoachApproved, ltApprovalTime, ltCoachApproved, ltCount,
          sepStatus, sepYrs, swimmerAvatar, txtApprovalStatus, txtApprovalTime, txtEligible,
          txtEventsCount, txtGender, txtMemberName, txtStatus, txtYrs);
    }
    // getResourceName gives the full package:type/entry form, so the message points at the exact
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
