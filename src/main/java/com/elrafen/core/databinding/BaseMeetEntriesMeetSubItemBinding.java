/*
 * Holds typed references to the views of the base_meet_entries_meet_sub_item layout, whose root is
 * a RelativeLayout. Both inflate overloads end in bind. bind looks up each required child by id,
 * in the order the fields are declared, and either builds the holder or throws naming the first id
 * it could not find. The calendar child is not kept as a view; it is wrapped in its own
 * PartialCalendarViewBinding. Every field is final and set once by the private constructor, so a
 * holder comes only from inflate or bind.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODLinkButtonList;
import com.elrafen.ondeck.ui.widgets.ODVerticalTextView;

public final class BaseMeetEntriesMeetSubItemBinding implements ViewBinding {
  /**
   * The same object as the view handed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnDeclare;

  /**
   * A nested binding built from the view with id calendar, so that view's children are reached
   * through this object rather than by a second lookup here.
   */
  @NonNull
  public final PartialCalendarViewBinding calendar;

  @NonNull
  public final GMCheckBox chkSelectItem;

  @NonNull
  public final ODLinkButtonList ltButtons;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View menuDivider;

  @NonNull
  public final ODVerticalTextView txtHidden;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtName;

  private BaseMeetEntriesMeetSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnDeclare, @NonNull PartialCalendarViewBinding calendar,
      @NonNull GMCheckBox chkSelectItem, @NonNull ODLinkButtonList ltButtons,
      @NonNull LinearLayout ltTitle, @NonNull View menuDivider,
      @NonNull ODVerticalTextView txtHidden, @NonNull GMTextView txtLocation,
      @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.btnDeclare = btnDeclare;
    this.calendar = calendar;
    this.chkSelectItem = chkSelectItem;
    this.ltButtons = ltButtons;
    this.ltTitle = ltTitle;
    this.menuDivider = menuDivider;
    this.txtHidden = txtHidden;
    this.txtLocation = txtLocation;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseMeetEntriesMeetSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params have no parent to be generated against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseMeetEntriesMeetSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching. The parent then only supplies layout
    // params, and inflate returns the layout root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.base_meet_entries_meet_sub_item, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseMeetEntriesMeetSubItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Each step stores its id in id before searching, so at the break id names the view that was
    // absent. For example, if btnDeclare and calendar are found but chkSelectItem is not, the
    // message names chkSelectItem and the later ids are never checked.
    missingId: {
      id = R.id.btnDeclare;
      // The generic lookup is cast to the declared type on assignment. A view with this id but an
      // unrelated class throws ClassCastException instead of the missing-view error.
      GMButton btnDeclare = ViewBindings.findChildViewById(rootView, id);
      if (btnDeclare == null) {
        break missingId;
      }

      id = R.id.calendar;
      View calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }
      PartialCalendarViewBinding calendarBinding = PartialCalendarViewBinding.bind(calendar);

      id = R.id.chkSelectItem;
      GMCheckBox chkSelectItem = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectItem == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      ODLinkButtonList ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.menu_divider;
      View menuDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.txtHidden;
      ODVerticalTextView txtHidden = ViewBindings.findChildViewById(rootView, id);
      if (txtHidden == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only after every child was found. The root cast throws ClassCastException if the
      // view passed in is not a RelativeLayout.
      return new BaseMeetEntriesMeetSubItemBinding((RelativeLayout) rootView, btnDeclare,
          calendarBinding, chkSelectItem, ltButtons, ltTitle, menuDivider, txtHidden, txtLocation,
          txtName);
    }
    // getResourceName gives the full package:type/entry name of the id, so the message identifies
    // the view unambiguously.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
