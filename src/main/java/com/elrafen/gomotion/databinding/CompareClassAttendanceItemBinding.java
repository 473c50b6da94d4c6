/*
 * Holds typed references to the 26 child views of the compare_class_attendance_item layout under
 * its LinearLayout root. Most views come in pairs with the suffixes Me and Server, while the
 * avatar, the name, age, dob and gender texts and icnMakeupsMember stand alone. inflate always
 * delegates to bind. bind finds every child by ID, checking them in the same alphabetical order as
 * the fields. It builds the holder only when none is missing, so every public field is non-null. A
 * missing ID aborts binding with a NullPointerException that names it.
 */
package com.elrafen.gomotion.databinding;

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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class CompareClassAttendanceItemBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageGroupView from the ondeck views package, unlike the platform and gomocomponents
   * widgets used elsewhere in this holder.
   */
  @NonNull
  public final ImageGroupView avatar;

  /**
   * The check, count, frameCheck, warpCheck, stt, txtSkill and txtStt groups each hold a Me view
   * and a Server view. bind requires both sides of every pair.
   */
  @NonNull
  public final ImageView checkSkillMe;

  @NonNull
  public final ImageView checkSkillServer;

  @NonNull
  public final ImageView checkSttMe;

  @NonNull
  public final ImageView checkSttServer;

  @NonNull
  public final GMTextView countSkillMe;

  @NonNull
  public final GMTextView countSkillServer;

  /**
   * The frameCheck views are RelativeLayouts and the warpCheck views are FrameLayouts. A view with
   * one of these IDs but another type makes bind fail with ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public final RelativeLayout frameCheckSkillMe;

  @NonNull
  public final RelativeLayout frameCheckSkillServer;

  @NonNull
  public final RelativeLayout frameCheckSttMe;

  @NonNull
  public final RelativeLayout frameCheckSttServer;

  /**
   * Typed as GMTextView, so the layout must give this ID a GMTextView or a subclass of it.
   */
  @NonNull
  public final GMTextView icnMakeupsMember;

  @NonNull
  public final GMTextView sttMe;

  @NonNull
  public final GMTextView sttServer;

  /**
   * txtAge, txtDob, txtGender and txtName are single views with no Me or Server counterpart.
   */
  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final GMTextView txtDob;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtSkillMe;

  @NonNull
  public final GMTextView txtSkillServer;

  @NonNull
  public final GMTextView txtSttMe;

  @NonNull
  public final GMTextView txtSttServer;

  @NonNull
  public final FrameLayout warpCheckSkillMe;

  @NonNull
  public final FrameLayout warpCheckSkillServer;

  @NonNull
  public final FrameLayout warpCheckSttMe;

  @NonNull
  public final FrameLayout warpCheckSttServer;

  /**
   * Only bind calls this constructor, so each instance holds 26 non-null child views plus the
   * root. The parameters follow the same order as the arguments in bind. Many share the GMTextView
   * type, so swapping two of them would still compile and silently wire the wrong view to a field.
   */
  private CompareClassAttendanceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageGroupView avatar, @NonNull ImageView checkSkillMe,
      @NonNull ImageView checkSkillServer, @NonNull ImageView checkSttMe,
      @NonNull ImageView checkSttServer, @NonNull GMTextView countSkillMe,
      @NonNull GMTextView countSkillServer, @NonNull RelativeLayout frameCheckSkillMe,
      @NonNull RelativeLayout frameCheckSkillServer, @NonNull RelativeLayout frameCheckSttMe,
      @NonNull RelativeLayout frameCheckSttServer, @NonNull GMTextView icnMakeupsMember,
      @NonNull GMTextView sttMe, @NonNull GMTextView sttServer, @NonNull GMTextView txtAge,
      @NonNull GMTextView txtDob, @NonNull GMTextView txtGender, @NonNull GMTextView txtName,
      @NonNull GMTextView txtSkillMe, @NonNull GMTextView txtSkillServer,
      @NonNull GMTextView txtSttMe, @NonNull GMTextView txtSttServer,
      @NonNull FrameLayout warpCheckSkillMe, @NonNull FrameLayout warpCheckSkillServer,
      @NonNull FrameLayout warpCheckSttMe, @NonNull FrameLayout warpCheckSttServer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.checkSkillMe = checkSkillMe;
    this.checkSkillServer = checkSkillServer;
    this.checkSttMe = checkSttMe;
    this.checkSttServer = checkSttServer;
    this.countSkillMe = countSkillMe;
    this.countSkillServer = countSkillServer;
    this.frameCheckSkillMe = frameCheckSkillMe;
    this.frameCheckSkillServer = frameCheckSkillServer;
    this.frameCheckSttMe = frameCheckSttMe;
    this.frameCheckSttServer = frameCheckSttServer;
    this.icnMakeupsMember = icnMakeupsMember;
    this.sttMe = sttMe;
    this.sttServer = sttServer;
    this.txtAge = txtAge;
    this.txtDob = txtDob;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtSkillMe = txtSkillMe;
    this.txtSkillServer = txtSkillServer;
    this.txtSttMe = txtSttMe;
    this.txtSttServer = txtSttServer;
    this.warpCheckSkillMe = warpCheckSkillMe;
    this.warpCheckSkillServer = warpCheckSkillServer;
    this.warpCheckSttMe = warpCheckSttMe;
    this.warpCheckSttServer = warpCheckSttServer;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareClassAttendanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareClassAttendanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false, so this call returns the item root itself. When the
    // caller asks for attaching, parent must be non-null because it receives addView directly.
    View root = inflater.inflate(R.layout.compare_class_attendance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareClassAttendanceItemBinding bind(@NonNull View rootView) {
    int id;
    // The 26 lookups below all follow one pattern: set id, look the view up, break on null. On a
    // break, id names the view that was not found.
    missingId: {
      // Checked first, so a layout lacking several views reports the avatar before any other.
      id = R.id.avatar;
      ImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.checkSkillMe;
      ImageView checkSkillMe = ViewBindings.findChildViewById(rootView, id);
      if (checkSkillMe == null) {
        break missingId;
      }

      id = R.id.checkSkillServer;
      ImageView checkSkillServer = ViewBindings.findChildViewById(rootView, id);
      if (checkSkillServer == null) {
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

      id = R.id.countSkillMe;
      GMTextView countSkillMe = ViewBindings.findChildViewById(rootView, id);
      if (countSkillMe == null) {
        break missingId;
      }

      id = R.id.countSkillServer;
      GMTextView countSkillServer = ViewBindings.findChildViewById(rootView, id);
      if (countSkillServer == null) {
        break missingId;
      }

      // The frameCheck lookups assign into RelativeLayout variables; the unchecked generic result
      // is cast at this assignment.
      id = R.id.frameCheckSkillMe;
      RelativeLayout frameCheckSkillMe = ViewBindings.findChildViewById(rootView, id);
      if (frameCheckSkillMe == null) {
        break missingId;
      }

      id = R.id.frameCheckSkillServer;
      RelativeLayout frameCheckSkillServer = ViewBindings.findChildViewById(rootView, id);
      if (frameCheckSkillServer == null) {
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

      // A GMTextView lookup like the stt and txt views that follow.
      id = R.id.icnMakeupsMember;
      GMTextView icnMakeupsMember = ViewBindings.findChildViewById(rootView, id);
      if (icnMakeupsMember == null) {
        break missingId;
      }

      id = R.id.sttMe;
      GMTextView sttMe = ViewBindings.findChildViewById(rootView, id);
      if (sttMe == null) {
        break missingId;
      }

      id = R.id.sttServer;
      GMTextView sttServer = ViewBindings.findChildViewById(rootView, id);
      if (sttServer == null) {
        break missingId;
      }

      id = R.id.txtAge;
      GMTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtDob;
      GMTextView txtDob = ViewBindings.findChildViewById(rootView, id);
      if (txtDob == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      // The last of the four single text views; the remaining lookups are Me and Server pairs
      // again.
      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSkillMe;
      GMTextView txtSkillMe = ViewBindings.findChildViewById(rootView, id);
      if (txtSkillMe == null) {
        break missingId;
      }

      id = R.id.txtSkillServer;
      GMTextView txtSkillServer = ViewBindings.findChildViewById(rootView, id);
      if (txtSkillServer == null) {
        break missingId;
      }

      id = R.id.txtSttMe;
      GMTextView txtSttMe = ViewBindings.findChildViewById(rootView, id);
      if (txtSttMe == null) {
        break missingId;
      }

      id = R.id.txtSttServer;
      GMTextView txtSttServer = ViewBindings.findChildViewById(rootView, id);
      if (txtSttServer == null) {
        break missingId;
      }

      // The warpCheck views are resolved last, each as a FrameLayout.
      id = R.id.warpCheckSkillMe;
      FrameLayout warpCheckSkillMe = ViewBindings.findChildViewById(rootView, id);
      if (warpCheckSkillMe == null) {
        break missingId;
      }

      id = R.id.warpCheckSkillServer;
      FrameLayout warpCheckSkillServer = ViewBindings.findChildViewById(rootView, id);
      if (warpCheckSkillServer == null) {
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

      // Reached only when every lookup returned a view. The cast requires the root to be a
      // LinearLayout.
      return new CompareClassAttendanceItemBinding((LinearLayout) rootView, avatar, checkSkillMe,
          checkSkillServer, checkSttMe, checkSttServer, countSkillMe, countSkillServer,
          frameCheckSkillMe, frameCheckSkillServer, frameCheckSttMe, frameCheckSttServer,
          icnMakeupsMember, sttMe, sttServer, txtAge, txtDob, txtGender, txtName, txtSkillMe,
          txtSkillServer, txtSttMe, txtSttServer, warpCheckSkillMe, warpCheckSkillServer,
          warpCheckSttMe, warpCheckSttServer);
    }
    // Only the first missing ID in lookup order is reported, even if more views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
