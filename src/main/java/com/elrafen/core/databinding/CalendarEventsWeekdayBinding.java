/*
 * Wraps calendar_events_weekday, a LinearLayout holding a ColorListView, an ImageView, a nested
 * LinearLayout, four GMTextViews and a plain View. inflate creates the tree and passes it to bind.
 * bind looks up each of the eight children in field order and builds the binding only when every
 * lookup returns a view; otherwise it reports the first missing id. Because the fields are final
 * and set only from non-null lookups, every public field stays non-null.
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

public final class CalendarEventsWeekdayBinding implements ViewBinding {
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

  @NonNull
  public final View topLineView;

  @NonNull
  public final GMTextView tvApptCount;

  @NonNull
  public final GMTextView txtClassCount;

  @NonNull
  public final GMTextView txtPracticeCount;

  private CalendarEventsWeekdayBinding(@NonNull LinearLayout rootView,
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
  public static CalendarEventsWeekdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEventsWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through addView below, and the inflater gets parent just for
    // layout params. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.calendar_events_weekday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEventsWeekdayBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The lookup order fixes which id is reported. With tvApptCount and txtClassCount both absent,
    // the first five lookups pass, the block exits at tvApptCount, and txtClassCount is never
    // searched.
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
      // calendar_cell_item uses the same text id, but each binding resolves it only inside its own
      // root, so the two lookups do not conflict.
      GMTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.topLineView;
      // topLineView is typed as a plain View, so this check tests only presence, not type. Typed
      // lookups such as colorListView also fail with ClassCastException when the view's class does
      // not match.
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

      return new CalendarEventsWeekdayBinding((LinearLayout) rootView, colorListView, iconToken,
          llAttenInfo, text, topLineView, tvApptCount, txtClassCount, txtPracticeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
