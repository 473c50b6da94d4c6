/*
 * Binds the assign_job_fm layout to typed fields over a RelativeLayout root: an AssignJobView,
 * three icon buttons, header, info and more containers, three text views, and a plain View for
 * icnArrow. inflate produces the tree and passes its root to bind, which fetches all eleven
 * children by id in field order and only then calls the private constructor. A missing id stops
 * the lookups and raises a NullPointerException carrying that id's resource name, so no partly
 * filled instance can exist.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.jobmanager.assignjob.AssignJobView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class AssignJobFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AssignJobView assignJobView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Held as a plain View, so the layout may use any view class for this id without a change here;
   * code that needs methods of a subclass must cast.
   */
  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltInfo;

  /**
   * Unlike the two LinearLayout containers, this one is cast to RelativeLayout, so the layout must
   * keep that class for this id.
   */
  @NonNull
  public final RelativeLayout ltMore;

  @NonNull
  public final GMTextView txtPeopleNames;

  @NonNull
  public final GMTextView txtTapInfo;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so instances are built only by bind, after every argument has been found non-null.
   */
  private AssignJobFmBinding(@NonNull RelativeLayout rootView,
      @NonNull AssignJobView assignJobView, @NonNull ODIconButton btnBack,
      @NonNull ODIconButton btnMenu, @NonNull ODIconButton btnToggle, @NonNull View icnArrow,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltInfo, @NonNull RelativeLayout ltMore,
      @NonNull GMTextView txtPeopleNames, @NonNull GMTextView txtTapInfo,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.assignJobView = assignJobView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnToggle = btnToggle;
    this.icnArrow = icnArrow;
    this.ltHeader = ltHeader;
    this.ltInfo = ltInfo;
    this.ltMore = ltMore;
    this.txtPeopleNames = txtPeopleNames;
    this.txtTapInfo = txtTapInfo;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignJobFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignJobFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the view returned is this layout's root;
    // addView below does the attaching when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.assign_job_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignJobFmBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the absent view; for example, a
    // missing ltInfo ends the search there, skipping ltMore and the three text views.
    missingId: {
      id = R.id.assignJobView;
      AssignJobView assignJobView = ViewBindings.findChildViewById(rootView, id);
      if (assignJobView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      // Looked up as View, so any view class with this id passes; only its absence stops the
      // binding.
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltInfo;
      LinearLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltInfo == null) {
        break missingId;
      }

      id = R.id.ltMore;
      RelativeLayout ltMore = ViewBindings.findChildViewById(rootView, id);
      if (ltMore == null) {
        break missingId;
      }

      id = R.id.txtPeopleNames;
      GMTextView txtPeopleNames = ViewBindings.findChildViewById(rootView, id);
      if (txtPeopleNames == null) {
        break missingId;
      }

      id = R.id.txtTapInfo;
      GMTextView txtTapInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtTapInfo == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the root cast still throws ClassCastException if
      // the layout's top view is not a RelativeLayout.
      return new AssignJobFmBinding((RelativeLayout) rootView, assignJobView, btnBack, btnMenu,
          btnToggle, icnArrow, ltHeader, ltInfo, ltMore, txtPeopleNames, txtTapInfo, txtTitle);
    }
    // getResourceName gives the full package:type/entry name of the first missing id, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
