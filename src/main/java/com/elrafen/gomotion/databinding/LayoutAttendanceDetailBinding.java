/*
 * Binds the attendance-detail layout to typed references for its root LinearLayout and thirteen
 * child views, so callers reach each widget through a field instead of repeated ID lookups. Both
 * inflate overloads lead into bind. bind finds every child by ID and fails fast with a
 * NullPointerException naming the first absent one. Only when all are found does it call the
 * private constructor. Every binding therefore holds a complete set of non-null views taken from a
 * single inflated tree, and getRoot hands back that tree's top view.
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

/**
 * Use the static factory methods to create an instance of this class.
 *
 * <p>Use {@link LayoutAttendanceDetailBinding#inflate} when a layout is
 * inflated into the caller's view hierarchy. Use
 * {@link LayoutAttendanceDetailBinding#inflate(LayoutInflater, ViewGroup, boolean)}
 * to programmatically inflate this layout for an Adapter view.
 *
 * <p>Use {@link LayoutAttendanceDetailBinding#bind(View)} when the layout was inflated in another layout.
 * This is usually used with {@code <include>} tags.
 */
public final class LayoutAttendanceDetailBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts the view it is given to LinearLayout, so this must
   * be the layout's own root rather than one of its children.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once by the constructor and never reassigned, and always refers
   * to a view that bind found under rootView.
   */
  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final GMButton btnViewQuestion;

  @NonNull
  public final GMCheckBox chkSelectAll;

  /**
   * Filled from the XML id header_navigation; the underscore name becomes camel case for the
   * field.
   */
  @NonNull
  public final LinearLayout headerNavigation;

  @NonNull
  public final GMTextView lblMemberCountInfo;

  @NonNull
  public final LinearLayout llMembersSummaryInfo;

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
  public final GMTextView tvState;

  @NonNull
  public final GMTextView txtCount;

  /**
   * Private so that bind is the only way to build an instance; it assigns its arguments without
   * checking them because bind has already rejected nulls.
   */
  private LayoutAttendanceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAdd, @NonNull GMButton btnViewQuestion,
      @NonNull GMCheckBox chkSelectAll, @NonNull LinearLayout headerNavigation,
      @NonNull GMTextView lblMemberCountInfo, @NonNull LinearLayout llMembersSummaryInfo,
      @NonNull FrameLayout llSearch, @NonNull RecyclerView lstSwimmers,
      @NonNull RelativeLayout ltCount, @NonNull FrameLayout summaryContainer,
      @NonNull MsToolBar toolBar, @NonNull GMTextView tvState, @NonNull GMTextView txtCount) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnViewQuestion = btnViewQuestion;
    this.chkSelectAll = chkSelectAll;
    this.headerNavigation = headerNavigation;
    this.lblMemberCountInfo = lblMemberCountInfo;
    this.llMembersSummaryInfo = llMembersSummaryInfo;
    this.llSearch = llSearch;
    this.lstSwimmers = lstSwimmers;
    this.ltCount = ltCount;
    this.summaryContainer = summaryContainer;
    this.toolBar = toolBar;
    this.tvState = tvState;
    this.txtCount = txtCount;
  }

  /**
   * Satisfies ViewBinding while returning the narrower LinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters from the root's XML attributes,
    // while false keeps it detached so that the returned view is the root itself and attachment
    // happens only through addView below.
    View root = inflater.inflate(R.layout.layout_attendance_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutAttendanceDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its ID can be reported.
    int id;
    // Lookups run in a fixed order and stop at the first null; for example, if lstSwimmers is
    // absent the first seven lookups succeed, id is left holding R.id.lstSwimmers, and control
    // falls through to the throw below.
    missingId: {
      id = R.id.btnAdd;
      // findChildViewById searches the descendants of rootView, so an ID carried only by rootView
      // itself is not found.
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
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

      id = R.id.header_navigation;
      LinearLayout headerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (headerNavigation == null) {
        break missingId;
      }

      id = R.id.lblMemberCountInfo;
      GMTextView lblMemberCountInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblMemberCountInfo == null) {
        break missingId;
      }

      id = R.id.llMembersSummaryInfo;
      LinearLayout llMembersSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMembersSummaryInfo == null) {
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

      id = R.id.tvState;
      GMTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new LayoutAttendanceDetailBinding((LinearLayout) rootView, btnAdd, btnViewQuestion,
          chkSelectAll, headerNavigation, lblMemberCountInfo, llMembersSummaryInfo, llSearch,
          lstSwimmers, ltCount, summaryContainer, toolBar, tvState, txtCount);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message ends
    // in id/lstSwimmers rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
