/*
 * Binds the meet_results_tablet_fm layout to typed view references, in the same way as the other
 * bindings. inflate builds the layout without attaching it, adds it to the parent only on request,
 * and hands the root to bind. bind resolves twenty-six child views one after another by ID. Any
 * missing one stops binding with a NullPointerException that carries its resource name, and the
 * object is built only after all are found.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.ui.views.MeetResultsEventListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.MeetResultsSwimmerView;

/**
 * Only bind creates instances, so every public field is non-null and final for the life of the
 * binding.
 */
public final class MeetResultsTabletFmBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be a RelativeLayout or
   * binding throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The two bottom views and the icon views are typed as plain View, so code that needs more than
   * View methods must cast them itself.
   */
  @NonNull
  public final View bottomEvents;

  @NonNull
  public final View bottomSwimmers;

  /**
   * btnBack, btnHelp and btnMenu are typed as ODIconButton, so a layout that uses another class
   * for any of these IDs fails in bind with ClassCastException.
   */
  @NonNull
  public final ODIconButton btnBack;

  /**
   * btnEvents and btnSwimmers are exposed as LinearLayout containers rather than button classes,
   * so listeners attach to the layout itself.
   */
  @NonNull
  public final LinearLayout btnEvents;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  /**
   * btnNext and btnPrevious are plain View references with no widget type assumed.
   */
  @NonNull
  public final View btnNext;

  @NonNull
  public final View btnPrevious;

  @NonNull
  public final LinearLayout btnSwimmers;

  /**
   * The events list is typed as MeetResultsEventListView, so the layout must declare that exact
   * class or a subclass for this ID.
   */
  @NonNull
  public final MeetResultsEventListView eventsListView;

  @NonNull
  public final View icEvents;

  @NonNull
  public final View icSwimmers;

  @NonNull
  public final View icnTouchpad;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltMeetInfo;

  @NonNull
  public final LinearLayout ltTabs;

  /**
   * The swimmer panel is typed as MeetResultsSwimmerView, and the cast in bind enforces that
   * class.
   */
  @NonNull
  public final MeetResultsSwimmerView swimmersView;

  @NonNull
  public final View tabSeperator;

  /**
   * The text fields are all ODTextView, so any of these IDs declared as another class in the
   * layout fails in bind.
   */
  @NonNull
  public final ODTextView txtClubCount;

  @NonNull
  public final ODTextView txtCourse;

  @NonNull
  public final ODTextView txtEventCount;

  @NonNull
  public final ODTextView txtEvents;

  @NonNull
  public final ODTextView txtMeetName;

  @NonNull
  public final ODTextView txtSwimmerCount;

  @NonNull
  public final ODTextView txtSwimmers;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Called only from bind once all twenty-six lookups have succeeded; it assigns the references
   * without checking them.
   */
  private MeetResultsTabletFmBinding(@NonNull RelativeLayout rootView, @NonNull View bottomEvents,
      @NonNull View bottomSwimmers, @NonNull ODIconButton btnBack,
      @NonNull LinearLayout btnEvents, @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull View btnNext, @NonNull View btnPrevious, @NonNull LinearLayout btnSwimmers,
      @NonNull MeetResultsEventListView eventsListView, @NonNull View icEvents,
      @NonNull View icSwimmers, @NonNull View icnTouchpad, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltMeetInfo, @NonNull LinearLayout ltTabs,
      @NonNull MeetResultsSwimmerView swimmersView, @NonNull View tabSeperator,
      @NonNull ODTextView txtClubCount, @NonNull ODTextView txtCourse,
      @NonNull ODTextView txtEventCount, @NonNull ODTextView txtEvents,
      @NonNull ODTextView txtMeetName, @NonNull ODTextView txtSwimmerCount,
      @NonNull ODTextView txtSwimmers, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomEvents = bottomEvents;
    this.bottomSwimmers = bottomSwimmers;
    this.btnBack = btnBack;
    this.btnEvents = btnEvents;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnSwimmers = btnSwimmers;
    this.eventsListView = eventsListView;
    this.icEvents = icEvents;
    this.icSwimmers = icSwimmers;
    this.icnTouchpad = icnTouchpad;
    this.ltHeader = ltHeader;
    this.ltMeetInfo = ltMeetInfo;
    this.ltTabs = ltTabs;
    this.swimmersView = swimmersView;
    this.tabSeperator = tabSeperator;
    this.txtClubCount = txtClubCount;
    this.txtCourse = txtCourse;
    this.txtEventCount = txtEventCount;
    this.txtEvents = txtEvents;
    this.txtMeetName = txtMeetName;
    this.txtSwimmerCount = txtSwimmerCount;
    this.txtSwimmers = txtSwimmers;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsTabletFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the view is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsTabletFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root, never the
    // parent.
    View root = inflater.inflate(R.layout.meet_results_tablet_fm, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsTabletFmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block and skips the return. id has been set to the ID
    // just searched, so the error below names that ID.
    missingId: {
      id = R.id.bottomEvents;
      View bottomEvents = rootView.findViewById(id);
      if (bottomEvents == null) {
        break missingId;
      }

      id = R.id.bottomSwimmers;
      View bottomSwimmers = rootView.findViewById(id);
      if (bottomSwimmers == null) {
        break missingId;
      }

      id = R.id.btnBack;
      // findViewById is generic, so the assignment casts to ODIconButton at this point; a wrong
      // view class surfaces as ClassCastException rather than as the missing-view error.
      ODIconButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEvents;
      // A view with this ID that is not a LinearLayout makes the cast here fail with
      // ClassCastException.
      LinearLayout btnEvents = rootView.findViewById(id);
      if (btnEvents == null) {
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

      id = R.id.btnNext;
      View btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      View btnPrevious = rootView.findViewById(id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnSwimmers;
      LinearLayout btnSwimmers = rootView.findViewById(id);
      if (btnSwimmers == null) {
        break missingId;
      }

      id = R.id.eventsListView;
      // This lookup and the swimmersView one search the whole subtree below the root, so the views
      // may sit at any depth.
      MeetResultsEventListView eventsListView = rootView.findViewById(id);
      if (eventsListView == null) {
        break missingId;
      }

      id = R.id.icEvents;
      View icEvents = rootView.findViewById(id);
      if (icEvents == null) {
        break missingId;
      }

      id = R.id.icSwimmers;
      View icSwimmers = rootView.findViewById(id);
      if (icSwimmers == null) {
        break missingId;
      }

      id = R.id.icnTouchpad;
      View icnTouchpad = rootView.findViewById(id);
      if (icnTouchpad == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltMeetInfo;
      LinearLayout ltMeetInfo = rootView.findViewById(id);
      if (ltMeetInfo == null) {
        break missingId;
      }

      id = R.id.ltTabs;
      LinearLayout ltTabs = rootView.findViewById(id);
      if (ltTabs == null) {
        break missingId;
      }

      id = R.id.swimmersView;
      // As with every lookup, only the first view with this ID in the subtree is returned, so
      // duplicate IDs bind to the earliest one found.
      MeetResultsSwimmerView swimmersView = rootView.findViewById(id);
      if (swimmersView == null) {
        break missingId;
      }

      id = R.id.tabSeperator;
      View tabSeperator = rootView.findViewById(id);
      if (tabSeperator == null) {
        break missingId;
      }

      id = R.id.txtClubCount;
      ODTextView txtClubCount = rootView.findViewById(id);
      if (txtClubCount == null) {
        break missingId;
      }

      id = R.id.txtCourse;
      ODTextView txtCourse = rootView.findViewById(id);
      if (txtCourse == null) {
        break missingId;
      }

      id = R.id.txtEventCount;
      ODTextView txtEventCount = rootView.findViewById(id);
      if (txtEventCount == null) {
        break missingId;
      }

      id = R.id.txtEvents;
      ODTextView txtEvents = rootView.findViewById(id);
      if (txtEvents == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      ODTextView txtMeetName = rootView.findViewById(id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.txtSwimmerCount;
      ODTextView txtSwimmerCount = rootView.findViewById(id);
      if (txtSwimmerCount == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      ODTextView txtSwimmers = rootView.findViewById(id);
      if (txtSwimmers == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups return non-null; the root is cast directly
      // rather than looked up.
      return new MeetResultsTabletFmBinding((RelativeLayout) rootView, bottomEvents, bottomSwimmers,
          btnBack, btnEvents, btnHelp, btnMenu, btnNext, btnPrevious, btnSwimmers, eventsListView,
          icEvents, icSwimmers, icnTouchpad, ltHeader, ltMeetInfo, ltTabs, swimmersView, tabSeperator,
          txtClubCount, txtCourse, txtEventCount, txtEvents, txtMeetName, txtSwimmerCount,
          txtSwimmers, txtTitle);
    }
    // The resource name gives the full package, type and entry, so the error says exactly which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
