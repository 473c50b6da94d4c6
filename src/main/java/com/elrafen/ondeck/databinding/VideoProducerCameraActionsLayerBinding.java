/*
 * Wraps one inflated video_producer_camera_actions_layer view tree and keeps direct references to
 * its RelativeLayout root and twenty-two of its child views, so callers reach them as fields
 * instead of repeated lookups. Control passes from inflate to bind to the private constructor.
 * inflate builds the tree from the layout resource, optionally attaches it to a parent, and hands
 * the root to bind. bind finds each child by ID and either constructs the binding or throws. Every
 * field is final and set once in the constructor, so a binding keeps pointing at the views of the
 * tree it was bound from.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.FloatingNumberInputView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class VideoProducerCameraActionsLayerBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns the same RelativeLayout instance bind
   * received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCloseEdit;

  @NonNull
  public final ODTextView btnEditAssignments;

  @NonNull
  public final ODTextView btnEditEvent;

  @NonNull
  public final ODTextView btnEditHeat;

  @NonNull
  public final ODTextView btnEditLane;

  @NonNull
  public final ODTextView btnEvent;

  @NonNull
  public final ODTextView btnHeat;

  @NonNull
  public final ODTextView btnLane;

  @NonNull
  public final ImageView btnOpenEdit;

  @NonNull
  public final ODTextView btnUndo;

  /**
   * Held as a plain View because bind stores the findViewById result without a cast, so only View
   * members are available here; dismissView below is the same.
   */
  @NonNull
  public final View centerPoint;

  @NonNull
  public final View dismissView;

  @NonNull
  public final ODTextView lblEditEvent;

  @NonNull
  public final ODTextView lblEditHeat;

  @NonNull
  public final ODTextView lblEditLane;

  @NonNull
  public final ODTextView lblEvent;

  @NonNull
  public final ODTextView lblHeat;

  @NonNull
  public final ODTextView lblLane;

  @NonNull
  public final LinearLayout ltEditInfo;

  @NonNull
  public final RelativeLayout ltShortcut;

  @NonNull
  public final FloatingNumberInputView numberInputView;

  @NonNull
  public final ODTextView txtSwimmers;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before this runs; argument order must match the order bind passes them.
   */
  private VideoProducerCameraActionsLayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseEdit, @NonNull ODTextView btnEditAssignments,
      @NonNull ODTextView btnEditEvent, @NonNull ODTextView btnEditHeat,
      @NonNull ODTextView btnEditLane, @NonNull ODTextView btnEvent, @NonNull ODTextView btnHeat,
      @NonNull ODTextView btnLane, @NonNull ImageView btnOpenEdit, @NonNull ODTextView btnUndo,
      @NonNull View centerPoint, @NonNull View dismissView, @NonNull ODTextView lblEditEvent,
      @NonNull ODTextView lblEditHeat, @NonNull ODTextView lblEditLane,
      @NonNull ODTextView lblEvent, @NonNull ODTextView lblHeat, @NonNull ODTextView lblLane,
      @NonNull LinearLayout ltEditInfo, @NonNull RelativeLayout ltShortcut,
      @NonNull FloatingNumberInputView numberInputView, @NonNull ODTextView txtSwimmers) {
    this.rootView = rootView;
    this.btnCloseEdit = btnCloseEdit;
    this.btnEditAssignments = btnEditAssignments;
    this.btnEditEvent = btnEditEvent;
    this.btnEditHeat = btnEditHeat;
    this.btnEditLane = btnEditLane;
    this.btnEvent = btnEvent;
    this.btnHeat = btnHeat;
    this.btnLane = btnLane;
    this.btnOpenEdit = btnOpenEdit;
    this.btnUndo = btnUndo;
    this.centerPoint = centerPoint;
    this.dismissView = dismissView;
    this.lblEditEvent = lblEditEvent;
    this.lblEditHeat = lblEditHeat;
    this.lblEditLane = lblEditLane;
    this.lblEvent = lblEvent;
    this.lblHeat = lblHeat;
    this.lblLane = lblLane;
    this.ltEditInfo = ltEditInfo;
    this.ltShortcut = ltShortcut;
    this.numberInputView = numberInputView;
    this.txtSwimmers = txtSwimmers;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * members without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root element's layout attributes have no parent
   * to resolve against and the view stays detached until the caller adds it.
   */
  @NonNull
  public static VideoProducerCameraActionsLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProducerCameraActionsLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false so LayoutInflater can build layout params of the
    // parent's type while still returning the inflated root rather than the parent; the actual
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.video_producer_camera_actions_layer, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must contain all twenty-two IDs and must itself be a RelativeLayout; a missing ID
   * ends in NullPointerException, and a wrong view type ends in ClassCastException.
   */
  @NonNull
  public static VideoProducerCameraActionsLayerBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block past the return, so the throw below runs
    // only with id still holding the ID that failed, and the IDs after it are never checked.
    missingId: {
      id = R.id.btnCloseEdit;
      // Each cast is checked at runtime, so a view that exists under this ID but is not an
      // ImageView throws ClassCastException here instead of the missing-view exception.
      ImageView btnCloseEdit = (ImageView) rootView.findViewById(id);
      if (btnCloseEdit == null) {
        break missingId;
      }

      id = R.id.btnEditAssignments;
      ODTextView btnEditAssignments = (ODTextView) rootView.findViewById(id);
      if (btnEditAssignments == null) {
        break missingId;
      }

      id = R.id.btnEditEvent;
      ODTextView btnEditEvent = (ODTextView) rootView.findViewById(id);
      if (btnEditEvent == null) {
        break missingId;
      }

      id = R.id.btnEditHeat;
      ODTextView btnEditHeat = (ODTextView) rootView.findViewById(id);
      if (btnEditHeat == null) {
        break missingId;
      }

      id = R.id.btnEditLane;
      ODTextView btnEditLane = (ODTextView) rootView.findViewById(id);
      if (btnEditLane == null) {
        break missingId;
      }

      id = R.id.btnEvent;
      ODTextView btnEvent = (ODTextView) rootView.findViewById(id);
      if (btnEvent == null) {
        break missingId;
      }

      id = R.id.btnHeat;
      ODTextView btnHeat = (ODTextView) rootView.findViewById(id);
      if (btnHeat == null) {
        break missingId;
      }

      id = R.id.btnLane;
      ODTextView btnLane = (ODTextView) rootView.findViewById(id);
      if (btnLane == null) {
        break missingId;
      }

      id = R.id.btnOpenEdit;
      ImageView btnOpenEdit = (ImageView) rootView.findViewById(id);
      if (btnOpenEdit == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      ODTextView btnUndo = (ODTextView) rootView.findViewById(id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.centerPoint;
      View centerPoint = rootView.findViewById(id);
      if (centerPoint == null) {
        break missingId;
      }

      id = R.id.dismissView;
      View dismissView = rootView.findViewById(id);
      if (dismissView == null) {
        break missingId;
      }

      id = R.id.lblEditEvent;
      ODTextView lblEditEvent = (ODTextView) rootView.findViewById(id);
      if (lblEditEvent == null) {
        break missingId;
      }

      id = R.id.lblEditHeat;
      ODTextView lblEditHeat = (ODTextView) rootView.findViewById(id);
      if (lblEditHeat == null) {
        break missingId;
      }

      id = R.id.lblEditLane;
      ODTextView lblEditLane = (ODTextView) rootView.findViewById(id);
      if (lblEditLane == null) {
        break missingId;
      }

      id = R.id.lblEvent;
      ODTextView lblEvent = (ODTextView) rootView.findViewById(id);
      if (lblEvent == null) {
        break missingId;
      }

      id = R.id.lblHeat;
      ODTextView lblHeat = (ODTextView) rootView.findViewById(id);
      if (lblHeat == null) {
        break missingId;
      }

      id = R.id.lblLane;
      ODTextView lblLane = (ODTextView) rootView.findViewById(id);
      if (lblLane == null) {
        break missingId;
      }

      id = R.id.ltEditInfo;
      LinearLayout ltEditInfo = (LinearLayout) rootView.findViewById(id);
      if (ltEditInfo == null) {
        break missingId;
      }

      id = R.id.ltShortcut;
      RelativeLayout ltShortcut = (RelativeLayout) rootView.findViewById(id);
      if (ltShortcut == null) {
        break missingId;
      }

      id = R.id.numberInputView;
      FloatingNumberInputView numberInputView = (FloatingNumberInputView) rootView.findViewById(id);
      if (numberInputView == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      ODTextView txtSwimmers = (ODTextView) rootView.findViewById(id);
      if (txtSwimmers == null) {
        break missingId;
      }

      // The root cast runs only after all children are found, so a layout whose top element is not
      // a RelativeLayout fails here with ClassCastException.
      return new VideoProducerCameraActionsLayerBinding((RelativeLayout) rootView, btnCloseEdit,
          btnEditAssignments, btnEditEvent, btnEditHeat, btnEditLane, btnEvent, btnHeat, btnLane,
          btnOpenEdit, btnUndo, centerPoint, dismissView, lblEditEvent, lblEditHeat, lblEditLane,
          lblEvent, lblHeat, lblLane, ltEditInfo, ltShortcut, numberInputView, txtSwimmers);
    }
    // getResourceName turns the integer ID into a name of the form package:id/entry. If btnHeat
    // and lblHeat are both absent, only btnHeat is named, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
