/*
 * Binds the multi-edit dialog layout to typed fields. inflate builds the tree from
 * R.layout.meet_entries_swimmer_event_multi_edit_dlg and passes its root to bind. bind finds four
 * child views by id, plus one container that it wraps in a nested PartialDlgActionButtons2Binding,
 * and passes them all to the private constructor. If any lookup fails, bind throws before an
 * instance is made.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesSwimmerEventMultiEditDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a View, so the action buttons inside the included layout are
   * reached through this object's own fields.
   */
  @NonNull
  public final PartialDlgActionButtons2Binding bottomButtons;

  @NonNull
  public final GMCheckBox chkBonus;

  @NonNull
  public final GMCheckBox chkExhibition;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView txtTitle;

  private MeetEntriesSwimmerEventMultiEditDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull PartialDlgActionButtons2Binding bottomButtons, @NonNull GMCheckBox chkBonus,
      @NonNull GMCheckBox chkExhibition, @NonNull LinearLayout content,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.chkBonus = chkBonus;
    this.chkExhibition = chkExhibition;
    this.content = content;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerEventMultiEditDlgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerEventMultiEditDlgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, so the method returns
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_event_multi_edit_dlg, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerEventMultiEditDlgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bottomButtons;
      // Looked up as a plain View first, because bind needs the included layout's root before
      // wrapping it.
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      // Wrapped before the checkbox lookups, so if a later view is missing, this nested binding is
      // built but discarded when the method throws.
      PartialDlgActionButtons2Binding binding_bottomButtons = PartialDlgActionButtons2Binding.bind(bottomButtons);

      id = R.id.chkBonus;
      GMCheckBox chkBonus = ViewBindings.findChildViewById(rootView, id);
      if (chkBonus == null) {
        break missingId;
      }

      id = R.id.chkExhibition;
      GMCheckBox chkExhibition = ViewBindings.findChildViewById(rootView, id);
      if (chkExhibition == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new MeetEntriesSwimmerEventMultiEditDlgBinding((RelativeLayout) rootView,
          binding_bottomButtons, chkBonus, chkExhibition, content, txtTitle);
    }
    // id still holds the id of the failed lookup, so the message names the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
