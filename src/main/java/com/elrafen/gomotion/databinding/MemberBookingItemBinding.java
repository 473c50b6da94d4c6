/*
 * Holds direct references to the views of the member_booking_item layout, so callers reach each
 * child without repeated lookups. A binding is made either by inflate, which inflates the layout
 * and passes the root to bind, or by calling bind on a view that is already inflated. bind finds
 * every child by ID and throws a NullPointerException naming the first one that is absent. The
 * constructor runs only after all lookups succeed, so a binding never holds a null view. The root
 * must be a LinearLayout, and llParent is that same root rather than a separate child.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class MemberBookingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSendMail;

  /**
   * Typed as plain View, so the binding accepts any view class under this ID.
   */
  @NonNull
  public final View icnTime;

  @NonNull
  public final LinearLayout llAppointments;

  /**
   * Not looked up by ID: bind assigns the root itself here, so this is always the same object as
   * getRoot().
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout ltInstructors;

  @NonNull
  public final RecyclerView rcvAppointments;

  @NonNull
  public final GMTextView tvDuration;

  @NonNull
  public final GMTextView tvEmpty;

  @NonNull
  public final GMTextView tvEventName;

  @NonNull
  public final GMTextView tvInstructorsName;

  @NonNull
  public final GMTextView tvLocation;

  @NonNull
  public final GMTextView tvProgram;

  @NonNull
  public final GMTextView tvSubProgram;

  @NonNull
  public final LinearLayout vItemContain;

  @NonNull
  public final View vProgramColor;

  /**
   * Private so that instances come only from bind, which has already checked every child argument
   * for null.
   */
  private MemberBookingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnSendMail,
      @NonNull View icnTime, @NonNull LinearLayout llAppointments, @NonNull LinearLayout llParent,
      @NonNull LinearLayout ltInstructors, @NonNull RecyclerView rcvAppointments,
      @NonNull GMTextView tvDuration, @NonNull GMTextView tvEmpty, @NonNull GMTextView tvEventName,
      @NonNull GMTextView tvInstructorsName, @NonNull GMTextView tvLocation,
      @NonNull GMTextView tvProgram, @NonNull GMTextView tvSubProgram,
      @NonNull LinearLayout vItemContain, @NonNull View vProgramColor) {
    this.rootView = rootView;
    this.btnSendMail = btnSendMail;
    this.icnTime = icnTime;
    this.llAppointments = llAppointments;
    this.llParent = llParent;
    this.ltInstructors = ltInstructors;
    this.rcvAppointments = rcvAppointments;
    this.tvDuration = tvDuration;
    this.tvEmpty = tvEmpty;
    this.tvEventName = tvEventName;
    this.tvInstructorsName = tvInstructorsName;
    this.tvLocation = tvLocation;
    this.tvProgram = tvProgram;
    this.tvSubProgram = tvSubProgram;
    this.vItemContain = vItemContain;
    this.vProgramColor = vProgramColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBookingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBookingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout parameters and adding is
    // done separately below; when attachToParent is true, parent must not be null or the addView
    // call throws a NullPointerException.
    View root = inflater.inflate(R.layout.member_booking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so freshly inflated layouts get the same missing-view check
    // as views passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static MemberBookingItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id still set to the ID that failed.
    missingId: {
      id = R.id.btnSendMail;
      ImageButton btnSendMail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMail == null) {
        break missingId;
      }

      id = R.id.icnTime;
      View icnTime = ViewBindings.findChildViewById(rootView, id);
      if (icnTime == null) {
        break missingId;
      }

      id = R.id.llAppointments;
      LinearLayout llAppointments = ViewBindings.findChildViewById(rootView, id);
      if (llAppointments == null) {
        break missingId;
      }

      // The root stands in for this child, so there is no lookup or null check and id is not
      // changed; a root that is not a LinearLayout fails here with a ClassCastException.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.ltInstructors;
      LinearLayout ltInstructors = ViewBindings.findChildViewById(rootView, id);
      if (ltInstructors == null) {
        break missingId;
      }

      id = R.id.rcvAppointments;
      RecyclerView rcvAppointments = ViewBindings.findChildViewById(rootView, id);
      if (rcvAppointments == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      GMTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      GMTextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvInstructorsName;
      GMTextView tvInstructorsName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorsName == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      GMTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvProgram;
      GMTextView tvProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvProgram == null) {
        break missingId;
      }

      id = R.id.tvSubProgram;
      GMTextView tvSubProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvSubProgram == null) {
        break missingId;
      }

      id = R.id.vItemContain;
      LinearLayout vItemContain = ViewBindings.findChildViewById(rootView, id);
      if (vItemContain == null) {
        break missingId;
      }

      id = R.id.vProgramColor;
      View vProgramColor = ViewBindings.findChildViewById(rootView, id);
      if (vProgramColor == null) {
        break missingId;
      }

      // Reached only when all fourteen ID lookups returned a view.
      return new MemberBookingItemBinding((LinearLayout) rootView, btnSendMail, icnTime,
          llAppointments, llParent, ltInstructors, rcvAppointments, tvDuration, tvEmpty,
          tvEventName, tvInstructorsName, tvLocation, tvProgram, tvSubProgram, vItemContain,
          vProgramColor);
    }
    // Turns the numeric ID of the failed lookup into its resource name for the message; lookups
    // run in order, so if both tvEmpty and tvLocation are absent, only tvEmpty is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
