/*
 * Wraps the view tree of the birthday_tracker_fm_2 layout in typed fields. The inflate overloads
 * build the tree from that layout resource and pass its root to bind. bind looks up fourteen views
 * by ID and hands them to the private constructor, or throws on the first one that is absent.
 * Callers either inflate a new tree or bind one that already exists, then use getRoot to reach the
 * RelativeLayout at its top.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.BirthdayTrackerListView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;

/**
 * Immutable view binding for {@link RelativeLayout}.
 */
public final class BirthdayTrackerFm2Binding implements ViewBinding {
  /**
   * Returned by getRoot; the public fields below all refer to views inside this tree.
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
  public final BirthdayTrackerListView lstTracker;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final ODSearchView searchView;

  private BirthdayTrackerFm2Binding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnAll, @NonNull ODIconButton btnHelp,
      @NonNull ODIconButton btnMenu, @NonNull ODActionButtonView btnMessage,
      @NonNull ODCompoundCenterButton btnRoster, @NonNull ODCompoundCenterButton btnSearch,
      @NonNull ODIconButton btnToggle, @NonNull ODIconButton btnToggleAll,
      @NonNull ODIconButton btnToggleRoster, @NonNull BirthdayTrackerListView lstTracker,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTab,
      @NonNull ODSearchView searchView) {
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
    this.ltHeader = ltHeader;
    this.ltTab = ltTab;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root is neither attached nor given layout parameters from a container, so
   * the caller adds getRoot to a hierarchy itself.
   */
  @NonNull
  public static BirthdayTrackerFm2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayTrackerFm2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching through the inflater would make
    // it return the parent instead of the new root, which bind needs, so attaching is done below
    // with addView.
    View root = inflater.inflate(R.layout.birthday_tracker_fm_2, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayTrackerFm2Binding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls to the error path; lookups run in this fixed order and
    // the first absent ID stops them. If btnAll is found but btnHelp is not, id still holds
    // R.id.btnHelp when the block is left.
    missingId: {
      id = R.id.btnAll;
      // findViewById searches rootView and its descendants. A view with this ID but another class
      // throws ClassCastException on assignment instead of reaching the null check.
      ODCompoundCenterButton btnAll = rootView.findViewById(id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = rootView.findViewById(id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = rootView.findViewById(id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnRoster;
      ODCompoundCenterButton btnRoster = rootView.findViewById(id);
      if (btnRoster == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ODCompoundCenterButton btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = rootView.findViewById(id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnToggleAll;
      ODIconButton btnToggleAll = rootView.findViewById(id);
      if (btnToggleAll == null) {
        break missingId;
      }

      id = R.id.btnToggleRoster;
      ODIconButton btnToggleRoster = rootView.findViewById(id);
      if (btnToggleRoster == null) {
        break missingId;
      }

      id = R.id.lstTracker;
      BirthdayTrackerListView lstTracker = rootView.findViewById(id);
      if (lstTracker == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = rootView.findViewById(id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = rootView.findViewById(id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups found views; the cast requires the layout's root
      // to be a RelativeLayout.
      return new BirthdayTrackerFm2Binding((RelativeLayout) rootView, btnAll, btnHelp, btnMenu,
          btnMessage, btnRoster, btnSearch, btnToggle, btnToggleAll, btnToggleRoster, lstTracker,
          ltAction, ltHeader, ltTab, searchView);
    }
    // Converts the numeric ID of the missing view into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails at once here, rather than leaving a null field to fail on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
