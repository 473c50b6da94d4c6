/*
 * Wraps the member sizing wizard layout, which has a ConstraintLayout root, and gives typed access
 * to nine child views. These are four GMButton controls, an edit text, a sizing keyboard view, two
 * layout containers and a text view. Callers either inflate the layout through inflate, which ends
 * in bind, or call bind on an existing view tree. bind checks the nine ids one after another and
 * creates the instance only when all are found; otherwise it throws with the name of the first
 * missing id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMSizingKeyboardView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class FragmentMemberSizingWizardBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind casts the supplied view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four buttons share the GMButton type, so only their ids tell them apart. Each is looked up
   * separately, and all four must be present.
   */
  @NonNull
  public final GMButton btnSave;

  @NonNull
  public final GMButton btnSizingBack;

  @NonNull
  public final GMButton btnSizingNext;

  @NonNull
  public final GMButton btnSkip;

  @NonNull
  public final GMEditText etSizeNote;

  @NonNull
  public final GMSizingKeyboardView keyboardView;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final RelativeLayout rlKeyboardGroup;

  @NonNull
  public final GMTextView tvSizeType;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private FragmentMemberSizingWizardBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMButton btnSave, @NonNull GMButton btnSizingBack, @NonNull GMButton btnSizingNext,
      @NonNull GMButton btnSkip, @NonNull GMEditText etSizeNote,
      @NonNull GMSizingKeyboardView keyboardView, @NonNull LinearLayout ltNavigation,
      @NonNull RelativeLayout rlKeyboardGroup, @NonNull GMTextView tvSizeType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSizingBack = btnSizingBack;
    this.btnSizingNext = btnSizingNext;
    this.btnSkip = btnSkip;
    this.etSizeNote = etSizeNote;
    this.keyboardView = keyboardView;
    this.ltNavigation = ltNavigation;
    this.rlKeyboardGroup = rlKeyboardGroup;
    this.tvSizeType = tvSizeType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberSizingWizardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberSizingWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root itself rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_member_sizing_wizard, parent, false);
    // parent must not be null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberSizingWizardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id is named when several views are missing. With
      // btnSkip and tvSizeType both absent, the block is left at btnSkip, and tvSizeType is never
      // looked up.
      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSizingBack;
      GMButton btnSizingBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSizingBack == null) {
        break missingId;
      }

      id = R.id.btnSizingNext;
      GMButton btnSizingNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSizingNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      GMButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.etSizeNote;
      GMEditText etSizeNote = ViewBindings.findChildViewById(rootView, id);
      if (etSizeNote == null) {
        break missingId;
      }

      id = R.id.keyboardView;
      GMSizingKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.rlKeyboardGroup;
      RelativeLayout rlKeyboardGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlKeyboardGroup == null) {
        break missingId;
      }

      id = R.id.tvSizeType;
      GMTextView tvSizeType = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeType == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all nine lookups succeed; a root of
      // another type raises ClassCastException here.
      return new FragmentMemberSizingWizardBinding((ConstraintLayout) rootView, btnSave,
          btnSizingBack, btnSizingNext, btnSkip, etSizeNote, keyboardView, ltNavigation,
          rlKeyboardGroup, tvSizeType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message ends with the resource
    // name appended by concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
