/*
 * Holds typed references to the views of the swimmer attendance history layout, so callers reach
 * them through fields instead of repeated lookups. Instances come only from bind, which both
 * inflate overloads call after inflating the layout. bind looks up every required view under the
 * given root, stops at the first one that is absent, and throws with that view's resource name. A
 * successful bind passes the root and all twenty-four views to the private constructor, so every
 * public field is non-null for the life of the binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.SwimmerAttendancesSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SwimmerAttendanceHistoryListViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout rather than a
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as RelativeLayout, so the element carrying this id in the layout must be a
   * RelativeLayout or a subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnAttendanceDisplaySettings;

  @NonNull
  public final ODCompoundButton btnDateRange;

  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final ImageButton btnNextMember;

  @NonNull
  public final RelativeLayout btnPractices;

  @NonNull
  public final ImageButton btnPreviousMember;

  @NonNull
  public final ODSortButton btnSort;

  /**
   * Typed as plain View, so any view class may carry this id, but only View methods are available
   * without a cast.
   */
  @NonNull
  public final View icnAttendanceDisplaySettings;

  @NonNull
  public final View logoUSAS;

  @NonNull
  public final ListView lstPractices;

  @NonNull
  public final SwimmerAttendancesSortPopupView ltSortAction;

  @NonNull
  public final RosterTextView rosterNameTextView;

  @NonNull
  public final View sepUSAS;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtAttendancePercentage;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtDistanceUnit;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtJoinedDate;

  @NonNull
  public final ODTextView txtMemberName;

  @NonNull
  public final ODTextView txtMemberStatus;

  @NonNull
  public final ODTextView txtPractices;

  @NonNull
  public final ODTextView txtYearsOld;

  @NonNull
  public final LinearLayout usasContainer;

  /**
   * Private so that only bind can build an instance, after it has checked each argument for null.
   * Arguments must stay in the order bind passes them, because many neighbouring parameters share
   * a type, such as txtDistance and txtDistanceUnit, and a swap would still compile.
   */
  private SwimmerAttendanceHistoryListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnAttendanceDisplaySettings, @NonNull ODCompoundButton btnDateRange,
      @NonNull RelativeLayout btnDistance, @NonNull ImageButton btnNextMember,
      @NonNull RelativeLayout btnPractices, @NonNull ImageButton btnPreviousMember,
      @NonNull ODSortButton btnSort, @NonNull View icnAttendanceDisplaySettings,
      @NonNull View logoUSAS, @NonNull ListView lstPractices,
      @NonNull SwimmerAttendancesSortPopupView ltSortAction,
      @NonNull RosterTextView rosterNameTextView, @NonNull View sepUSAS,
      @NonNull ImageGroupView swimmerAvatar, @NonNull ODTextView txtAttendancePercentage,
      @NonNull ODTextView txtDistance, @NonNull ODTextView txtDistanceUnit,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtJoinedDate,
      @NonNull ODTextView txtMemberName, @NonNull ODTextView txtMemberStatus,
      @NonNull ODTextView txtPractices, @NonNull ODTextView txtYearsOld,
      @NonNull LinearLayout usasContainer) {
    this.rootView = rootView;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnDateRange = btnDateRange;
    this.btnDistance = btnDistance;
    this.btnNextMember = btnNextMember;
    this.btnPractices = btnPractices;
    this.btnPreviousMember = btnPreviousMember;
    this.btnSort = btnSort;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.logoUSAS = logoUSAS;
    this.lstPractices = lstPractices;
    this.ltSortAction = ltSortAction;
    this.rosterNameTextView = rosterNameTextView;
    this.sepUSAS = sepUSAS;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
    this.txtGender = txtGender;
    this.txtJoinedDate = txtJoinedDate;
    this.txtMemberName = txtMemberName;
    this.txtMemberStatus = txtMemberStatus;
    this.txtPractices = txtPractices;
    this.txtYearsOld = txtYearsOld;
    this.usasContainer = usasContainer;
  }

  /**
   * Returns the root passed to bind; when the binding came from inflate, this is the inflated
   * layout's top view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static SwimmerAttendanceHistoryListViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attachment, and the root is added by hand only when asked.
   * The parent still lets the inflater build layout params from the root's layout attributes. When
   * attachToParent is true the parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static SwimmerAttendanceHistoryListViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_attendance_history_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, not only one produced by inflate. The lookups search the root and its
   * descendants, and the root itself must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static SwimmerAttendanceHistoryListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block and skips the return, so control reaches
    // the throw below only with id set to the lookup that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first missing view. For example, if
      // btnSort were absent, id would hold R.id.btnSort when the block is left, and the views
      // after it would never be searched.
      id = R.id.btnAttendanceDisplaySettings;
      RelativeLayout btnAttendanceDisplaySettings = rootView.findViewById(id);
      if (btnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      ODCompoundButton btnDateRange = rootView.findViewById(id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      RelativeLayout btnDistance = rootView.findViewById(id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnNextMember;
      ImageButton btnNextMember = rootView.findViewById(id);
      if (btnNextMember == null) {
        break missingId;
      }

      id = R.id.btnPractices;
      RelativeLayout btnPractices = rootView.findViewById(id);
      if (btnPractices == null) {
        break missingId;
      }

      id = R.id.btnPreviousMember;
      ImageButton btnPreviousMember = rootView.findViewById(id);
      if (btnPreviousMember == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = rootView.findViewById(id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.icnAttendanceDisplaySettings;
      View icnAttendanceDisplaySettings = rootView.findViewById(id);
      if (icnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.logoUSAS;
      View logoUSAS = rootView.findViewById(id);
      if (logoUSAS == null) {
        break missingId;
      }

      id = R.id.lstPractices;
      ListView lstPractices = rootView.findViewById(id);
      if (lstPractices == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      SwimmerAttendancesSortPopupView ltSortAction = rootView.findViewById(id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.rosterNameTextView;
      RosterTextView rosterNameTextView = rootView.findViewById(id);
      if (rosterNameTextView == null) {
        break missingId;
      }

      id = R.id.sepUSAS;
      View sepUSAS = rootView.findViewById(id);
      if (sepUSAS == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = rootView.findViewById(id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAttendancePercentage;
      ODTextView txtAttendancePercentage = rootView.findViewById(id);
      if (txtAttendancePercentage == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      ODTextView txtDistance = rootView.findViewById(id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtDistanceUnit;
      ODTextView txtDistanceUnit = rootView.findViewById(id);
      if (txtDistanceUnit == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = rootView.findViewById(id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtJoinedDate;
      ODTextView txtJoinedDate = rootView.findViewById(id);
      if (txtJoinedDate == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      ODTextView txtMemberName = rootView.findViewById(id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtMemberStatus;
      ODTextView txtMemberStatus = rootView.findViewById(id);
      if (txtMemberStatus == null) {
        break missingId;
      }

      id = R.id.txtPractices;
      ODTextView txtPractices = rootView.findViewById(id);
      if (txtPractices == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      ODTextView txtYearsOld = rootView.findViewById(id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // This lookup uses the snake-case id usas_container, unlike the camel-case ids above, so the
      // layout must keep that exact spelling.
      id = R.id.usas_container;
      LinearLayout usasContainer = rootView.findViewById(id);
      if (usasContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed. The root's class is checked only by
      // this cast, which throws ClassCastException if the root is not a RelativeLayout.
      return new SwimmerAttendanceHistoryListViewBinding((RelativeLayout) rootView,
          btnAttendanceDisplaySettings, btnDateRange, btnDistance, btnNextMember, btnPractices,
          btnPreviousMember, btnSort, icnAttendanceDisplaySettings, logoUSAS, lstPractices,
          ltSortAction, rosterNameTextView, sepUSAS, swimmerAvatar, txtAttendancePercentage,
          txtDistance, txtDistanceUnit, txtGender, txtJoinedDate, txtMemberName, txtMemberStatus,
          txtPractices, txtYearsOld, usasContainer);
    }
    // Converts the id left by the failed lookup into its full resource name, in package:type/entry
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as an unchecked NullPointerException, so an incomplete layout
    // fails at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
