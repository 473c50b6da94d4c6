/*
 * Gives typed access to the views of the meet_entries_declare_fm layout, so callers use fields
 * instead of repeated id lookups. Both inflate methods build the view tree and then pass its root
 * to bind. bind is the only path to the private constructor. It looks up every required child view
 * under the root and throws on the first one that is absent, so a returned binding never holds a
 * null field. The root itself must be a RelativeLayout, because bind casts it to one. All fields
 * are final and set once, so each binding stays tied to the single view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.meet.declares.MeetEntriesDeclareMeetEventsView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

/**
 * Implementing ViewBinding lets generic code take the root through getRoot without knowing this
 * concrete class.
 */
public final class MeetEntriesDeclareFmBinding implements ViewBinding {
  /**
   * Top of the bound tree, the same object bind received; it is reachable from outside only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnMaxLimit;

  @NonNull
  public final LinearLayout btnMeetEvents;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout btnRunMeet;

  @NonNull
  public final LinearLayout btnToggle;

  @NonNull
  public final LinearLayout btnViewAllEvents;

  @NonNull
  public final LinearLayout btnViewAllLimits;

  @NonNull
  public final LinearLayout deadlineContainer;

  /**
   * Typed as the custom view class so callers can use its own methods without a cast; bind
   * enforces that type when it assigns the lookup result.
   */
  @NonNull
  public final MeetEntriesDeclareMeetEventsView declareMeetEventsView;

  /**
   * Typed only as View, so without a cast callers get just the base View methods on this view and
   * on sepMeetEvents.
   */
  @NonNull
  public final View icnDirection;

  @NonNull
  public final ImageView icnToggle;

  @NonNull
  public final GMTextView lblRegistrationDeadlinePassed;

  @NonNull
  public final GMTextView lblRegistrationRestricted;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltMeetInfo;

  @NonNull
  public final LinearLayout ltMeetInfoMore;

  @NonNull
  public final LinearLayout ltMeetInfoMoreYesNo;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout navigatorContainer;

  @NonNull
  public final View sepMeetEvents;

  @NonNull
  public final GMTextView txtAccountName;

  @NonNull
  public final GMTextView txtAgeUpToDate;

  @NonNull
  public final GMTextView txtAthelete;

  @NonNull
  public final GMTextView txtCourseType;

  @NonNull
  public final GMTextView txtDeclarationSettings;

  @NonNull
  public final GMTextView txtEndDate;

  @NonNull
  public final GMTextView txtEnforce;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtMaxLimit;

  @NonNull
  public final GMTextView txtMeetEvents;

  @NonNull
  public final GMTextView txtMeetType;

  @NonNull
  public final GMTextView txtRegistrationDeadline;

  @NonNull
  public final GMTextView txtRestrict;

  @NonNull
  public final GMTextView txtStartDate;

  @NonNull
  public final GMTextView txtToggleMore;

  @NonNull
  public final GMTextView txtUseDateSince;

  private MeetEntriesDeclareFmBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnMaxLimit, @NonNull LinearLayout btnMeetEvents,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout btnRunMeet,
      @NonNull LinearLayout btnToggle, @NonNull LinearLayout btnViewAllEvents,
      @NonNull LinearLayout btnViewAllLimits, @NonNull LinearLayout deadlineContainer,
      @NonNull MeetEntriesDeclareMeetEventsView declareMeetEventsView, @NonNull View icnDirection,
      @NonNull ImageView icnToggle, @NonNull GMTextView lblRegistrationDeadlinePassed,
      @NonNull GMTextView lblRegistrationRestricted, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltMeetInfo, @NonNull LinearLayout ltMeetInfoMore,
      @NonNull LinearLayout ltMeetInfoMoreYesNo, @NonNull LinearLayout ltNavigation,
      @NonNull LinearLayout navigatorContainer, @NonNull View sepMeetEvents,
      @NonNull GMTextView txtAccountName, @NonNull GMTextView txtAgeUpToDate,
      @NonNull GMTextView txtAthelete, @NonNull GMTextView txtCourseType,
      @NonNull GMTextView txtDeclarationSettings, @NonNull GMTextView txtEndDate,
      @NonNull GMTextView txtEnforce, @NonNull GMTextView txtLocation,
      @NonNull GMTextView txtMaxLimit, @NonNull GMTextView txtMeetEvents,
      @NonNull GMTextView txtMeetType, @NonNull GMTextView txtRegistrationDeadline,
      @NonNull GMTextView txtRestrict, @NonNull GMTextView txtStartDate,
      @NonNull GMTextView txtToggleMore, @NonNull GMTextView txtUseDateSince) {
    // Assignments copy the references one to one in parameter order; a field added to the class
    // must also be added here and to the constructor call at the end of bind.
    this.rootView = rootView;
    this.btnMaxLimit = btnMaxLimit;
    this.btnMeetEvents = btnMeetEvents;
    this.btnMenu = btnMenu;
    this.btnRunMeet = btnRunMeet;
    this.btnToggle = btnToggle;
    this.btnViewAllEvents = btnViewAllEvents;
    this.btnViewAllLimits = btnViewAllLimits;
    this.deadlineContainer = deadlineContainer;
    this.declareMeetEventsView = declareMeetEventsView;
    this.icnDirection = icnDirection;
    this.icnToggle = icnToggle;
    this.lblRegistrationDeadlinePassed = lblRegistrationDeadlinePassed;
    this.lblRegistrationRestricted = lblRegistrationRestricted;
    this.ltHeader = ltHeader;
    this.ltMeetInfo = ltMeetInfo;
    this.ltMeetInfoMore = ltMeetInfoMore;
    this.ltMeetInfoMoreYesNo = ltMeetInfoMoreYesNo;
    this.ltNavigation = ltNavigation;
    this.navigatorContainer = navigatorContainer;
    this.sepMeetEvents = sepMeetEvents;
    this.txtAccountName = txtAccountName;
    this.txtAgeUpToDate = txtAgeUpToDate;
    this.txtAthelete = txtAthelete;
    this.txtCourseType = txtCourseType;
    this.txtDeclarationSettings = txtDeclarationSettings;
    this.txtEndDate = txtEndDate;
    this.txtEnforce = txtEnforce;
    this.txtLocation = txtLocation;
    this.txtMaxLimit = txtMaxLimit;
    this.txtMeetEvents = txtMeetEvents;
    this.txtMeetType = txtMeetType;
    this.txtRegistrationDeadline = txtRegistrationDeadline;
    this.txtRestrict = txtRestrict;
    this.txtStartDate = txtStartDate;
    this.txtToggleMore = txtToggleMore;
    this.txtUseDateSince = txtUseDateSince;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, which is safe because bind only
   * builds a binding after casting the root to that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must add it to a view tree itself.
   */
  @NonNull
  public static MeetEntriesDeclareFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView branch below is never
    // reached from here.
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true together with a null parent fails at parent.addView with a
   * NullPointerException, after the layout has already been inflated.
   */
  @NonNull
  public static MeetEntriesDeclareFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater so that it can build layout params for the root, but
    // attachToRoot stays false so the root is not added yet.
    View root = inflater.inflate(R.layout.meet_entries_declare_fm, parent, false);
    // The root is added by hand only after inflation, so that in both cases bind receives the
    // layout's own root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path, so any layout change that drops a required id fails
    // here rather than later, when a field is used.
    return bind(root);
  }

  /**
   * Works on a view tree from any source, inflated here or elsewhere; it does not inflate, and it
   * fails if that tree lacks any required id or has a view of the wrong class under one of them.
   */
  @NonNull
  public static MeetEntriesDeclareFmBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order, and that order decides which id the error names when several
      // are missing: with btnMaxLimit and btnMeetEvents present but btnMenu absent, id still holds
      // R.id.btnMenu when the block is left.
      id = R.id.btnMaxLimit;
      // Each view is searched beneath rootView, and the generic result is cast to the local's
      // declared type on assignment, so a view of another class under this id ends bind with a
      // ClassCastException instead of the missing-view error.
      LinearLayout btnMaxLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnMaxLimit == null) {
        break missingId;
      }

      id = R.id.btnMeetEvents;
      LinearLayout btnMeetEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetEvents == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnRunMeet;
      LinearLayout btnRunMeet = ViewBindings.findChildViewById(rootView, id);
      if (btnRunMeet == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      LinearLayout btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnViewAllEvents;
      LinearLayout btnViewAllEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllEvents == null) {
        break missingId;
      }

      id = R.id.btnViewAllLimits;
      LinearLayout btnViewAllLimits = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAllLimits == null) {
        break missingId;
      }

      id = R.id.deadlineContainer;
      LinearLayout deadlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (deadlineContainer == null) {
        break missingId;
      }

      id = R.id.declareMeetEventsView;
      // The custom view type is checked here like any other, so a plain view left under this id in
      // the layout throws at this assignment.
      MeetEntriesDeclareMeetEventsView declareMeetEventsView = ViewBindings.findChildViewById(rootView, id);
      if (declareMeetEventsView == null) {
        break missingId;
      }

      id = R.id.icnDirection;
      View icnDirection = ViewBindings.findChildViewById(rootView, id);
      if (icnDirection == null) {
        break missingId;
      }

      id = R.id.icnToggle;
      ImageView icnToggle = ViewBindings.findChildViewById(rootView, id);
      if (icnToggle == null) {
        break missingId;
      }

      id = R.id.lblRegistrationDeadlinePassed;
      GMTextView lblRegistrationDeadlinePassed = ViewBindings.findChildViewById(rootView, id);
      if (lblRegistrationDeadlinePassed == null) {
        break missingId;
      }

      id = R.id.lblRegistrationRestricted;
      GMTextView lblRegistrationRestricted = ViewBindings.findChildViewById(rootView, id);
      if (lblRegistrationRestricted == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltMeetInfo;
      LinearLayout ltMeetInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltMeetInfo == null) {
        break missingId;
      }

      id = R.id.ltMeetInfoMore;
      LinearLayout ltMeetInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (ltMeetInfoMore == null) {
        break missingId;
      }

      id = R.id.ltMeetInfoMoreYesNo;
      LinearLayout ltMeetInfoMoreYesNo = ViewBindings.findChildViewById(rootView, id);
      if (ltMeetInfoMoreYesNo == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.navigatorContainer;
      LinearLayout navigatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigatorContainer == null) {
        break missingId;
      }

      id = R.id.sepMeetEvents;
      View sepMeetEvents = ViewBindings.findChildViewById(rootView, id);
      if (sepMeetEvents == null) {
        break missingId;
      }

      id = R.id.txtAccountName;
      GMTextView txtAccountName = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountName == null) {
        break missingId;
      }

      id = R.id.txtAgeUpToDate;
      GMTextView txtAgeUpToDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeUpToDate == null) {
        break missingId;
      }

      id = R.id.txtAthelete;
      GMTextView txtAthelete = ViewBindings.findChildViewById(rootView, id);
      if (txtAthelete == null) {
        break missingId;
      }

      id = R.id.txtCourseType;
      GMTextView txtCourseType = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseType == null) {
        break missingId;
      }

      id = R.id.txtDeclarationSettings;
      GMTextView txtDeclarationSettings = ViewBindings.findChildViewById(rootView, id);
      if (txtDeclarationSettings == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      GMTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtEnforce;
      GMTextView txtEnforce = ViewBindings.findChildViewById(rootView, id);
      if (txtEnforce == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMaxLimit;
      GMTextView txtMaxLimit = ViewBindings.findChildViewById(rootView, id);
      if (txtMaxLimit == null) {
        break missingId;
      }

      id = R.id.txtMeetEvents;
      GMTextView txtMeetEvents = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetEvents == null) {
        break missingId;
      }

      id = R.id.txtMeetType;
      GMTextView txtMeetType = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetType == null) {
        break missingId;
      }

      id = R.id.txtRegistrationDeadline;
      GMTextView txtRegistrationDeadline = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistrationDeadline == null) {
        break missingId;
      }

      id = R.id.txtRestrict;
      GMTextView txtRestrict = ViewBindings.findChildViewById(rootView, id);
      if (txtRestrict == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      GMTextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      id = R.id.txtToggleMore;
      GMTextView txtToggleMore = ViewBindings.findChildViewById(rootView, id);
      if (txtToggleMore == null) {
        break missingId;
      }

      id = R.id.txtUseDateSince;
      GMTextView txtUseDateSince = ViewBindings.findChildViewById(rootView, id);
      if (txtUseDateSince == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // passed to bind is not a RelativeLayout, even though all the children were found.
      return new MeetEntriesDeclareFmBinding((RelativeLayout) rootView, btnMaxLimit, btnMeetEvents,
          btnMenu, btnRunMeet, btnToggle, btnViewAllEvents, btnViewAllLimits, deadlineContainer,
          declareMeetEventsView, icnDirection, icnToggle, lblRegistrationDeadlinePassed,
          lblRegistrationRestricted, ltHeader, ltMeetInfo, ltMeetInfoMore, ltMeetInfoMoreYesNo,
          ltNavigation, navigatorContainer, sepMeetEvents, txtAccountName, txtAgeUpToDate,
          txtAthelete, txtCourseType, txtDeclarationSettings, txtEndDate, txtEnforce, txtLocation,
          txtMaxLimit, txtMeetEvents, txtMeetType, txtRegistrationDeadline, txtRestrict,
          txtStartDate, txtToggleMore, txtUseDateSince);
    }
    // Turns the failing numeric id into its full resource name (package, type and entry) so that
    // the message names the view; for the btnMenu case above, the message ends with that id's
    // entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name is the only failure bind raises itself for
    // a missing view; wrong view types surface instead as ClassCastException from the casts above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
