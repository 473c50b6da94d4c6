/*
 * Binds the swimmer_intensity_report_view layout to twenty-eight typed child views plus its
 * LinearLayout root. inflate inflates the layout and passes the root to bind, which resolves every
 * child by ID in alphabetical order of ID name and then builds the binding. The fields and
 * constructor parameters use that same order. The binding keeps no state beyond these final
 * references, so a new view tree needs a new bind call. One missing child aborts the whole bind
 * with a NullPointerException naming the first missing ID, and no partial binding is returned.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.viewpagerindicator.CirclePageIndicator;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.reports.charts.SwimmerIntensityBarChart;
import com.elrafen.swimcore.R;

/**
 * View references for swimmer_intensity_report_view.
 */
public final class SwimmerIntensityReportViewBinding implements ViewBinding {
  /**
   * Root passed to bind; it is not searched for by ID and is returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnAttendances, btnNextRange, btnPreviousRange, btnVideos and btnWorkouts are all GMButton, so
   * bind's call must keep their positions aligned with the constructor's.
   */
  @NonNull
  public final GMButton btnAttendances;

  /**
   * btnCustom, btnMonth and btnWeek share the ODTabBarButton type. Because of the alphabetical
   * order, bind looks them up at separate points, with btnWeek coming only after btnVideos.
   */
  @NonNull
  public final ODTabBarButton btnCustom;

  /**
   * Declared as a RelativeLayout, not a button class, so only ViewGroup and View methods, such as
   * click listeners, are available on it.
   */
  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final ODTabBarButton btnMonth;

  /**
   * btnNextMember and btnPreviousMember are plain ImageButtons, distinct in type from btnNextRange
   * and btnPreviousRange, which are GMButton.
   */
  @NonNull
  public final ImageButton btnNextMember;

  @NonNull
  public final GMButton btnNextRange;

  @NonNull
  public final ImageButton btnPreviousMember;

  @NonNull
  public final GMButton btnPreviousRange;

  @NonNull
  public final GMButton btnVideos;

  @NonNull
  public final ODTabBarButton btnWeek;

  @NonNull
  public final GMButton btnWorkouts;

  /**
   * Typed as SwimmerIntensityBarChart; the view under distanceStressChart in the layout must be of
   * that class or a subclass.
   */
  @NonNull
  public final SwimmerIntensityBarChart distanceStressChart;

  @NonNull
  public final LinearLayout ltNoRecordFound;

  @NonNull
  public final LinearLayout ltViewOptions;

  /**
   * CirclePageIndicator comes from the ViewPagerIndicator library imported above; this binding
   * only stores it and does not connect it to any pager.
   */
  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final LinearLayout pagerContainer;

  @NonNull
  public final RosterTextView rosterNameTextView;

  @NonNull
  public final AvatarView swimmerAvatar;

  @NonNull
  public final GMTextView tvMemberIntensityNoData;

  @NonNull
  public final GMTextView txtAttendancePercentage;

  @NonNull
  public final GMTextView txtDateRange;

  @NonNull
  public final GMTextView txtDistance;

  /**
   * txtGender is a plain TextView while the other text fields are GMTextView, so
   * GMTextView-specific methods are not reachable through it.
   */
  @NonNull
  public final TextView txtGender;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtMemberName;

  @NonNull
  public final GMTextView txtVideos;

  @NonNull
  public final GMTextView txtWorkouts;

  @NonNull
  public final GMTextView txtYearsOld;

  /**
   * Twenty-nine parameters in lookup order, root first. The compiler checks only types, so two
   * same-typed arguments swapped in bind's call would bind each to the other's view.
   */
  private SwimmerIntensityReportViewBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnAttendances, @NonNull ODTabBarButton btnCustom, @NonNull RelativeLayout btnDistance, @NonNull ODTabBarButton btnMonth, @NonNull ImageButton btnNextMember, @NonNull GMButton btnNextRange, @NonNull ImageButton btnPreviousMember, @NonNull GMButton btnPreviousRange, @NonNull GMButton btnVideos, @NonNull ODTabBarButton btnWeek, @NonNull GMButton btnWorkouts, @NonNull SwimmerIntensityBarChart distanceStressChart, @NonNull LinearLayout ltNoRecordFound, @NonNull LinearLayout ltViewOptions, @NonNull CirclePageIndicator pageIndicator, @NonNull LinearLayout pagerContainer, @NonNull RosterTextView rosterNameTextView, @NonNull AvatarView swimmerAvatar, @NonNull GMTextView tvMemberIntensityNoData, @NonNull GMTextView txtAttendancePercentage, @NonNull GMTextView txtDateRange, @NonNull GMTextView txtDistance, @NonNull TextView txtGender, @NonNull GMTextView txtLocation, @NonNull GMTextView txtMemberName, @NonNull GMTextView txtVideos, @NonNull GMTextView txtWorkouts, @NonNull GMTextView txtYearsOld) {
    this.rootView = rootView;
    this.btnAttendances = btnAttendances;
    this.btnCustom = btnCustom;
    this.btnDistance = btnDistance;
    this.btnMonth = btnMonth;
    this.btnNextMember = btnNextMember;
    this.btnNextRange = btnNextRange;
    this.btnPreviousMember = btnPreviousMember;
    this.btnPreviousRange = btnPreviousRange;
    this.btnVideos = btnVideos;
    this.btnWeek = btnWeek;
    this.btnWorkouts = btnWorkouts;
    this.distanceStressChart = distanceStressChart;
    this.ltNoRecordFound = ltNoRecordFound;
    this.ltViewOptions = ltViewOptions;
    this.pageIndicator = pageIndicator;
    this.pagerContainer = pagerContainer;
    this.rosterNameTextView = rosterNameTextView;
    this.swimmerAvatar = swimmerAvatar;
    this.tvMemberIntensityNoData = tvMemberIntensityNoData;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtDateRange = txtDateRange;
    this.txtDistance = txtDistance;
    this.txtGender = txtGender;
    this.txtLocation = txtLocation;
    this.txtMemberName = txtMemberName;
    this.txtVideos = txtVideos;
    this.txtWorkouts = txtWorkouts;
    this.txtYearsOld = txtYearsOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerIntensityReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerIntensityReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent supply the root's layout params. addView
    // then attaches the root only when asked and needs parent to be non-null.
    View root = inflater.inflate(R.layout.swimmer_intensity_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerIntensityReportViewBinding bind(@NonNull View rootView) {
    int id;
    // All twenty-eight checks share one labeled block, so any null breaks straight to the
    // exception and later IDs are never searched.
    missingId: {
      id = R.id.btnAttendances;
      // findChildViewById looks only among rootView's children, so an ID on the root itself counts
      // as missing here.
      GMButton btnAttendances = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendances == null) {
        break missingId;
      }

      id = R.id.btnCustom;
      ODTabBarButton btnCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      RelativeLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnMonth;
      ODTabBarButton btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = R.id.btnNextMember;
      ImageButton btnNextMember = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMember == null) {
        break missingId;
      }

      id = R.id.btnNextRange;
      GMButton btnNextRange = ViewBindings.findChildViewById(rootView, id);
      if (btnNextRange == null) {
        break missingId;
      }

      id = R.id.btnPreviousMember;
      ImageButton btnPreviousMember = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousMember == null) {
        break missingId;
      }

      id = R.id.btnPreviousRange;
      GMButton btnPreviousRange = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousRange == null) {
        break missingId;
      }

      id = R.id.btnVideos;
      GMButton btnVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnVideos == null) {
        break missingId;
      }

      // With both btnWeek and txtGender absent, the lookup stops here and the message names
      // btnWeek; txtGender is never reached.
      id = R.id.btnWeek;
      ODTabBarButton btnWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnWeek == null) {
        break missingId;
      }

      id = R.id.btnWorkouts;
      GMButton btnWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkouts == null) {
        break missingId;
      }

      id = R.id.distanceStressChart;
      SwimmerIntensityBarChart distanceStressChart = ViewBindings.findChildViewById(rootView, id);
      if (distanceStressChart == null) {
        break missingId;
      }

      id = R.id.ltNoRecordFound;
      LinearLayout ltNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (ltNoRecordFound == null) {
        break missingId;
      }

      id = R.id.ltViewOptions;
      LinearLayout ltViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (ltViewOptions == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pagerContainer;
      LinearLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.rosterNameTextView;
      RosterTextView rosterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (rosterNameTextView == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      AvatarView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.tvMemberIntensityNoData;
      GMTextView tvMemberIntensityNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberIntensityNoData == null) {
        break missingId;
      }

      id = R.id.txtAttendancePercentage;
      GMTextView txtAttendancePercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendancePercentage == null) {
        break missingId;
      }

      id = R.id.txtDateRange;
      GMTextView txtDateRange = ViewBindings.findChildViewById(rootView, id);
      if (txtDateRange == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      GMTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      // Found as TextView, so any TextView subclass under this ID binds, whereas the GMTextView
      // lookups reject other TextView types with ClassCastException.
      id = R.id.txtGender;
      TextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      GMTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtVideos;
      GMTextView txtVideos = ViewBindings.findChildViewById(rootView, id);
      if (txtVideos == null) {
        break missingId;
      }

      id = R.id.txtWorkouts;
      GMTextView txtWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkouts == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      GMTextView txtYearsOld = ViewBindings.findChildViewById(rootView, id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // Arguments mirror the constructor's parameter order exactly, and the cast requires the
      // layout root to be a LinearLayout.
      return new SwimmerIntensityReportViewBinding((LinearLayout) rootView, btnAttendances, btnCustom, btnDistance, btnMonth, btnNextMember, btnNextRange, btnPreviousMember, btnPreviousRange, btnVideos, btnWeek, btnWorkouts, distanceStressChart, ltNoRecordFound, ltViewOptions, pageIndicator, pagerContainer, rosterNameTextView, swimmerAvatar, tvMemberIntensityNoData, txtAttendancePercentage, txtDateRange, txtDistance, txtGender, txtLocation, txtMemberName, txtVideos, txtWorkouts, txtYearsOld);
    }
    // id still holds the first failing lookup's ID; getResourceName converts it to a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
