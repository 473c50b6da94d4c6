/*
 * Binds a view tree inflated from video_producer_camera_actions_layer, whose root must be a
 * RelativeLayout, to one object with typed references to twenty-one of its children. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each child by id in a
 * fixed order and either hands all of them to the private constructor or throws on the first id it
 * cannot find. No state is kept beyond these final references, so the object stays tied to the
 * exact tree passed to bind and never re-reads it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.FloatingNumberInputView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class VideoProducerCameraActionsLayerBinding implements ViewBinding {
  /**
   * The root of the layout, returned by getRoot; it comes from casting the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field holds the child whose id matches its name; all are assigned once in the
   * constructor, and bind never builds the object with any of them missing.
   */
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
   * Declared as plain View, so any widget carrying the centerPoint id passes the lookup without a
   * type mismatch.
   */
  @NonNull
  public final View centerPoint;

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

  /**
   * Typed as FloatingNumberInputView, so the layout must place that class or a subclass under
   * numberInputView, or bind fails with a ClassCastException.
   */
  @NonNull
  public final FloatingNumberInputView numberInputView;

  @NonNull
  public final ODTextView txtSwimmers;

  /**
   * Called only by bind after all twenty-one lookups succeeded; its twenty-two parameters, root
   * first, follow the lookup order and are stored unchecked.
   */
  private VideoProducerCameraActionsLayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnCloseEdit, @NonNull ODTextView btnEditAssignments,
      @NonNull ODTextView btnEditEvent, @NonNull ODTextView btnEditHeat,
      @NonNull ODTextView btnEditLane, @NonNull ODTextView btnEvent, @NonNull ODTextView btnHeat,
      @NonNull ODTextView btnLane, @NonNull ImageView btnOpenEdit, @NonNull ODTextView btnUndo,
      @NonNull View centerPoint, @NonNull ODTextView lblEditEvent, @NonNull ODTextView lblEditHeat,
      @NonNull ODTextView lblEditLane, @NonNull ODTextView lblEvent, @NonNull ODTextView lblHeat,
      @NonNull ODTextView lblLane, @NonNull LinearLayout ltEditInfo,
      @NonNull RelativeLayout ltShortcut, @NonNull FloatingNumberInputView numberInputView,
      @NonNull ODTextView txtSwimmers) {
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no container to supply layout params.
   */
  @NonNull
  public static VideoProducerCameraActionsLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProducerCameraActionsLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; with false the inflater returns the
    // layout's own root, which bind must receive instead of the parent.
    View root = inflater.inflate(R.layout.video_producer_camera_actions_layer, parent, false);
    // Attaching is done after inflation by appending the root to parent, which must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProducerCameraActionsLayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup that comes back null breaks out of this labeled block, jumping past the return
    // to the throw at the end.
    missingId: {
      // Setting id before each lookup keeps the last attempted id available to the error path.
      id = R.id.btnCloseEdit;
      ImageView btnCloseEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseEdit == null) {
        break missingId;
      }

      id = R.id.btnEditAssignments;
      ODTextView btnEditAssignments = ViewBindings.findChildViewById(rootView, id);
      if (btnEditAssignments == null) {
        break missingId;
      }

      id = R.id.btnEditEvent;
      ODTextView btnEditEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnEditEvent == null) {
        break missingId;
      }

      id = R.id.btnEditHeat;
      ODTextView btnEditHeat = ViewBindings.findChildViewById(rootView, id);
      if (btnEditHeat == null) {
        break missingId;
      }

      id = R.id.btnEditLane;
      ODTextView btnEditLane = ViewBindings.findChildViewById(rootView, id);
      if (btnEditLane == null) {
        break missingId;
      }

      id = R.id.btnEvent;
      ODTextView btnEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnEvent == null) {
        break missingId;
      }

      id = R.id.btnHeat;
      ODTextView btnHeat = ViewBindings.findChildViewById(rootView, id);
      if (btnHeat == null) {
        break missingId;
      }

      id = R.id.btnLane;
      ODTextView btnLane = ViewBindings.findChildViewById(rootView, id);
      if (btnLane == null) {
        break missingId;
      }

      id = R.id.btnOpenEdit;
      ImageView btnOpenEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenEdit == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      ODTextView btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.centerPoint;
      View centerPoint = ViewBindings.findChildViewById(rootView, id);
      if (centerPoint == null) {
        break missingId;
      }

      id = R.id.lblEditEvent;
      ODTextView lblEditEvent = ViewBindings.findChildViewById(rootView, id);
      if (lblEditEvent == null) {
        break missingId;
      }

      id = R.id.lblEditHeat;
      ODTextView lblEditHeat = ViewBindings.findChildViewById(rootView, id);
      if (lblEditHeat == null) {
        break missingId;
      }

      id = R.id.lblEditLane;
      ODTextView lblEditLane = ViewBindings.findChildViewById(rootView, id);
      if (lblEditLane == null) {
        break missingId;
      }

      id = R.id.lblEvent;
      ODTextView lblEvent = ViewBindings.findChildViewById(rootView, id);
      if (lblEvent == null) {
        break missingId;
      }

      id = R.id.lblHeat;
      ODTextView lblHeat = ViewBindings.findChildViewById(rootView, id);
      if (lblHeat == null) {
        break missingId;
      }

      id = R.id.lblLane;
      ODTextView lblLane = ViewBindings.findChildViewById(rootView, id);
      if (lblLane == null) {
        break missingId;
      }

      id = R.id.ltEditInfo;
      LinearLayout ltEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltEditInfo == null) {
        break missingId;
      }

      id = R.id.ltShortcut;
      RelativeLayout ltShortcut = ViewBindings.findChildViewById(rootView, id);
      if (ltShortcut == null) {
        break missingId;
      }

      id = R.id.numberInputView;
      FloatingNumberInputView numberInputView = ViewBindings.findChildViewById(rootView, id);
      if (numberInputView == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      ODTextView txtSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmers == null) {
        break missingId;
      }

      // Reached only if all children were found; the unchecked cast still throws a
      // ClassCastException when the layout's root is not a RelativeLayout.
      return new VideoProducerCameraActionsLayerBinding((RelativeLayout) rootView, btnCloseEdit,
          btnEditAssignments, btnEditEvent, btnEditHeat, btnEditLane, btnEvent, btnHeat, btnLane,
          btnOpenEdit, btnUndo, centerPoint, lblEditEvent, lblEditHeat, lblEditLane, lblEvent,
          lblHeat, lblLane, ltEditInfo, ltShortcut, numberInputView, txtSwimmers);
    }
    // For example, if both ltShortcut and txtSwimmers are missing, lookups one to eighteen pass,
    // the nineteenth breaks out with id set to ltShortcut, and only that name appears in the
    // message; txtSwimmers is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
