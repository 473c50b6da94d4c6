/*
 * Binds the provide_feedback_view layout, a LinearLayout root with thirteen required children
 * covering the rating buttons, the review links, the feedback and thank-you frames, and the
 * location views. The inflate overloads create the root and pass it to bind. bind resolves the
 * children by id in a fixed order, each with the static type its field declares. It then returns
 * the complete binding through the private constructor, or throws a NullPointerException naming
 * the first id not found. Callers work with the public final fields; nothing here changes the
 * state of any view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.MultiLocationSpiner;

public final class ProvideFeedbackViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnAwesome;

  /**
   * A plain Button, unlike the two GMButton fields, so methods specific to GMButton are not
   * available on it.
   */
  @NonNull
  public final Button btnHide;

  @NonNull
  public final GMButton btnNotSoGreat;

  /**
   * Typed as LinearLayout, so callers get LinearLayout and View methods, such as
   * setOnClickListener, rather than Button ones.
   */
  @NonNull
  public final LinearLayout btnReviewOnFacebook;

  @NonNull
  public final LinearLayout btnReviewOnGoogle;

  @NonNull
  public final LinearLayout frameFeedback;

  @NonNull
  public final LinearLayout frameNoLocation;

  @NonNull
  public final RelativeLayout frameThankyouFeedback;

  /**
   * The layout must use the MultiLocationSpiner class for this id, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final MultiLocationSpiner llMultiLocation;

  /**
   * The field type, FrameLayout, is what the assignment in bind checks against, whatever prefix
   * the id carries.
   */
  @NonNull
  public final FrameLayout llSingleLocation;

  @NonNull
  public final GMTextView txtMessage;

  @NonNull
  public final GMTextView txtThankyou;

  @NonNull
  public final GMTextView txtThankyouFeedback;

  private ProvideFeedbackViewBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnAwesome,
      @NonNull Button btnHide, @NonNull GMButton btnNotSoGreat,
      @NonNull LinearLayout btnReviewOnFacebook, @NonNull LinearLayout btnReviewOnGoogle,
      @NonNull LinearLayout frameFeedback, @NonNull LinearLayout frameNoLocation,
      @NonNull RelativeLayout frameThankyouFeedback, @NonNull MultiLocationSpiner llMultiLocation,
      @NonNull FrameLayout llSingleLocation, @NonNull GMTextView txtMessage,
      @NonNull GMTextView txtThankyou, @NonNull GMTextView txtThankyouFeedback) {
    this.rootView = rootView;
    this.btnAwesome = btnAwesome;
    this.btnHide = btnHide;
    this.btnNotSoGreat = btnNotSoGreat;
    this.btnReviewOnFacebook = btnReviewOnFacebook;
    this.btnReviewOnGoogle = btnReviewOnGoogle;
    this.frameFeedback = frameFeedback;
    this.frameNoLocation = frameNoLocation;
    this.frameThankyouFeedback = frameThankyouFeedback;
    this.llMultiLocation = llMultiLocation;
    this.llSingleLocation = llSingleLocation;
    this.txtMessage = txtMessage;
    this.txtThankyou = txtThankyou;
    this.txtThankyouFeedback = txtThankyouFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvideFeedbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProvideFeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind sees the layout root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.provide_feedback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProvideFeedbackViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      // Each find, null test and break below follows this pattern down to txtThankyouFeedback. A
      // view found with the wrong class fails at its assignment with ClassCastException instead of
      // the missing-view error.
      id = R.id.btnAwesome;
      GMButton btnAwesome = ViewBindings.findChildViewById(rootView, id);
      if (btnAwesome == null) {
        break missingId;
      }

      id = R.id.btnHide;
      Button btnHide = ViewBindings.findChildViewById(rootView, id);
      if (btnHide == null) {
        break missingId;
      }

      id = R.id.btnNotSoGreat;
      GMButton btnNotSoGreat = ViewBindings.findChildViewById(rootView, id);
      if (btnNotSoGreat == null) {
        break missingId;
      }

      id = R.id.btnReviewOnFacebook;
      LinearLayout btnReviewOnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewOnFacebook == null) {
        break missingId;
      }

      id = R.id.btnReviewOnGoogle;
      LinearLayout btnReviewOnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewOnGoogle == null) {
        break missingId;
      }

      id = R.id.frameFeedback;
      LinearLayout frameFeedback = ViewBindings.findChildViewById(rootView, id);
      if (frameFeedback == null) {
        break missingId;
      }

      id = R.id.frameNoLocation;
      LinearLayout frameNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (frameNoLocation == null) {
        break missingId;
      }

      id = R.id.frameThankyouFeedback;
      RelativeLayout frameThankyouFeedback = ViewBindings.findChildViewById(rootView, id);
      if (frameThankyouFeedback == null) {
        break missingId;
      }

      id = R.id.llMultiLocation;
      MultiLocationSpiner llMultiLocation = ViewBindings.findChildViewById(rootView, id);
      if (llMultiLocation == null) {
        break missingId;
      }

      id = R.id.llSingleLocation;
      FrameLayout llSingleLocation = ViewBindings.findChildViewById(rootView, id);
      if (llSingleLocation == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      GMTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtThankyou;
      GMTextView txtThankyou = ViewBindings.findChildViewById(rootView, id);
      if (txtThankyou == null) {
        break missingId;
      }

      id = R.id.txtThankyouFeedback;
      GMTextView txtThankyouFeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtThankyouFeedback == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. Several share a type, such as
      // four LinearLayout children and three GMTextViews, so a swap would still compile but put
      // views in the wrong fields.
      return new ProvideFeedbackViewBinding((LinearLayout) rootView, btnAwesome, btnHide,
          btnNotSoGreat, btnReviewOnFacebook, btnReviewOnGoogle, frameFeedback, frameNoLocation,
          frameThankyouFeedback, llMultiLocation, llSingleLocation, txtMessage, txtThankyou,
          txtThankyouFeedback);
    }
    // For example, if every view is present except txtThankyou, the first eleven lookups pass and
    // the twelfth breaks. The message then ends with that id's resource name, and
    // txtThankyouFeedback is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
