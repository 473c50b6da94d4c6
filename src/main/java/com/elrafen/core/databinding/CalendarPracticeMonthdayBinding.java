/*
 * Binds the calendar_practice_monthday layout, a LinearLayout root holding eight required
 * children: a ColorListView, an ImageView, a LinearLayout, a plain View and four GMTextViews. The
 * inflate overloads inflate the layout and pass the root to bind. bind looks up each child by ID
 * in order and builds the binding only when all of them are present. The first child not found
 * stops the lookup, and its ID is turned into a resource name for the NullPointerException
 * message. Instances do not change after construction.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.ColorListView;

public final class CalendarPracticeMonthdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorListView colorListView;

  @NonNull
  public final ImageView iconToken;

  @NonNull
  public final LinearLayout llAttenInfo;

  @NonNull
  public final GMTextView text;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View topLineView;

  @NonNull
  public final GMTextView tvApptCount;

  @NonNull
  public final GMTextView txtClassCount;

  @NonNull
  public final GMTextView txtPracticeCount;

  /**
   * Called only from bind, which has already checked that none of the arguments is null.
   */
  private CalendarPracticeMonthdayBinding(@NonNull LinearLayout rootView,
      @NonNull ColorListView colorListView, @NonNull ImageView iconToken,
      @NonNull LinearLayout llAttenInfo, @NonNull GMTextView text, @NonNull View topLineView,
      @NonNull GMTextView tvApptCount, @NonNull GMTextView txtClassCount,
      @NonNull GMTextView txtPracticeCount) {
    this.rootView = rootView;
    this.colorListView = colorListView;
    this.iconToken = iconToken;
    this.llAttenInfo = llAttenInfo;
    this.text = text;
    this.topLineView = topLineView;
    this.tvApptCount = tvApptCount;
    this.txtClassCount = txtClassCount;
    this.txtPracticeCount = txtPracticeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPracticeMonthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPracticeMonthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand below; a null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.calendar_practice_monthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPracticeMonthdayBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // Each step stores the ID before looking it up, so when a break leaves the block, id holds
    // exactly the one that was not found. If iconToken and text are both missing, the message
    // names only iconToken.
    missingId: {
      id = R.id.colorListView;
      ColorListView colorListView = ViewBindings.findChildViewById(rootView, id);
      if (colorListView == null) {
        break missingId;
      }

      id = R.id.iconToken;
      ImageView iconToken = ViewBindings.findChildViewById(rootView, id);
      if (iconToken == null) {
        break missingId;
      }

      id = R.id.llAttenInfo;
      LinearLayout llAttenInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAttenInfo == null) {
        break missingId;
      }

      id = R.id.text;
      GMTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.topLineView;
      View topLineView = ViewBindings.findChildViewById(rootView, id);
      if (topLineView == null) {
        break missingId;
      }

      id = R.id.tvApptCount;
      GMTextView tvApptCount = ViewBindings.findChildViewById(rootView, id);
      if (tvApptCount == null) {
        break missingId;
      }

      id = R.id.txtClassCount;
      GMTextView txtClassCount = ViewBindings.findChildViewById(rootView, id);
      if (txtClassCount == null) {
        break missingId;
      }

      id = R.id.txtPracticeCount;
      GMTextView txtPracticeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPracticeCount == null) {
        break missingId;
      }

      // The root is cast to android.widget.LinearLayout; a root of another type throws
      // ClassCastException only after all eight lookups have succeeded.
      return new CalendarPracticeMonthdayBinding((LinearLayout) rootView, colorListView, iconToken,
          llAttenInfo, text, topLineView, tvApptCount, txtClassCount, txtPracticeCount);
    }
    // Resolves the failing ID to a name such as package:id/txtClassCount, so the exception points
    // at the missing view instead of a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
