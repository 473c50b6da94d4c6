/*
 * Holds typed references to sixteen child views of a layout rooted at a RelativeLayout, filled in
 * once by bind and never changed. Either inflate overload inflates the layout and passes its root
 * to bind, while callers with an existing tree call bind themselves. bind walks the IDs in
 * declaration order, and the first ID not found aborts construction with a NullPointerException
 * that names it. Two fields, btnBack and disableView, are kept as plain View because bind assigns
 * them that type.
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
import com.elrafen.ondeck.ui.views.EventListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * The private constructor is reached only through bind, after all sixteen lookups have returned
 * non-null, so callers may use every field without a null check.
 */
public final class JobManagerTabletFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as View, so code needing a more specific type must cast it; bind does not check the
   * concrete class for this ID.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final ODCompoundCenterButton btnEvents;

  @NonNull
  public final ODCompoundCenterButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODCompoundCenterButton btnPeople;

  @NonNull
  public final ODIconButton btnToggleEvents;

  @NonNull
  public final ODIconButton btnToggleListView;

  @NonNull
  public final View disableView;

  /**
   * bind only finds and stores this list view; nothing in this class configures it.
   */
  @NonNull
  public final EventListView eventListView;

  @NonNull
  public final ODTextView lblEventName;

  @NonNull
  public final ODTextView lblHeader;

  @NonNull
  public final ODTextView lblSubHeader;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * A RelativeLayout nested inside the root; findViewById searches the whole subtree, so children
   * at any depth under the root are found, not just direct ones.
   */
  @NonNull
  public final RelativeLayout ltInfoView;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final ODTextView txtTitle;

  private JobManagerTabletFmBinding(@NonNull RelativeLayout rootView, @NonNull View btnBack,
      @NonNull ODCompoundCenterButton btnEvents, @NonNull ODCompoundCenterButton btnHelp,
      @NonNull ODIconButton btnMenu, @NonNull ODCompoundCenterButton btnPeople,
      @NonNull ODIconButton btnToggleEvents, @NonNull ODIconButton btnToggleListView,
      @NonNull View disableView, @NonNull EventListView eventListView,
      @NonNull ODTextView lblEventName, @NonNull ODTextView lblHeader,
      @NonNull ODTextView lblSubHeader, @NonNull LinearLayout ltHeader,
      @NonNull RelativeLayout ltInfoView, @NonNull ODSearchView searchView,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEvents = btnEvents;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnPeople = btnPeople;
    this.btnToggleEvents = btnToggleEvents;
    this.btnToggleListView = btnToggleListView;
    this.disableView = disableView;
    this.eventListView = eventListView;
    this.lblEventName = lblEventName;
    this.lblHeader = lblHeader;
    this.lblSubHeader = lblSubHeader;
    this.ltHeader = ltHeader;
    this.ltInfoView = ltInfoView;
    this.searchView = searchView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, typed more narrowly than the View that
    // the ViewBinding interface declares.
    return rootView;
  }

  @NonNull
  public static JobManagerTabletFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the parentless case: nothing is attached and no container supplies LayoutParams
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobManagerTabletFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent exists, because with true the inflater returns the
    // parent rather than this layout's root, and bind would then cast the parent to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.job_manager_tablet_fm, parent, false);
    // Adds the root as the parent's last child; with attachToParent true and parent null this
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobManagerTabletFmBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // Lookups run top to bottom; as soon as one returns null the block is left with id keeping
    // that ID, so a layout missing both btnHelp and txtTitle reports only btnHelp.
    missingId: {
      id = R.id.btnBack;
      View btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEvents;
      ODCompoundCenterButton btnEvents = rootView.findViewById(id);
      if (btnEvents == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODCompoundCenterButton btnHelp = rootView.findViewById(id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnPeople;
      ODCompoundCenterButton btnPeople = rootView.findViewById(id);
      if (btnPeople == null) {
        break missingId;
      }

      id = R.id.btnToggleEvents;
      ODIconButton btnToggleEvents = rootView.findViewById(id);
      if (btnToggleEvents == null) {
        break missingId;
      }

      id = R.id.btnToggleListView;
      ODIconButton btnToggleListView = rootView.findViewById(id);
      if (btnToggleListView == null) {
        break missingId;
      }

      id = R.id.disableView;
      View disableView = rootView.findViewById(id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.eventListView;
      EventListView eventListView = rootView.findViewById(id);
      if (eventListView == null) {
        break missingId;
      }

      id = R.id.lblEventName;
      ODTextView lblEventName = rootView.findViewById(id);
      if (lblEventName == null) {
        break missingId;
      }

      id = R.id.lblHeader;
      ODTextView lblHeader = rootView.findViewById(id);
      if (lblHeader == null) {
        break missingId;
      }

      id = R.id.lblSubHeader;
      ODTextView lblSubHeader = rootView.findViewById(id);
      if (lblSubHeader == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltInfoView;
      RelativeLayout ltInfoView = rootView.findViewById(id);
      if (ltInfoView == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // This return is the only way out of the block that does not throw; the cast requires the
      // root passed to bind to be a RelativeLayout.
      return new JobManagerTabletFmBinding((RelativeLayout) rootView, btnBack, btnEvents, btnHelp,
          btnMenu, btnPeople, btnToggleEvents, btnToggleListView, disableView, eventListView,
          lblEventName, lblHeader, lblSubHeader, ltHeader, ltInfoView, searchView, txtTitle);
    }
    // Turns the failing integer ID into its resource name; for example, a missing search view
    // yields the fixed message followed by the name of the searchView ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
