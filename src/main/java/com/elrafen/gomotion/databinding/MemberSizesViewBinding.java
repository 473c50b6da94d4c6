/*
 * Holds typed references to the views of the member_sizes_view layout, so callers can reach them
 * without doing their own lookups. Both inflate overloads create the layout and hand its root to
 * bind. bind finds each required child by id in a fixed order, wraps the two status children in
 * their own MemberSizesStatusBinding, and passes everything to the private constructor. A binding
 * exists only when every required view was found; otherwise the first missing one ends bind with a
 * NullPointerException naming that id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.costume.membersize.MemberSizesListView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;

/**
 * Instances come only from bind, since the constructor is private, and getRoot returns the same
 * RelativeLayout that was given to bind.
 */
public final class MemberSizesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnDelete;

  @NonNull
  public final ODActionButtonView btnEdit;

  @NonNull
  public final ODActionButtonView btnSize;

  @NonNull
  public final MemberSizesListView list;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llNoteMsg;

  @NonNull
  public final LinearLayout llSizeMember;

  @NonNull
  public final LinearLayout llSizeNotes;

  @NonNull
  public final NestedScrollView svMain;

  @NonNull
  public final GMTextView tvLastUpdated;

  @NonNull
  public final GMTextView tvNotSizedEmpty;

  @NonNull
  public final GMTextView tvSizeNotes;

  @NonNull
  public final GMTextView tvUpdatedBy;

  /**
   * Holds a nested binding rather than a view, so its own children are reached through it.
   */
  @NonNull
  public final MemberSizesStatusBinding vNotSizedStatus;

  @NonNull
  public final MemberSizesStatusBinding vStatus;

  @NonNull
  public final View vStatusDivider;

  /**
   * Only stores the references; bind, its sole caller, has already checked that none is null.
   */
  private MemberSizesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnDelete, @NonNull ODActionButtonView btnEdit,
      @NonNull ODActionButtonView btnSize, @NonNull MemberSizesListView list,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llNoteMsg,
      @NonNull LinearLayout llSizeMember, @NonNull LinearLayout llSizeNotes,
      @NonNull NestedScrollView svMain, @NonNull GMTextView tvLastUpdated,
      @NonNull GMTextView tvNotSizedEmpty, @NonNull GMTextView tvSizeNotes,
      @NonNull GMTextView tvUpdatedBy, @NonNull MemberSizesStatusBinding vNotSizedStatus,
      @NonNull MemberSizesStatusBinding vStatus, @NonNull View vStatusDivider) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnSize = btnSize;
    this.list = list;
    this.llAction = llAction;
    this.llNoteMsg = llNoteMsg;
    this.llSizeMember = llSizeMember;
    this.llSizeNotes = llSizeNotes;
    this.svMain = svMain;
    this.tvLastUpdated = tvLastUpdated;
    this.tvNotSizedEmpty = tvNotSizedEmpty;
    this.tvSizeNotes = tvSizeNotes;
    this.tvUpdatedBy = tvUpdatedBy;
    this.vNotSizedStatus = vNotSizedStatus;
    this.vStatus = vStatus;
    this.vStatusDivider = vStatusDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static MemberSizesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberSizesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent to build layout params for the
    // root without attaching it; attaching, when asked, is done by hand on the next line, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.member_sizes_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws here, after the root may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Looks up each required view among the descendants of rootView in a fixed order, and that order
   * decides which id is reported when several are missing; rootView must be a RelativeLayout
   * because the constructor call casts it.
   */
  @NonNull
  public static MemberSizesViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ODActionButtonView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ODActionButtonView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnSize;
      ODActionButtonView btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      id = R.id.list;
      MemberSizesListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llNoteMsg;
      LinearLayout llNoteMsg = ViewBindings.findChildViewById(rootView, id);
      if (llNoteMsg == null) {
        break missingId;
      }

      id = R.id.llSizeMember;
      LinearLayout llSizeMember = ViewBindings.findChildViewById(rootView, id);
      if (llSizeMember == null) {
        break missingId;
      }

      id = R.id.llSizeNotes;
      LinearLayout llSizeNotes = ViewBindings.findChildViewById(rootView, id);
      if (llSizeNotes == null) {
        break missingId;
      }

      id = R.id.svMain;
      NestedScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.tvLastUpdated;
      GMTextView tvLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = R.id.tvNotSizedEmpty;
      GMTextView tvNotSizedEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSizedEmpty == null) {
        break missingId;
      }

      id = R.id.tvSizeNotes;
      GMTextView tvSizeNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeNotes == null) {
        break missingId;
      }

      id = R.id.tvUpdatedBy;
      GMTextView tvUpdatedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatedBy == null) {
        break missingId;
      }

      id = R.id.vNotSizedStatus;
      View vNotSizedStatus = ViewBindings.findChildViewById(rootView, id);
      if (vNotSizedStatus == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before vStatus and
      // vStatusDivider are checked, so MemberSizesStatusBinding.bind runs even when a later lookup
      // then fails.
      MemberSizesStatusBinding bindingVNotSizedStatus = MemberSizesStatusBinding.bind(vNotSizedStatus);

      id = R.id.vStatus;
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }
      MemberSizesStatusBinding bindingVStatus = MemberSizesStatusBinding.bind(vStatus);

      id = R.id.vStatusDivider;
      View vStatusDivider = ViewBindings.findChildViewById(rootView, id);
      if (vStatusDivider == null) {
        break missingId;
      }

      return new MemberSizesViewBinding((RelativeLayout) rootView, btnDelete, btnEdit, btnSize,
          list, llAction, llNoteMsg, llSizeMember, llSizeNotes, svMain, tvLastUpdated,
          tvNotSizedEmpty, tvSizeNotes, tvUpdatedBy, bindingVNotSizedStatus, bindingVStatus,
          vStatusDivider);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null; for
    // example, if btnDelete and btnEdit are found but btnSize is not, the block ends at btnSize
    // and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
