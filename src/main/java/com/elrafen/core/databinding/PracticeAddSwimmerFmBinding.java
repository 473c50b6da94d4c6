/*
 * Binds the practice_add_swimmer_fm layout, whose root is a RelativeLayout. It exposes thirteen
 * required children: buttons, a search view, an expandable sticky-header list of swimmers, two
 * LinearLayout containers and a text view. Both inflate overloads create the tree and pass it to
 * bind. bind resolves the children one by one in declaration order and builds the binding only
 * after every lookup succeeds. A missing child stops the sequence at once and produces an
 * exception naming that child.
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
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

public final class PracticeAddSwimmerFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnAddSwimmer;

  /**
   * btnAll, btnHelp, btnRoster and btnSearch share the ODCompoundCenterButton type, while btnMenu,
   * btnToggleAll and btnToggleRoster are ODIconButton. The field type decides which cast each
   * lookup applies.
   */
  @NonNull
  public final ODCompoundCenterButton btnAll;

  @NonNull
  public final ODCompoundCenterButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODCompoundCenterButton btnRoster;

  @NonNull
  public final ODCompoundCenterButton btnSearch;

  @NonNull
  public final ODIconButton btnToggleAll;

  @NonNull
  public final ODIconButton btnToggleRoster;

  /**
   * Exposed with its concrete list type so callers can use that class's own methods without
   * casting.
   */
  @NonNull
  public final ExpandableStickyListHeadersListView lstSwimmers;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final GMTextView tvAddMembers;

  private PracticeAddSwimmerFmBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnAddSwimmer, @NonNull ODCompoundCenterButton btnAll,
      @NonNull ODCompoundCenterButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull ODCompoundCenterButton btnRoster, @NonNull ODCompoundCenterButton btnSearch,
      @NonNull ODIconButton btnToggleAll, @NonNull ODIconButton btnToggleRoster,
      @NonNull ExpandableStickyListHeadersListView lstSwimmers, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltTab, @NonNull ODSearchView searchView,
      @NonNull GMTextView tvAddMembers) {
    this.rootView = rootView;
    this.btnAddSwimmer = btnAddSwimmer;
    this.btnAll = btnAll;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnRoster = btnRoster;
    this.btnSearch = btnSearch;
    this.btnToggleAll = btnToggleAll;
    this.btnToggleRoster = btnToggleRoster;
    this.lstSwimmers = lstSwimmers;
    this.ltHeader = ltHeader;
    this.ltTab = ltTab;
    this.searchView = searchView;
    this.tvAddMembers = tvAddMembers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeAddSwimmerFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeAddSwimmerFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters are generated for the root. Attaching is done
    // explicitly below, only when attachToParent is true.
    View root = inflater.inflate(R.layout.practice_add_swimmer_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeAddSwimmerFmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // The thirteen lookups run top to bottom. The first null wins, so a layout missing both
    // btnHelp and searchView reports only btnHelp.
    missingId: {
      id = R.id.btnAddSwimmer;
      GMButton btnAddSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSwimmer == null) {
        break missingId;
      }

      id = R.id.btnAll;
      // findChildViewById casts to the declared type on assignment. A view with this ID of another
      // class throws ClassCastException here, not the missing-view exception.
      ODCompoundCenterButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODCompoundCenterButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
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

      id = R.id.lstSwimmers;
      // This lookup also casts. The view under lstSwimmers must be an
      // ExpandableStickyListHeadersListView, not just any list view.
      ExpandableStickyListHeadersListView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      // ltHeader and ltTab are both typed as LinearLayout, so either container must be a
      // LinearLayout in the layout for its cast to succeed.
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

      id = R.id.tvAddMembers;
      // tvAddMembers is the last check. Reaching the constructor call therefore means all thirteen
      // children were found.
      GMTextView tvAddMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMembers == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new PracticeAddSwimmerFmBinding((RelativeLayout) rootView, btnAddSwimmer, btnAll,
          btnHelp, btnMenu, btnRoster, btnSearch, btnToggleAll, btnToggleRoster, lstSwimmers,
          ltHeader, ltTab, searchView, tvAddMembers);
    }
    // id holds the ID of the first lookup that returned null. For example, if only ltTab is
    // absent, the first ten lookups succeed and the message names ltTab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
