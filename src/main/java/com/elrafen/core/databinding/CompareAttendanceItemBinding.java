/*
 * Binds the compare_attendance_item layout, a LinearLayout root holding fifteen named views. These
 * are an avatar, name, age, date-of-birth and gender text, and paired Me/Server sets of check
 * images, frames, wrappers and status texts. Instances come only from bind, called directly or
 * through either inflate overload. bind walks the ids in a fixed order and stops at the first
 * missing child with a NullPointerException naming it, so every public field of a returned binding
 * is non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CompareAttendanceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageGroupView avatar;

  @NonNull
  public final ImageView checkSttMe;

  @NonNull
  public final ImageView checkSttServer;

  @NonNull
  public final RelativeLayout frameCheckSttMe;

  @NonNull
  public final RelativeLayout frameCheckSttServer;

  @NonNull
  public final ODTextView sttMe;

  @NonNull
  public final ODTextView sttServer;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtDob;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSttMe;

  @NonNull
  public final ODTextView txtSttServer;

  @NonNull
  public final FrameLayout warpCheckSttMe;

  @NonNull
  public final FrameLayout warpCheckSttServer;

  private CompareAttendanceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageGroupView avatar, @NonNull ImageView checkSttMe,
      @NonNull ImageView checkSttServer, @NonNull RelativeLayout frameCheckSttMe,
      @NonNull RelativeLayout frameCheckSttServer, @NonNull ODTextView sttMe,
      @NonNull ODTextView sttServer, @NonNull ODTextView txtAge, @NonNull ODTextView txtDob,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtName, @NonNull ODTextView txtSttMe,
      @NonNull ODTextView txtSttServer, @NonNull FrameLayout warpCheckSttMe,
      @NonNull FrameLayout warpCheckSttServer) {
    // Plain assignments with no checks; correctness depends on bind having found every argument.
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkSttMe = checkSttMe;
    this.checkSttServer = checkSttServer;
    this.frameCheckSttMe = frameCheckSttMe;
    this.frameCheckSttServer = frameCheckSttServer;
    this.sttMe = sttMe;
    this.sttServer = sttServer;
    this.txtAge = txtAge;
    this.txtDob = txtDob;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtSttMe = txtSttMe;
    this.txtSttServer = txtSttServer;
    this.warpCheckSttMe = warpCheckSttMe;
    this.warpCheckSttServer = warpCheckSttServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareAttendanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached, with no container layout parameters
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareAttendanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded, so root is always the layout's LinearLayout
    // and not the parent. The parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.compare_attendance_item, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareAttendanceItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    // Any null lookup breaks out of this block past the return, leaving id set to the view that
    // was missing. For example, if avatar through frameCheckSttMe exist but frameCheckSttServer
    // does not, the fifth lookup breaks and the error names frameCheckSttServer, whatever is wrong
    // later in the list.
    missingId: {
      id = R.id.avatar;
      // ViewBindings.findChildViewById searches only below rootView, so the root itself is never
      // matched even if it carries this id.
      ImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.checkSttMe;
      ImageView checkSttMe = ViewBindings.findChildViewById(rootView, id);
      if (checkSttMe == null) {
        break missingId;
      }

      id = R.id.checkSttServer;
      ImageView checkSttServer = ViewBindings.findChildViewById(rootView, id);
      if (checkSttServer == null) {
        break missingId;
      }

      id = R.id.frameCheckSttMe;
      RelativeLayout frameCheckSttMe = ViewBindings.findChildViewById(rootView, id);
      if (frameCheckSttMe == null) {
        break missingId;
      }

      id = R.id.frameCheckSttServer;
      RelativeLayout frameCheckSttServer = ViewBindings.findChildViewById(rootView, id);
      if (frameCheckSttServer == null) {
        break missingId;
      }

      id = R.id.sttMe;
      ODTextView sttMe = ViewBindings.findChildViewById(rootView, id);
      if (sttMe == null) {
        break missingId;
      }

      id = R.id.sttServer;
      ODTextView sttServer = ViewBindings.findChildViewById(rootView, id);
      if (sttServer == null) {
        break missingId;
      }

      id = R.id.txtAge;
      ODTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtDob;
      ODTextView txtDob = ViewBindings.findChildViewById(rootView, id);
      if (txtDob == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSttMe;
      ODTextView txtSttMe = ViewBindings.findChildViewById(rootView, id);
      if (txtSttMe == null) {
        break missingId;
      }

      id = R.id.txtSttServer;
      ODTextView txtSttServer = ViewBindings.findChildViewById(rootView, id);
      if (txtSttServer == null) {
        break missingId;
      }

      id = R.id.warpCheckSttMe;
      FrameLayout warpCheckSttMe = ViewBindings.findChildViewById(rootView, id);
      if (warpCheckSttMe == null) {
        break missingId;
      }

      id = R.id.warpCheckSttServer;
      FrameLayout warpCheckSttServer = ViewBindings.findChildViewById(rootView, id);
      if (warpCheckSttServer == null) {
        break missingId;
      }

      // The root is cast only here, after all fifteen lookups succeed; a root that is not a
      // LinearLayout fails with ClassCastException.
      return new CompareAttendanceItemBinding((LinearLayout) rootView, avatar, checkSttMe,
          checkSttServer, frameCheckSttMe, frameCheckSttServer, sttMe, sttServer, txtAge, txtDob,
          txtGender, txtName, txtSttMe, txtSttServer, warpCheckSttMe, warpCheckSttServer);
    }
    // Turns the numeric id into its package:type/entry name so the exception message identifies
    // the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
