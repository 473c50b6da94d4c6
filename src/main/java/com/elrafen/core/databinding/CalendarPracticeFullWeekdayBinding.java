/*
 * Wraps calendar_practice_full_weekday, a LinearLayout root with a single PracticeInDayListView
 * child. inflate creates the tree and calls bind, which returns a binding only when that child
 * exists and otherwise throws naming its id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.PracticeInDayListView;

public final class CalendarPracticeFullWeekdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PracticeInDayListView practiceInDayListView;

  private CalendarPracticeFullWeekdayBinding(@NonNull LinearLayout rootView,
      @NonNull PracticeInDayListView practiceInDayListView) {
    this.rootView = rootView;
    this.practiceInDayListView = practiceInDayListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPracticeFullWeekdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPracticeFullWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and addView does any attaching, so a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.calendar_practice_full_weekday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPracticeFullWeekdayBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.practiceInDayListView;
      // The lookup is typed to PracticeInDayListView, so a view of a different class with this id
      // throws ClassCastException here instead of the missing-view NullPointerException.
      PracticeInDayListView practiceInDayListView = ViewBindings.findChildViewById(rootView, id);
      if (practiceInDayListView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new CalendarPracticeFullWeekdayBinding((LinearLayout) rootView, practiceInDayListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
