/*
 * Wraps the class attendance detail layout once it is inflated and keeps a typed reference to each
 * of its thirteen id-bearing child views, plus the RelativeLayout root. Callers get an instance
 * from one of the two inflate methods, or from bind when the view tree was already inflated
 * elsewhere. Both inflate paths end in bind. bind resolves every id in a fixed order and calls the
 * private constructor only after all lookups succeed, so every public field is non-null for the
 * life of the binding. If the layout lacks any of these ids, bind throws an exception naming the
 * first missing id and never returns a partial binding.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

public final class ClassAttendanceDetailViewBinding implements ViewBinding {
  /**
   * The root stays private and is handed out only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final GMButton btnViewQuestion;

  @NonNull
  public final GMCheckBox chkSelectAll;

  @NonNull
  public final LinearLayout controlContainer;

  @NonNull
  public final GMTextView lblMemberCountInfo;

  @NonNull
  public final FrameLayout llSearch;

  @NonNull
  public final RecyclerView lstSwimmers;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final FrameLayout summaryContainer;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final GMTextView tvStateLabel;

  @NonNull
  public final GMTextView txtCount;

  /**
   * Private, so the only way to build an instance is through bind, which has already null-checked
   * every argument; the constructor itself checks nothing and only stores the references.
   */
  private ClassAttendanceDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAdd, @NonNull ODSortButton btnSort, @NonNull GMButton btnViewQuestion,
      @NonNull GMCheckBox chkSelectAll, @NonNull LinearLayout controlContainer,
      @NonNull GMTextView lblMemberCountInfo, @NonNull FrameLayout llSearch,
      @NonNull RecyclerView lstSwimmers, @NonNull RelativeLayout ltCount,
      @NonNull FrameLayout summaryContainer, @NonNull MsToolBar toolBar,
      @NonNull GMTextView tvStateLabel, @NonNull GMTextView txtCount) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnSort = btnSort;
    this.btnViewQuestion = btnViewQuestion;
    this.chkSelectAll = chkSelectAll;
    this.controlContainer = controlContainer;
    this.lblMemberCountInfo = lblMemberCountInfo;
    this.llSearch = llSearch;
    this.lstSwimmers = lstSwimmers;
    this.ltCount = ltCount;
    this.summaryContainer = summaryContainer;
    this.toolBar = toolBar;
    this.tvStateLabel = tvStateLabel;
    this.txtCount = txtCount;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent: the root is inflated without parent-derived layout params and is
   * left detached.
   */
  @NonNull
  public static ClassAttendanceDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build matching layout params
    // for the root. Inflating with true would return the parent instead of the layout root, and
    // bind needs the layout root.
    View root = inflater.inflate(R.layout.class_attendance_detail_view, parent, false);
    // Attachment is done by hand after inflation, so the root of the returned binding is the same
    // view that was just added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids, including a tree inflated by another
   * component. The root must be a RelativeLayout, or the cast at construction throws
   * ClassCastException.
   */
  @NonNull
  public static ClassAttendanceDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block past the return, so control reaches the
    // throw below while id still holds the id that failed; no later lookups run. For example, if
    // btnAdd and btnSort are found but btnViewQuestion is not, id is the btnViewQuestion id when
    // the block exits.
    missingId: {
      id = R.id.btnAdd;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnViewQuestion;
      GMButton btnViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnViewQuestion == null) {
        break missingId;
      }

      id = R.id.chkSelectAll;
      GMCheckBox chkSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectAll == null) {
        break missingId;
      }

      id = R.id.control_container;
      LinearLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.lblMemberCountInfo;
      GMTextView lblMemberCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblMemberCountInfo == null) {
        break missingId;
      }

      id = R.id.llSearch;
      FrameLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      RecyclerView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.summaryContainer;
      FrameLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvStateLabel;
      GMTextView tvStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStateLabel == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new ClassAttendanceDetailViewBinding((RelativeLayout) rootView, btnAdd, btnSort,
          btnViewQuestion, chkSelectAll, controlContainer, lblMemberCountInfo, llSearch, lstSwimmers,
          ltCount, summaryContainer, toolBar, tvStateLabel, txtCount);
    }
    // Turns the integer id into its full package:type/entry resource name, so the message
    // identifies the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
