/*
 * Binds the create_message_dlg layout, a RelativeLayout root with twenty-five required children:
 * two ODButtons, three CheckBoxes, several plain Views, LinearLayout and RelativeLayout
 * containers, and six ODTextViews. inflate builds the tree and passes its root to bind. bind looks
 * each child up by id in a fixed order and either returns a binding holding all of them or throws
 * for the first id it cannot find. Every field is final and set once by the private constructor,
 * so a binding always refers to the views found when it was made.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CreateMessageDlgBinding implements ViewBinding {
  /**
   * This is the RelativeLayout the layout was inflated into. getRoot returns it, and it is the
   * view to add to a window or parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  /**
   * btnEmail, btnPush and btnSMS are held only as View, so anything beyond View's own methods
   * needs a cast by the caller.
   */
  @NonNull
  public final View btnEmail;

  @NonNull
  public final View btnPush;

  @NonNull
  public final View btnSMS;

  /**
   * The three CheckBox fields are found by id like the rest. This class neither reads nor sets
   * their checked state.
   */
  @NonNull
  public final CheckBox chkEmail;

  @NonNull
  public final CheckBox chkPush;

  @NonNull
  public final CheckBox chkSMS;

  @NonNull
  public final LinearLayout content;

  /**
   * imgEmail, imgPush, imgSMS and sepPush are also typed as plain View.
   */
  @NonNull
  public final View imgEmail;

  @NonNull
  public final View imgPush;

  @NonNull
  public final View imgSMS;

  /**
   * The lt containers come in two types: LinearLayout for the three count groups and ltSmsGroup,
   * and RelativeLayout for ltEmailGroup and ltPush. The declared type must match the view in the
   * layout, or the assignment in bind throws ClassCastException instead of breaking out.
   */
  @NonNull
  public final LinearLayout ltEmailCountGroup;

  @NonNull
  public final RelativeLayout ltEmailGroup;

  @NonNull
  public final RelativeLayout ltPush;

  @NonNull
  public final LinearLayout ltPushCountGroup;

  @NonNull
  public final LinearLayout ltSMSCountGroup;

  @NonNull
  public final LinearLayout ltSmsGroup;

  @NonNull
  public final View sepPush;

  /**
   * txtEmail through txtSMSCount are looked up last in bind, so a missing one is reported only
   * when every earlier view was found.
   */
  @NonNull
  public final ODTextView txtEmail;

  @NonNull
  public final ODTextView txtEmailCount;

  @NonNull
  public final ODTextView txtPush;

  @NonNull
  public final ODTextView txtPushCount;

  @NonNull
  public final ODTextView txtSMS;

  @NonNull
  public final ODTextView txtSMSCount;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * each of the 25 child arguments is non-null. The constructor itself only stores them.
   */
  private CreateMessageDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull View btnEmail, @NonNull View btnPush,
      @NonNull View btnSMS, @NonNull CheckBox chkEmail, @NonNull CheckBox chkPush,
      @NonNull CheckBox chkSMS, @NonNull LinearLayout content, @NonNull View imgEmail,
      @NonNull View imgPush, @NonNull View imgSMS, @NonNull LinearLayout ltEmailCountGroup,
      @NonNull RelativeLayout ltEmailGroup, @NonNull RelativeLayout ltPush,
      @NonNull LinearLayout ltPushCountGroup, @NonNull LinearLayout ltSMSCountGroup,
      @NonNull LinearLayout ltSmsGroup, @NonNull View sepPush, @NonNull ODTextView txtEmail,
      @NonNull ODTextView txtEmailCount, @NonNull ODTextView txtPush,
      @NonNull ODTextView txtPushCount, @NonNull ODTextView txtSMS,
      @NonNull ODTextView txtSMSCount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnEmail = btnEmail;
    this.btnPush = btnPush;
    this.btnSMS = btnSMS;
    this.chkEmail = chkEmail;
    this.chkPush = chkPush;
    this.chkSMS = chkSMS;
    this.content = content;
    this.imgEmail = imgEmail;
    this.imgPush = imgPush;
    this.imgSMS = imgSMS;
    this.ltEmailCountGroup = ltEmailCountGroup;
    this.ltEmailGroup = ltEmailGroup;
    this.ltPush = ltPush;
    this.ltPushCountGroup = ltPushCountGroup;
    this.ltSMSCountGroup = ltSMSCountGroup;
    this.ltSmsGroup = ltSmsGroup;
    this.sepPush = sepPush;
    this.txtEmail = txtEmail;
    this.txtEmailCount = txtEmailCount;
    this.txtPush = txtPush;
    this.txtPushCount = txtPushCount;
    this.txtSMS = txtSMS;
    this.txtSMSCount = txtSMSCount;
  }

  /**
   * Returns the RelativeLayout type rather than View, narrowing the return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateMessageDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached: with no parent, the root has no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateMessageDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent,
    // while still returning the root itself instead of parent. bind therefore searches the right
    // tree, and the optional attach happens separately below.
    View root = inflater.inflate(R.layout.create_message_dlg, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it with no
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateMessageDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The labelled block acts as a single exit. Each lookup stores its id in id first, so
    // whichever check breaks out leaves that id to report. For example, if chkPush is absent, the
    // seven views before it are found, id holds R.id.chkPush, and nothing after it is looked up.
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

      id = R.id.btnEmail;
      View btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnPush;
      View btnPush = ViewBindings.findChildViewById(rootView, id);
      if (btnPush == null) {
        break missingId;
      }

      id = R.id.btnSMS;
      View btnSMS = ViewBindings.findChildViewById(rootView, id);
      if (btnSMS == null) {
        break missingId;
      }

      id = R.id.chkEmail;
      CheckBox chkEmail = ViewBindings.findChildViewById(rootView, id);
      if (chkEmail == null) {
        break missingId;
      }

      id = R.id.chkPush;
      CheckBox chkPush = ViewBindings.findChildViewById(rootView, id);
      if (chkPush == null) {
        break missingId;
      }

      id = R.id.chkSMS;
      CheckBox chkSMS = ViewBindings.findChildViewById(rootView, id);
      if (chkSMS == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imgEmail;
      View imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.imgPush;
      View imgPush = ViewBindings.findChildViewById(rootView, id);
      if (imgPush == null) {
        break missingId;
      }

      id = R.id.imgSMS;
      View imgSMS = ViewBindings.findChildViewById(rootView, id);
      if (imgSMS == null) {
        break missingId;
      }

      id = R.id.ltEmailCountGroup;
      LinearLayout ltEmailCountGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailCountGroup == null) {
        break missingId;
      }

      id = R.id.ltEmailGroup;
      RelativeLayout ltEmailGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailGroup == null) {
        break missingId;
      }

      id = R.id.ltPush;
      RelativeLayout ltPush = ViewBindings.findChildViewById(rootView, id);
      if (ltPush == null) {
        break missingId;
      }

      id = R.id.ltPushCountGroup;
      LinearLayout ltPushCountGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltPushCountGroup == null) {
        break missingId;
      }

      id = R.id.ltSMSCountGroup;
      LinearLayout ltSMSCountGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSMSCountGroup == null) {
        break missingId;
      }

      id = R.id.ltSmsGroup;
      LinearLayout ltSmsGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSmsGroup == null) {
        break missingId;
      }

      id = R.id.sepPush;
      View sepPush = ViewBindings.findChildViewById(rootView, id);
      if (sepPush == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      ODTextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtEmailCount;
      ODTextView txtEmailCount = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailCount == null) {
        break missingId;
      }

      id = R.id.txtPush;
      ODTextView txtPush = ViewBindings.findChildViewById(rootView, id);
      if (txtPush == null) {
        break missingId;
      }

      id = R.id.txtPushCount;
      ODTextView txtPushCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPushCount == null) {
        break missingId;
      }

      id = R.id.txtSMS;
      ODTextView txtSMS = ViewBindings.findChildViewById(rootView, id);
      if (txtSMS == null) {
        break missingId;
      }

      id = R.id.txtSMSCount;
      ODTextView txtSMSCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSMSCount == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The cast assumes the layout's root is a
      // RelativeLayout.
      return new CreateMessageDlgBinding((RelativeLayout) rootView, btnCancel, btnDone, btnEmail,
          btnPush, btnSMS, chkEmail, chkPush, chkSMS, content, imgEmail, imgPush, imgSMS,
          ltEmailCountGroup, ltEmailGroup, ltPush, ltPushCountGroup, ltSMSCountGroup, ltSmsGroup,
          sepPush, txtEmail, txtEmailCount, txtPush, txtPushCount, txtSMS, txtSMSCount);
    }
    // getResourceName gives the package:type/name form, so in the example above the message ends
    // in id/chkPush. Callers see a NullPointerException when a layout lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
