/*
 * Wraps the inflated review prompt dialog layout, whose root is a FrameLayout, and exposes its
 * buttons, text views, edit field and three inner containers as final fields. Callers either
 * inflate the layout through one of the two inflate methods or pass an existing root to bind. Both
 * paths end in bind, which looks up each child by id and throws a NullPointerException naming the
 * first id it cannot find. The constructor is private, so a binding is only created after every
 * lookup has succeeded, which is why each field can be marked NonNull.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ReviewPromptFragmentDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same FrameLayout object here and in frameMain.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ODButton btnLovingIt;

  @NonNull
  public final ODButton btnNotGood;

  @NonNull
  public final ODButton btnNotNow;

  @NonNull
  public final ODButton btnSubmit;

  @NonNull
  public final ODButton btnSure;

  @NonNull
  public final LinearLayout frameLovingIt;

  /**
   * Not looked up by id: bind assigns the root view itself, so frameMain and getRoot() are one
   * object.
   */
  @NonNull
  public final FrameLayout frameMain;

  @NonNull
  public final LinearLayout frameNotGood;

  @NonNull
  public final RelativeLayout frameReview;

  @NonNull
  public final ODEditText txtContent;

  @NonNull
  public final ODTextView txtDes;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Only stores the views; bind has already checked each of them before this is reached.
   */
  private ReviewPromptFragmentDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ImageButton btnClose, @NonNull ODButton btnLovingIt,
      @NonNull ODButton btnNotGood, @NonNull ODButton btnNotNow, @NonNull ODButton btnSubmit,
      @NonNull ODButton btnSure, @NonNull LinearLayout frameLovingIt, @NonNull FrameLayout frameMain,
      @NonNull LinearLayout frameNotGood, @NonNull RelativeLayout frameReview,
      @NonNull ODEditText txtContent, @NonNull ODTextView txtDes, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnLovingIt = btnLovingIt;
    this.btnNotGood = btnNotGood;
    this.btnNotNow = btnNotNow;
    this.btnSubmit = btnSubmit;
    this.btnSure = btnSure;
    this.frameLovingIt = frameLovingIt;
    this.frameMain = frameMain;
    this.frameNotGood = frameNotGood;
    this.frameReview = frameReview;
    this.txtContent = txtContent;
    this.txtDes = txtDes;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewPromptFragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root neither gets layout params from a parent nor is
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewPromptFragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; the false
    // flag keeps the inflater from attaching it, and attaching is done below instead.
    View root = inflater.inflate(R.layout.review_prompt_fragment_dialog, parent, false);
    // A true flag needs a non-null parent, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewPromptFragmentDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Lookups run in declaration order and break out at the first null; e.g. if btn_cancel is
    // found but btn_close is not, id is R.id.btn_close at the break, the message names btn_close,
    // and the remaining views are never searched.
    missingId: {
      id = R.id.btn_cancel;
      ODButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_loving_it;
      ODButton btnLovingIt = rootView.findViewById(id);
      if (btnLovingIt == null) {
        break missingId;
      }

      id = R.id.btn_not_good;
      ODButton btnNotGood = rootView.findViewById(id);
      if (btnNotGood == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      ODButton btnNotNow = rootView.findViewById(id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      ODButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      ODButton btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.frameLovingIt;
      LinearLayout frameLovingIt = rootView.findViewById(id);
      if (frameLovingIt == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a FrameLayout fails with a
      // ClassCastException instead of the missing-id message, and the lookups after this point
      // never run.
      FrameLayout frameMain = (FrameLayout) rootView;

      id = R.id.frameNotGood;
      LinearLayout frameNotGood = rootView.findViewById(id);
      if (frameNotGood == null) {
        break missingId;
      }

      id = R.id.frameReview;
      RelativeLayout frameReview = rootView.findViewById(id);
      if (frameReview == null) {
        break missingId;
      }

      id = R.id.txt_content;
      ODEditText txtContent = rootView.findViewById(id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_des;
      ODTextView txtDes = rootView.findViewById(id);
      if (txtDes == null) {
        break missingId;
      }

      id = R.id.txt_title;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ReviewPromptFragmentDialogBinding((FrameLayout) rootView, btnCancel, btnClose,
          btnLovingIt, btnNotGood, btnNotNow, btnSubmit, btnSure, frameLovingIt, frameMain,
          frameNotGood, frameReview, txtContent, txtDes, txtTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
