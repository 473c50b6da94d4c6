/*
 * Holds typed references to the views of the compare_attendance_fm layout: two buttons, three
 * FrameLayout containers and five text views under a RelativeLayout root. Both inflate overloads
 * end in bind, and the constructor is private, so bind is the only way to get an instance. bind
 * checks that each listed child exists before building the object. A missing child stops it with a
 * NullPointerException that names the id, and the root must be a RelativeLayout for its final cast
 * to succeed.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CompareAttendanceFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final FrameLayout listView;

  @NonNull
  public final FrameLayout ltHeader;

  @NonNull
  public final FrameLayout titleView;

  @NonNull
  public final ODTextView txtDateMe;

  @NonNull
  public final ODTextView txtDateServer;

  @NonNull
  public final ODTextView txtNameMe;

  @NonNull
  public final ODTextView txtNameServer;

  @NonNull
  public final ODTextView txtNotification;

  private CompareAttendanceFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull FrameLayout listView,
      @NonNull FrameLayout ltHeader, @NonNull FrameLayout titleView,
      @NonNull ODTextView txtDateMe, @NonNull ODTextView txtDateServer,
      @NonNull ODTextView txtNameMe, @NonNull ODTextView txtNameServer,
      @NonNull ODTextView txtNotification) {
    // The constructor only assigns and checks nothing, which is why bind verifies every view
    // before calling it.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.listView = listView;
    this.ltHeader = ltHeader;
    this.titleView = titleView;
    this.txtDateMe = txtDateMe;
    this.txtDateServer = txtDateServer;
    this.txtNameMe = txtNameMe;
    this.txtNameServer = txtNameServer;
    this.txtNotification = txtNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareAttendanceFmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the view gets no layout parameters from a container and stays detached;
    // the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareAttendanceFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so the inflater always returns the layout's own root. With
    // true it would return the parent instead, and bind would then search the wrong view. The
    // parent here only supplies layout parameters.
    View root = inflater.inflate(R.layout.compare_attendance_fm, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareAttendanceFmBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    // A break leaves the block as soon as a lookup returns null, skipping the return and falling
    // through to the throw with id still set to the missing view. Lookups run in a fixed order, so
    // if btnDone and txtNameMe were both absent, the error would name btnDone.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.listView;
      FrameLayout listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      FrameLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.titleView;
      FrameLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.txtDateMe;
      ODTextView txtDateMe = ViewBindings.findChildViewById(rootView, id);
      if (txtDateMe == null) {
        break missingId;
      }

      id = R.id.txtDateServer;
      ODTextView txtDateServer = ViewBindings.findChildViewById(rootView, id);
      if (txtDateServer == null) {
        break missingId;
      }

      id = R.id.txtNameMe;
      ODTextView txtNameMe = ViewBindings.findChildViewById(rootView, id);
      if (txtNameMe == null) {
        break missingId;
      }

      id = R.id.txtNameServer;
      ODTextView txtNameServer = ViewBindings.findChildViewById(rootView, id);
      if (txtNameServer == null) {
        break missingId;
      }

      id = R.id.txt_notification;
      ODTextView txtNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtNotification == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even after all ten
      // children were found.
      return new CompareAttendanceFmBinding((RelativeLayout) rootView, btnCancel, btnDone,
          listView, ltHeader, titleView, txtDateMe, txtDateServer, txtNameMe, txtNameServer,
          txtNotification);
    }
    // getResourceName gives the full package:type/entry name, so a failure at the last lookup
    // would report a name ending in id/txt_notification.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
