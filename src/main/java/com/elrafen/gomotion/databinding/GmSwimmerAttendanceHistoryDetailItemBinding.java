/*
 * Binds the gm_swimmer_attendance_history_detail_item layout, whose root is a RelativeLayout, to
 * eighteen typed child references. Inflation through either inflate overload always ends in bind.
 * bind looks up the children by ID in declaration order and constructs the binding only when all
 * of them exist. If any child is absent, it throws an exception carrying that child's resource
 * name, so callers never see a binding with missing views.
 */
package com.elrafen.gomotion.databinding;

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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.wefika.flowlayout.FlowLayout;

/**
 * References are final and public except the root, which getRoot exposes; an instance therefore
 * cannot be re-pointed at a different tree after bind.
 */
public final class GmSwimmerAttendanceHistoryDetailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMTextView circleClassAOrP;

  @NonNull
  public final GMTextView circleClassOrPractice;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final GMTextView icnKiosk;

  @NonNull
  public final RelativeLayout llClass;

  @NonNull
  public final FlowLayout ltDescription;

  @NonNull
  public final LinearLayout ltName;

  @NonNull
  public final View sepRoster;

  @NonNull
  public final View sepType;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtDistance;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtPracticeType;

  @NonNull
  public final GMTextView txtRosterGroup;

  @NonNull
  public final ImageView viewType;

  @NonNull
  public final LinearLayout viewTypeContainer;

  @NonNull
  public final LinearLayout workoutPanel;

  @NonNull
  public final GMTextView workoutTitle;

  /**
   * Only bind creates instances, and it passes the root first, followed by the children in the
   * same order they were looked up.
   */
  private GmSwimmerAttendanceHistoryDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GMTextView circleClassAOrP, @NonNull GMTextView circleClassOrPractice,
      @NonNull ImageView icNote, @NonNull GMTextView icnKiosk, @NonNull RelativeLayout llClass,
      @NonNull FlowLayout ltDescription, @NonNull LinearLayout ltName, @NonNull View sepRoster,
      @NonNull View sepType, @NonNull GMTextView txtDate, @NonNull GMTextView txtDistance,
      @NonNull GMTextView txtName, @NonNull GMTextView txtPracticeType,
      @NonNull GMTextView txtRosterGroup, @NonNull ImageView viewType,
      @NonNull LinearLayout viewTypeContainer, @NonNull LinearLayout workoutPanel,
      @NonNull GMTextView workoutTitle) {
    this.rootView = rootView;
    this.circleClassAOrP = circleClassAOrP;
    this.circleClassOrPractice = circleClassOrPractice;
    this.icNote = icNote;
    this.icnKiosk = icnKiosk;
    this.llClass = llClass;
    this.ltDescription = ltDescription;
    this.ltName = ltName;
    this.sepRoster = sepRoster;
    this.sepType = sepType;
    this.txtDate = txtDate;
    this.txtDistance = txtDistance;
    this.txtName = txtName;
    this.txtPracticeType = txtPracticeType;
    this.txtRosterGroup = txtRosterGroup;
    this.viewType = viewType;
    this.viewTypeContainer = viewTypeContainer;
    this.workoutPanel = workoutPanel;
    this.workoutTitle = workoutTitle;
  }

  /**
   * Returns the RelativeLayout that bind cast from its argument.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment; the returned root has no
   * parent until the caller adds it.
   */
  @NonNull
  public static GmSwimmerAttendanceHistoryDetailItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false, because the attach branch calls
   * parent.addView.
   */
  @NonNull
  public static GmSwimmerAttendanceHistoryDetailItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off at inflation time, so the parent only contributes layout params,
    // and the returned root is this layout's RelativeLayout rather than the parent.
    View root = inflater.inflate(R.layout.gm_swimmer_attendance_history_detail_item, parent, false);
    // Attaching happens only after inflation, so bind below always receives the layout's own root,
    // whichever flag was passed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmSwimmerAttendanceHistoryDetailItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so it can be reported.
    int id;
    // Exiting this block by break means one lookup returned null, and id then names that view.
    // Falling through is impossible, because the block's last statement is the return.
    missingId: {
      id = R.id.circleClassAOrP;
      GMTextView circleClassAOrP = ViewBindings.findChildViewById(rootView, id);
      if (circleClassAOrP == null) {
        break missingId;
      }

      id = R.id.circleClassOrPractice;
      GMTextView circleClassOrPractice = ViewBindings.findChildViewById(rootView, id);
      if (circleClassOrPractice == null) {
        break missingId;
      }

      id = R.id.icNote;
      // Lookups search below the root only, so every view here must be a descendant; the root
      // itself is never matched by these IDs.
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.icnKiosk;
      GMTextView icnKiosk = ViewBindings.findChildViewById(rootView, id);
      if (icnKiosk == null) {
        break missingId;
      }

      // The ID constant is ll_class while the field is llClass, so this line is tied to the
      // underscored ID in the layout, not to the field's name.
      id = R.id.ll_class;
      RelativeLayout llClass = ViewBindings.findChildViewById(rootView, id);
      if (llClass == null) {
        break missingId;
      }

      id = R.id.ltDescription;
      // FlowLayout comes from the com.wefika.flowlayout library, so the layout must use that class
      // under this ID or the typed assignment fails with ClassCastException.
      FlowLayout ltDescription = ViewBindings.findChildViewById(rootView, id);
      if (ltDescription == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.sepRoster;
      View sepRoster = ViewBindings.findChildViewById(rootView, id);
      // sepRoster and sepType are typed as plain View, so any widget with these IDs satisfies the
      // lookup.
      if (sepRoster == null) {
        break missingId;
      }

      id = R.id.sepType;
      View sepType = ViewBindings.findChildViewById(rootView, id);
      if (sepType == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      GMTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPracticeType;
      GMTextView txtPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (txtPracticeType == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      GMTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.viewType;
      ImageView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      id = R.id.viewTypeContainer;
      LinearLayout viewTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeContainer == null) {
        break missingId;
      }

      id = R.id.workoutPanel;
      LinearLayout workoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (workoutPanel == null) {
        break missingId;
      }

      id = R.id.workoutTitle;
      GMTextView workoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, once every child has been found; a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new GmSwimmerAttendanceHistoryDetailItemBinding((RelativeLayout) rootView,
          circleClassAOrP, circleClassOrPractice, icNote, icnKiosk, llClass, ltDescription, ltName,
          sepRoster, sepType, txtDate, txtDistance, txtName, txtPracticeType, txtRosterGroup,
          viewType, viewTypeContainer, workoutPanel, workoutTitle);
    }
    // For example, if workoutTitle is absent, id still holds R.id.workoutTitle, and its resource
    // name ends in id/workoutTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Exactly one ID is reported per failure, the first absent view in the lookup order, so fixing
    // it can reveal another missing view on the next bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
