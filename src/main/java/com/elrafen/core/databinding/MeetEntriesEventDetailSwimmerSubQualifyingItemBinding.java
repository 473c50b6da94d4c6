/*
 * Holds typed references to the views of the meet_entries_event_detail_swimmer_sub_qualifying_item
 * layout, whose root is a LinearLayout. Callers either inflate the layout through one of the two
 * inflate overloads or pass an already inflated view to bind. Both paths end in bind, which looks
 * up each child id in a fixed order and only then builds the holder through the private
 * constructor. Since every field is final, an instance keeps pointing at the same view tree for
 * its whole life.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Every child reference is checked for null in bind before the constructor runs, so none of the
 * fifteen public fields can be null on an instance that exists.
 */
public final class MeetEntriesEventDetailSwimmerSubQualifyingItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnDocument;

  @NonNull
  public final View icnExhibition;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnTime;

  @NonNull
  public final View sepAge;

  @NonNull
  public final View sepGender;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtEnterTime;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtHanded;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private so that instances come only from bind, after all lookups have succeeded; the arguments
   * are stored as given, with no second check.
   */
  private MeetEntriesEventDetailSwimmerSubQualifyingItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull View icnBonus,
      @NonNull View icnDocument, @NonNull View icnExhibition, @NonNull View icnStatus,
      @NonNull View icnTime, @NonNull View sepAge, @NonNull View sepGender,
      @NonNull ODTextView txtAge, @NonNull ODTextView txtEnterTime,
      @NonNull ODTextView txtEntryTime, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtHanded, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnBonus = icnBonus;
    this.icnDocument = icnDocument;
    this.icnExhibition = icnExhibition;
    this.icnStatus = icnStatus;
    this.icnTime = icnTime;
    this.sepAge = sepAge;
    this.sepGender = sepGender;
    this.txtAge = txtAge;
    this.txtEnterTime = txtEnterTime;
    this.txtEntryTime = txtEntryTime;
    this.txtGender = txtGender;
    this.txtHanded = txtHanded;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerSubQualifyingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerSubQualifyingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params that suit it, but attachment
    // is forced off here and done, if wanted, by the explicit addView below.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmer_sub_qualifying_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; the returned binding still wraps the inflated root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerSubQualifyingItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Lookups run in order and the first null leaves the block, skipping the constructor; for
    // example, if txtAge is absent, id equals R.id.txtAge at the break and the five later lookups
    // are never tried.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      // findViewById searches rootView and its descendants; if a view with this id exists but is
      // not a CheckBox, the cast throws ClassCastException instead of the missing-view error.
      CheckBox chkSelect = (CheckBox) rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnBonus;
      View icnBonus = rootView.findViewById(id);
      if (icnBonus == null) {
        break missingId;
      }

      id = R.id.icnDocument;
      View icnDocument = rootView.findViewById(id);
      if (icnDocument == null) {
        break missingId;
      }

      id = R.id.icnExhibition;
      View icnExhibition = rootView.findViewById(id);
      if (icnExhibition == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      View icnStatus = rootView.findViewById(id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnTime;
      View icnTime = rootView.findViewById(id);
      if (icnTime == null) {
        break missingId;
      }

      id = R.id.sepAge;
      View sepAge = rootView.findViewById(id);
      if (sepAge == null) {
        break missingId;
      }

      id = R.id.sepGender;
      View sepGender = rootView.findViewById(id);
      if (sepGender == null) {
        break missingId;
      }

      id = R.id.txtAge;
      ODTextView txtAge = (ODTextView) rootView.findViewById(id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtEnterTime;
      ODTextView txtEnterTime = (ODTextView) rootView.findViewById(id);
      if (txtEnterTime == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      ODTextView txtEntryTime = (ODTextView) rootView.findViewById(id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = (ODTextView) rootView.findViewById(id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      ODTextView txtHanded = (ODTextView) rootView.findViewById(id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = (ODTextView) rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if bind is handed a view of
      // another type, even when every child was found.
      return new MeetEntriesEventDetailSwimmerSubQualifyingItemBinding((LinearLayout) rootView,
          bottomLine, chkSelect, icnBonus, icnDocument, icnExhibition, icnStatus, icnTime, sepAge,
          sepGender, txtAge, txtEnterTime, txtEntryTime, txtGender, txtHanded, txtName);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
