/*
 * Gives typed, final access to the child views of one item layout whose root is a RelativeLayout.
 * The inflate overloads inflate that layout and hand the result to bind. bind resolves each
 * required child by id, from bottomLine down to txtNumber, including the icnMore container and the
 * horizontal scroll view, and then builds the instance. The first child that cannot be found ends
 * binding with a NullPointerException carrying its resource name. Callers keep one instance per
 * inflated tree and read its fields, or add getRoot to a hierarchy when they inflated without
 * attaching.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;

/**
 * Instances exist only through bind, since the constructor is private; every field is assigned
 * once and never changes.
 */
public final class MeetEntriesSwimmerSchedulerSubMeetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnBonus;

  @NonNull
  public final RelativeLayout btnExhibition;

  @NonNull
  public final RelativeLayout btnQualified;

  @NonNull
  public final LinearLayout btnStatus;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnExhibition;

  @NonNull
  public final RelativeLayout icnMore;

  @NonNull
  public final View icnQualified;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnSwimup;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout ltEntryTime;

  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final GMTextView txtAgeGroup;

  @NonNull
  public final GMTextView txtBestTime;

  @NonNull
  public final GMTextView txtEntryTime;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtHanded;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtNumber;

  /**
   * Copies every argument into its matching field with no checks of its own; the non-null
   * guarantee comes from bind having rejected every missing view beforehand.
   */
  private MeetEntriesSwimmerSchedulerSubMeetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnBonus,
      @NonNull RelativeLayout btnExhibition, @NonNull RelativeLayout btnQualified,
      @NonNull LinearLayout btnStatus, @NonNull GMCheckBox chkSelect, @NonNull View icnBonus,
      @NonNull View icnExhibition, @NonNull RelativeLayout icnMore, @NonNull View icnQualified,
      @NonNull View icnStatus, @NonNull View icnSwimup, @NonNull LinearLayout llMain,
      @NonNull LinearLayout ltEntryTime, @NonNull ODHorizontalScrollView scrollView,
      @NonNull GMTextView txtAgeGroup, @NonNull GMTextView txtBestTime,
      @NonNull GMTextView txtEntryTime, @NonNull GMTextView txtGender, @NonNull GMTextView txtHanded,
      @NonNull GMTextView txtName, @NonNull GMTextView txtNumber) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnBonus = btnBonus;
    this.btnExhibition = btnExhibition;
    this.btnQualified = btnQualified;
    this.btnStatus = btnStatus;
    this.chkSelect = chkSelect;
    this.icnBonus = icnBonus;
    this.icnExhibition = icnExhibition;
    this.icnMore = icnMore;
    this.icnQualified = icnQualified;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.llMain = llMain;
    this.ltEntryTime = ltEntryTime;
    this.scrollView = scrollView;
    this.txtAgeGroup = txtAgeGroup;
    this.txtBestTime = txtBestTime;
    this.txtEntryTime = txtEntryTime;
    this.txtGender = txtGender;
    this.txtHanded = txtHanded;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the inflated root detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than parent. The parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_meet_item, parent, false);
    // With attachToParent true, parent must not be null, since addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added before bind runs, so a missing child still leaves the freshly inflated
    // view inside parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Every lookup that comes after a missing one is skipped. For example, if scrollView is absent,
   * bind leaves the block with id equal to R.id.scrollView, and txtAgeGroup through txtNumber are
   * never searched. The thrown text is then "Missing required view with ID: " plus that id's
   * resource name.
   */
  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // ViewBindings.findChildViewById looks among the views under rootView and yields null when
      // the id is not present, which the check below relies on.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnBonus;
      RelativeLayout btnBonus = ViewBindings.findChildViewById(rootView, id);
      if (btnBonus == null) {
        break missingId;
      }

      id = R.id.btnExhibition;
      RelativeLayout btnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (btnExhibition == null) {
        break missingId;
      }

      id = R.id.btnQualified;
      RelativeLayout btnQualified = ViewBindings.findChildViewById(rootView, id);
      if (btnQualified == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      LinearLayout btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      // The result is cast to GMCheckBox on assignment, so a view with this id of another class
      // fails with ClassCastException before the null test.
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnBonus;
      View icnBonus = ViewBindings.findChildViewById(rootView, id);
      if (icnBonus == null) {
        break missingId;
      }

      id = R.id.icnExhibition;
      View icnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (icnExhibition == null) {
        break missingId;
      }

      id = R.id.icnMore;
      // icnMore is looked up as a RelativeLayout container, not a plain View like the other icn
      // lookups, so its layout element must be that class.
      RelativeLayout icnMore = ViewBindings.findChildViewById(rootView, id);
      if (icnMore == null) {
        break missingId;
      }

      id = R.id.icnQualified;
      View icnQualified = ViewBindings.findChildViewById(rootView, id);
      if (icnQualified == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      View icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnSwimup;
      View icnSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimup == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ltEntryTime;
      LinearLayout ltEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryTime == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtAgeGroup;
      GMTextView txtAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeGroup == null) {
        break missingId;
      }

      id = R.id.txtBestTime;
      GMTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      GMTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      GMTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      GMTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      // rootView must actually be a RelativeLayout; otherwise this cast throws ClassCastException
      // after all twenty-two child lookups succeeded.
      return new MeetEntriesSwimmerSchedulerSubMeetItemBinding((RelativeLayout) rootView,
          bottomLine, btnBonus, btnExhibition, btnQualified, btnStatus, chkSelect, icnBonus,
          icnExhibition, icnMore, icnQualified, icnStatus, icnSwimup, llMain, ltEntryTime,
          scrollView, txtAgeGroup, txtBestTime, txtEntryTime, txtGender, txtHanded, txtName,
          txtNumber);
    }
    // getResourceName maps the numeric id back to its "package:type/entry" name so the message
    // points at the missing element.
    String missingId = rootView.getResources().getResourceName(id);
    // This is also what callers of either inflate overload see, since both simply return bind's
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
