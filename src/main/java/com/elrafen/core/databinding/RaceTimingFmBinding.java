/*
 * Holds references to the twenty-nine named child views of one inflated race_timing_fm tree under
 * a RelativeLayout root. inflate builds the layout and hands its root to bind, and bind can also
 * be called directly on an existing view. bind resolves each id in a fixed order and stops at the
 * first one that is absent. Only when all are found does it call the private constructor, which
 * just stores each reference in a public final field. The object does nothing else with these
 * views, so all behavior on them is set up by whoever holds the binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elrafen.core.R;
import com.elrafen.core.widgets.TimeTickerView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;

public final class RaceTimingFmBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. It is typed as RelativeLayout because bind casts the
   * passed root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View borderResults;

  @NonNull
  public final GMButton btnCancel;

  /**
   * This is the only button field typed as ODCompoundCenterButton. The other btn fields are
   * GMButton or wider types, so code written for GMButton does not apply to it.
   */
  @NonNull
  public final ODCompoundCenterButton btnLap;

  @NonNull
  public final GMButton btnMode;

  /**
   * Held only as a plain View despite its name, so a caller must cast it to use anything beyond
   * View methods.
   */
  @NonNull
  public final View btnRaceMore;

  @NonNull
  public final GMButton btnRaceReview;

  @NonNull
  public final GMButton btnReset;

  @NonNull
  public final GMButton btnSave;

  /**
   * Held as a LinearLayout, not as a GMButton like most btn fields. Click handling has to be
   * attached to the layout itself.
   */
  @NonNull
  public final LinearLayout btnStartRace;

  @NonNull
  public final View icnRaceStatus;

  @NonNull
  public final View icnTimeRace;

  @NonNull
  public final View leftSpace;

  @NonNull
  public final LinearLayout ltComplete;

  @NonNull
  public final LinearLayout ltMembersOverlay;

  @NonNull
  public final RelativeLayout ltRunHeader;

  @NonNull
  public final LinearLayout ltStartHeader;

  @NonNull
  public final LinearLayout ltTeamMembers;

  @NonNull
  public final LinearLayout ltTime;

  /**
   * Stored as the androidx ViewPager and never configured here, so any adapter or page listener
   * must be set by the caller after binding.
   */
  @NonNull
  public final ViewPager pageLanes;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final ScrollView scrollMembers;

  /**
   * This field and the next share the TimeTickerView type but are looked up under different ids,
   * so they are two separate views.
   */
  @NonNull
  public final TimeTickerView ttvRaceTime;

  @NonNull
  public final TimeTickerView ttvRaceTimeSingleRace;

  @NonNull
  public final GMTextView txtEventName;

  @NonNull
  public final GMTextView txtHeatNumber;

  @NonNull
  public final GMTextView txtHeatNumberRun;

  @NonNull
  public final GMTextView txtRaceNumber;

  @NonNull
  public final GMTextView txtRaceNumberRun;

  @NonNull
  public final GMTextView txtRaceStatus;

  /**
   * Arguments are positional and several share a type, such as the six GMButton and six GMTextView
   * parameters. Swapping two of the same type still compiles but wires a field to the wrong view,
   * so this order must match both the field list and the call in bind.
   */
  private RaceTimingFmBinding(@NonNull RelativeLayout rootView, @NonNull View borderResults,
      @NonNull GMButton btnCancel, @NonNull ODCompoundCenterButton btnLap,
      @NonNull GMButton btnMode, @NonNull View btnRaceMore, @NonNull GMButton btnRaceReview,
      @NonNull GMButton btnReset, @NonNull GMButton btnSave, @NonNull LinearLayout btnStartRace,
      @NonNull View icnRaceStatus, @NonNull View icnTimeRace, @NonNull View leftSpace,
      @NonNull LinearLayout ltComplete, @NonNull LinearLayout ltMembersOverlay,
      @NonNull RelativeLayout ltRunHeader, @NonNull LinearLayout ltStartHeader,
      @NonNull LinearLayout ltTeamMembers, @NonNull LinearLayout ltTime,
      @NonNull ViewPager pageLanes, @NonNull View rightSpace, @NonNull ScrollView scrollMembers,
      @NonNull TimeTickerView ttvRaceTime, @NonNull TimeTickerView ttvRaceTimeSingleRace,
      @NonNull GMTextView txtEventName, @NonNull GMTextView txtHeatNumber,
      @NonNull GMTextView txtHeatNumberRun, @NonNull GMTextView txtRaceNumber,
      @NonNull GMTextView txtRaceNumberRun, @NonNull GMTextView txtRaceStatus) {
    this.rootView = rootView;
    this.borderResults = borderResults;
    this.btnCancel = btnCancel;
    this.btnLap = btnLap;
    this.btnMode = btnMode;
    this.btnRaceMore = btnRaceMore;
    this.btnRaceReview = btnRaceReview;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.btnStartRace = btnStartRace;
    this.icnRaceStatus = icnRaceStatus;
    this.icnTimeRace = icnTimeRace;
    this.leftSpace = leftSpace;
    this.ltComplete = ltComplete;
    this.ltMembersOverlay = ltMembersOverlay;
    this.ltRunHeader = ltRunHeader;
    this.ltStartHeader = ltStartHeader;
    this.ltTeamMembers = ltTeamMembers;
    this.ltTime = ltTime;
    this.pageLanes = pageLanes;
    this.rightSpace = rightSpace;
    this.scrollMembers = scrollMembers;
    this.ttvRaceTime = ttvRaceTime;
    this.ttvRaceTimeSingleRace = ttvRaceTimeSingleRace;
    this.txtEventName = txtEventName;
    this.txtHeatNumber = txtHeatNumber;
    this.txtHeatNumberRun = txtHeatNumberRun;
    this.txtRaceNumber = txtRaceNumber;
    this.txtRaceNumberRun = txtRaceNumberRun;
    this.txtRaceStatus = txtRaceStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceTimingFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaceTimingFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout's root while still using
    // parent to make layout params. The root is then attached by hand when asked, which means a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.race_timing_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceTimingFmBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search, so after a break it holds the first id that could not be
    // found. For example, if pageLanes is absent, the eighteen lookups before it succeed, the
    // nineteenth returns null, and id is R.id.pageLanes. If both btnCancel and txtRaceStatus are
    // absent, only btnCancel is reported, because the search stops at the first miss.
    missingId: {
      id = R.id.borderResults;
      // findChildViewById searches the views below rootView, and its generic return type is
      // assigned to each local's declared widget type.
      View borderResults = ViewBindings.findChildViewById(rootView, id);
      if (borderResults == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLap;
      ODCompoundCenterButton btnLap = ViewBindings.findChildViewById(rootView, id);
      if (btnLap == null) {
        break missingId;
      }

      id = R.id.btnMode;
      GMButton btnMode = ViewBindings.findChildViewById(rootView, id);
      if (btnMode == null) {
        break missingId;
      }

      id = R.id.btnRaceMore;
      View btnRaceMore = ViewBindings.findChildViewById(rootView, id);
      if (btnRaceMore == null) {
        break missingId;
      }

      id = R.id.btnRaceReview;
      GMButton btnRaceReview = ViewBindings.findChildViewById(rootView, id);
      if (btnRaceReview == null) {
        break missingId;
      }

      id = R.id.btnReset;
      GMButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnStartRace;
      LinearLayout btnStartRace = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRace == null) {
        break missingId;
      }

      id = R.id.icnRaceStatus;
      View icnRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnRaceStatus == null) {
        break missingId;
      }

      id = R.id.icnTimeRace;
      View icnTimeRace = ViewBindings.findChildViewById(rootView, id);
      if (icnTimeRace == null) {
        break missingId;
      }

      id = R.id.leftSpace;
      View leftSpace = ViewBindings.findChildViewById(rootView, id);
      if (leftSpace == null) {
        break missingId;
      }

      id = R.id.ltComplete;
      LinearLayout ltComplete = ViewBindings.findChildViewById(rootView, id);
      if (ltComplete == null) {
        break missingId;
      }

      id = R.id.ltMembersOverlay;
      LinearLayout ltMembersOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ltMembersOverlay == null) {
        break missingId;
      }

      id = R.id.ltRunHeader;
      RelativeLayout ltRunHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltRunHeader == null) {
        break missingId;
      }

      id = R.id.ltStartHeader;
      LinearLayout ltStartHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltStartHeader == null) {
        break missingId;
      }

      id = R.id.ltTeamMembers;
      LinearLayout ltTeamMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltTeamMembers == null) {
        break missingId;
      }

      id = R.id.ltTime;
      LinearLayout ltTime = ViewBindings.findChildViewById(rootView, id);
      if (ltTime == null) {
        break missingId;
      }

      id = R.id.pageLanes;
      ViewPager pageLanes = ViewBindings.findChildViewById(rootView, id);
      if (pageLanes == null) {
        break missingId;
      }

      id = R.id.rightSpace;
      View rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.scrollMembers;
      ScrollView scrollMembers = ViewBindings.findChildViewById(rootView, id);
      if (scrollMembers == null) {
        break missingId;
      }

      id = R.id.ttvRaceTime;
      TimeTickerView ttvRaceTime = ViewBindings.findChildViewById(rootView, id);
      if (ttvRaceTime == null) {
        break missingId;
      }

      id = R.id.ttvRaceTimeSingleRace;
      TimeTickerView ttvRaceTimeSingleRace = ViewBindings.findChildViewById(rootView, id);
      if (ttvRaceTimeSingleRace == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      GMTextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtHeatNumber;
      GMTextView txtHeatNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatNumber == null) {
        break missingId;
      }

      id = R.id.txtHeatNumberRun;
      GMTextView txtHeatNumberRun = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatNumberRun == null) {
        break missingId;
      }

      id = R.id.txtRaceNumber;
      GMTextView txtRaceNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtRaceNumber == null) {
        break missingId;
      }

      id = R.id.txtRaceNumberRun;
      GMTextView txtRaceNumberRun = ViewBindings.findChildViewById(rootView, id);
      if (txtRaceNumberRun == null) {
        break missingId;
      }

      id = R.id.txtRaceStatus;
      GMTextView txtRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtRaceStatus == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups returned non-null. Casting the root throws
      // ClassCastException if the inflated root is not a RelativeLayout.
      return new RaceTimingFmBinding((RelativeLayout) rootView, borderResults, btnCancel, btnLap,
          btnMode, btnRaceMore, btnRaceReview, btnReset, btnSave, btnStartRace, icnRaceStatus,
          icnTimeRace, leftSpace, ltComplete, ltMembersOverlay, ltRunHeader, ltStartHeader,
          ltTeamMembers, ltTime, pageLanes, rightSpace, scrollMembers, ttvRaceTime,
          ttvRaceTimeSingleRace, txtEventName, txtHeatNumber, txtHeatNumberRun, txtRaceNumber,
          txtRaceNumberRun, txtRaceStatus);
    }
    // getResourceName turns the numeric id into a readable name, in the form package:id/name, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view therefore surfaces as a NullPointerException that names it, thrown
    // at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
