/*
 * Binds the meet_detail_header_view layout, whose LinearLayout root holds nine GMButton fields, a
 * plain touchpad view and two GMTextView fields. inflate builds the tree from the resource and
 * always finishes in bind, which callers with an existing view may also call directly. bind
 * resolves all twelve children by ID in a fixed order and only then calls the private constructor,
 * so every public field of a returned binding is non-null. The first child that cannot be found
 * aborts the whole bind with a NullPointerException that carries its resource name.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetDetailHeaderViewBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot; it is the LinearLayout a caller adds to a
   * hierarchy, while the public fields are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnDeclare;

  @NonNull
  public final GMButton btnEditCommitment;

  @NonNull
  public final GMButton btnEntries;

  @NonNull
  public final GMButton btnJobs;

  @NonNull
  public final GMButton btnManageJobs;

  @NonNull
  public final GMButton btnMeetResults;

  @NonNull
  public final GMButton btnRunMeet;

  @NonNull
  public final GMButton btnSignUp;

  @NonNull
  public final GMButton btnViewCommitment;

  /**
   * Declared as plain View, so a view of any class under this ID is accepted, whereas the GMButton
   * and GMTextView fields need views of those classes.
   */
  @NonNull
  public final View icnTouchpad;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtMeetName;

  /**
   * Private, and called only from bind after every lookup has returned non-null, which is what
   * makes the NonNull field annotations hold.
   */
  private MeetDetailHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnDeclare, @NonNull GMButton btnEditCommitment,
      @NonNull GMButton btnEntries, @NonNull GMButton btnJobs, @NonNull GMButton btnManageJobs,
      @NonNull GMButton btnMeetResults, @NonNull GMButton btnRunMeet, @NonNull GMButton btnSignUp,
      @NonNull GMButton btnViewCommitment, @NonNull View icnTouchpad, @NonNull GMTextView txtDate,
      @NonNull GMTextView txtMeetName) {
    this.rootView = rootView;
    this.btnDeclare = btnDeclare;
    this.btnEditCommitment = btnEditCommitment;
    this.btnEntries = btnEntries;
    this.btnJobs = btnJobs;
    this.btnManageJobs = btnManageJobs;
    this.btnMeetResults = btnMeetResults;
    this.btnRunMeet = btnRunMeet;
    this.btnSignUp = btnSignUp;
    this.btnViewCommitment = btnViewCommitment;
    this.icnTouchpad = icnTouchpad;
    this.txtDate = txtDate;
    this.txtMeetName = txtMeetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the inflater returns the layout's own root, which
    // bind needs, rather than parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.meet_detail_header_view, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetDetailHeaderViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.btnDeclare;
      // findChildViewById is generic, so its result is cast to GMButton at this assignment; a view
      // of another class under this ID throws ClassCastException before the null check runs.
      GMButton btnDeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclare == null) {
        break missingId;
      }

      id = R.id.btnEditCommitment;
      GMButton btnEditCommitment = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCommitment == null) {
        break missingId;
      }

      id = R.id.btnEntries;
      GMButton btnEntries = ViewBindings.findChildViewById(rootView, id);
      if (btnEntries == null) {
        break missingId;
      }

      id = R.id.btnJobs;
      GMButton btnJobs = ViewBindings.findChildViewById(rootView, id);
      if (btnJobs == null) {
        break missingId;
      }

      id = R.id.btnManageJobs;
      GMButton btnManageJobs = ViewBindings.findChildViewById(rootView, id);
      if (btnManageJobs == null) {
        break missingId;
      }

      id = R.id.btnMeetResults;
      GMButton btnMeetResults = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetResults == null) {
        break missingId;
      }

      id = R.id.btnRunMeet;
      GMButton btnRunMeet = ViewBindings.findChildViewById(rootView, id);
      if (btnRunMeet == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      GMButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.btnViewCommitment;
      GMButton btnViewCommitment = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCommitment == null) {
        break missingId;
      }

      id = R.id.icnTouchpad;
      View icnTouchpad = ViewBindings.findChildViewById(rootView, id);
      if (icnTouchpad == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      GMTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast assumes the layout root is a
      // LinearLayout.
      return new MeetDetailHeaderViewBinding((LinearLayout) rootView, btnDeclare,
          btnEditCommitment, btnEntries, btnJobs, btnManageJobs, btnMeetResults, btnRunMeet,
          btnSignUp, btnViewCommitment, icnTouchpad, txtDate, txtMeetName);
    }
    // id is left at the failed lookup's ID. For example, if btnJobs is absent, btnDeclare,
    // btnEditCommitment and btnEntries were already found, the message names btnJobs, and the
    // children after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
