/*
 * Holds typed references to the views of the birthday_tracker_fm layout, whose RelativeLayout root
 * contains buttons, toggles, a search view, an ExpandableListView and an empty-state text. Callers
 * get an instance from inflate, which builds the view tree and hands it to bind, or from bind
 * directly with a tree that is already inflated. bind looks up each required child by id in a
 * fixed order and throws a NullPointerException on the first one that is absent, so a returned
 * binding holds no null fields. All fields are final and set once in the private constructor.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

public final class BirthdayTrackerFmBinding implements ViewBinding {
  /**
   * The layout's root, reached only through getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnAll;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODCompoundCenterButton btnRoster;

  @NonNull
  public final ODCompoundCenterButton btnSearch;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ODIconButton btnToggleAll;

  @NonNull
  public final ODIconButton btnToggleRoster;

  @NonNull
  public final ExpandableListView lstTracker;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final GMTextView tvEmpty;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private BirthdayTrackerFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnAll, @NonNull ODIconButton btnHelp,
      @NonNull ODIconButton btnMenu, @NonNull ODActionButtonView btnMessage,
      @NonNull ODCompoundCenterButton btnRoster, @NonNull ODCompoundCenterButton btnSearch,
      @NonNull ODIconButton btnToggle, @NonNull ODIconButton btnToggleAll,
      @NonNull ODIconButton btnToggleRoster, @NonNull ExpandableListView lstTracker,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTab,
      @NonNull ODSearchView searchView, @NonNull GMTextView tvEmpty) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnMessage = btnMessage;
    this.btnRoster = btnRoster;
    this.btnSearch = btnSearch;
    this.btnToggle = btnToggle;
    this.btnToggleAll = btnToggleAll;
    this.btnToggleRoster = btnToggleRoster;
    this.lstTracker = lstTracker;
    this.ltAction = ltAction;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltTab = ltTab;
    this.searchView = searchView;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind; this is the view to add to a parent
   * or window.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not apply the layout parameters declared on the root in XML.
   */
  @NonNull
  public static BirthdayTrackerFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static BirthdayTrackerFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without attaching, and the inflater then returns the layout's own root rather
    // than parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.birthday_tracker_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayTrackerFmBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; reaching the
    // return inside means all sixteen views were found.
    missingId: {
      // findChildViewById searches only the descendants of rootView, and assigning its generic
      // result to a typed local throws ClassCastException if the view with this id has another
      // class.
      id = R.id.btnAll;
      ODCompoundCenterButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnRoster;
      ODCompoundCenterButton btnRoster = ViewBindings.findChildViewById(rootView, id);
      if (btnRoster == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ODCompoundCenterButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnToggleAll;
      ODIconButton btnToggleAll = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleAll == null) {
        break missingId;
      }

      id = R.id.btnToggleRoster;
      ODIconButton btnToggleRoster = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleRoster == null) {
        break missingId;
      }

      id = R.id.lstTracker;
      ExpandableListView lstTracker = ViewBindings.findChildViewById(rootView, id);
      if (lstTracker == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new BirthdayTrackerFmBinding((RelativeLayout) rootView, btnAll, btnHelp, btnMenu,
          btnMessage, btnRoster, btnSearch, btnToggle, btnToggleAll, btnToggleRoster, lstTracker,
          ltAction, ltContent, ltHeader, ltTab, searchView, tvEmpty);
    }
    // Example: if btnAll and btnHelp are found but btnMenu is not, id still equals R.id.btnMenu,
    // so the message names that resource; only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
