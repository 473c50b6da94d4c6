/*
 * Binds the edit_member_fm layout to nine typed child references under a RelativeLayout root. The
 * children are a menu button, next and previous member controls, several LinearLayout sections, a
 * content RelativeLayout and a title. inflate produces the tree and calls bind. bind looks up the
 * children in a fixed order, breaks out at the first absent one, and otherwise passes all nine to
 * the private constructor. Any binding that is returned therefore has every field set.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class EditMemberFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * Typed as plain View, so whatever widget class carries this id satisfies the lookup without a
   * cast failure; the same holds for btnPreviousMember.
   */
  @NonNull
  public final View btnNextMember;

  @NonNull
  public final View btnPreviousMember;

  /**
   * The field is headerContainer, but its lookup uses the id header_container, so an error about
   * this view names header_container.
   */
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltSummaryInfo;

  @NonNull
  public final LinearLayout tabNavigation;

  @NonNull
  public final ODTextView txtTitle;

  private EditMemberFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnMenu,
      @NonNull View btnNextMember, @NonNull View btnPreviousMember,
      @NonNull LinearLayout headerContainer, @NonNull RelativeLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltSummaryInfo,
      @NonNull LinearLayout tabNavigation, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.btnNextMember = btnNextMember;
    this.btnPreviousMember = btnPreviousMember;
    this.headerContainer = headerContainer;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltSummaryInfo = ltSummaryInfo;
    this.tabNavigation = tabNavigation;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMemberFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach; the caller must place getRoot into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMemberFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating with attach false keeps root as the inflated view. If
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.edit_member_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMemberFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Nine lookups run in declaration order, and the first null ends the block. If ltContent is
    // absent, for example, ltHeader, ltSummaryInfo, tabNavigation and txtTitle are never searched.
    missingId: {
      id = R.id.btnMenu;
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNextMember;
      View btnNextMember = rootView.findViewById(id);
      if (btnNextMember == null) {
        break missingId;
      }

      id = R.id.btnPreviousMember;
      View btnPreviousMember = rootView.findViewById(id);
      if (btnPreviousMember == null) {
        break missingId;
      }

      // The id name differs from the field name, so renaming one does not rename the other.
      id = R.id.header_container;
      LinearLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.ltContent;
      // A view with this id that is not a RelativeLayout throws ClassCastException on assignment
      // rather than breaking.
      RelativeLayout ltContent = rootView.findViewById(id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltSummaryInfo;
      LinearLayout ltSummaryInfo = rootView.findViewById(id);
      if (ltSummaryInfo == null) {
        break missingId;
      }

      id = R.id.tabNavigation;
      LinearLayout tabNavigation = rootView.findViewById(id);
      if (tabNavigation == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new EditMemberFmBinding((RelativeLayout) rootView, btnMenu, btnNextMember,
          btnPreviousMember, headerContainer, ltContent, ltHeader, ltSummaryInfo, tabNavigation,
          txtTitle);
    }
    // getResourceName turns the failed id back into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
