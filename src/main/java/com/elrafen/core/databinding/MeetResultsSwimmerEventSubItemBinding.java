/*
 * Wraps the swimmer event detail row, exposing eleven child views as typed final fields: a
 * horizontal scroll view, header and best-time containers, an expand arrow, a bottom line and
 * several text views. The inflate overloads produce the view tree and pass it to bind. bind looks
 * up each id in a fixed order and builds the instance only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing id. The root of this layout is a
 * LinearLayout, unlike the RelativeLayout roots of the neighbouring group rows.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsSwimmerEventSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View icExpandArrow;

  @NonNull
  public final ODTextView lblSwimmerAge;

  @NonNull
  public final ODTextView lblSwimmerName;

  @NonNull
  public final LinearLayout ltBestTime;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final HorizontalScrollView scrollview;

  @NonNull
  public final ODTextView txtIndex;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtSession;

  @NonNull
  public final ODTextView txtStatus;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * is non-null.
   */
  private MeetResultsSwimmerEventSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull View icExpandArrow, @NonNull ODTextView lblSwimmerAge,
      @NonNull ODTextView lblSwimmerName, @NonNull LinearLayout ltBestTime,
      @NonNull LinearLayout ltHeader, @NonNull HorizontalScrollView scrollview,
      @NonNull ODTextView txtIndex, @NonNull ODTextView txtName, @NonNull ODTextView txtSession,
      @NonNull ODTextView txtStatus) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icExpandArrow = icExpandArrow;
    this.lblSwimmerAge = lblSwimmerAge;
    this.lblSwimmerName = lblSwimmerName;
    this.ltBestTime = ltBestTime;
    this.ltHeader = ltHeader;
    this.scrollview = scrollview;
    this.txtIndex = txtIndex;
    this.txtName = txtName;
    this.txtSession = txtSession;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root stored by bind; this is the view to add to a list or
    // container.
    return rootView;
  }

  @NonNull
  public static MeetResultsSwimmerEventSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsSwimmerEventSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false, so the inflater returns the row root instead of the parent.
    // The parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.meet_results_swimmer_event_sub_item, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation and before binding. With attachToParent true and a
      // null parent, this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsSwimmerEventSubItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one error path. Because id is updated
    // before each lookup, it identifies the first absent view among bottomLine through txtStatus,
    // in the order written.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icExpandArrow;
      View icExpandArrow = rootView.findViewById(id);
      if (icExpandArrow == null) {
        break missingId;
      }

      id = R.id.lblSwimmerAge;
      ODTextView lblSwimmerAge = rootView.findViewById(id);
      if (lblSwimmerAge == null) {
        break missingId;
      }

      id = R.id.lblSwimmerName;
      ODTextView lblSwimmerName = rootView.findViewById(id);
      if (lblSwimmerName == null) {
        break missingId;
      }

      id = R.id.ltBestTime;
      LinearLayout ltBestTime = rootView.findViewById(id);
      if (ltBestTime == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.scrollview;
      // findViewById returns whatever view carries this id. Assigning it to a HorizontalScrollView
      // local throws ClassCastException if the layout puts a different view type under that id.
      HorizontalScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.txtIndex;
      ODTextView txtIndex = rootView.findViewById(id);
      if (txtIndex == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSession;
      ODTextView txtSession = rootView.findViewById(id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = rootView.findViewById(id);
      if (txtStatus == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; a root of another type fails this cast even when
      // all eleven children were found.
      return new MeetResultsSwimmerEventSubItemBinding((LinearLayout) rootView, bottomLine,
          icExpandArrow, lblSwimmerAge, lblSwimmerName, ltBestTime, ltHeader, scrollview, txtIndex,
          txtName, txtSession, txtStatus);
    }
    // Translates the failing numeric id into its resource name so the message identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
