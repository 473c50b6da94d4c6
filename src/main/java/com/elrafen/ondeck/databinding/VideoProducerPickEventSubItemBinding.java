/*
 * Binds one video_producer_pick_event_sub_item tree, a LinearLayout root with eight required child
 * views, into final fields. inflate builds the tree, attaches it when asked, and passes the root
 * to bind. bind looks up the children one by one and either builds the binding through the private
 * constructor or throws, naming the first ID it could not find.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class VideoProducerPickEventSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View because bind keeps the findViewById result uncast, so only View members
   * are available.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ODTextView lblSwimmersTitle;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtCombined;

  @NonNull
  public final ODTextView txtNumber;

  @NonNull
  public final ODTextView txtSwimmerCount;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Called only from bind once all eight children are found, so every field it sets is non-null.
   */
  private VideoProducerPickEventSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect,
      @NonNull ODTextView lblSwimmersTitle, @NonNull LinearLayout ltTitle,
      @NonNull ODTextView txtCombined, @NonNull ODTextView txtNumber,
      @NonNull ODTextView txtSwimmerCount, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.lblSwimmersTitle = lblSwimmersTitle;
    this.ltTitle = ltTitle;
    this.txtCombined = txtCombined;
    this.txtNumber = txtNumber;
    this.txtSwimmerCount = txtSwimmerCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout return type depends on the root cast in bind succeeding.
    return rootView;
  }

  @NonNull
  public static VideoProducerPickEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProducerPickEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, so inflate returns the item view itself; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.video_producer_pick_event_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProducerPickEventSubItemBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out with id holding that ID. For example, if bottomLine and chkSelect
    // exist but lblSwimmersTitle does not, the message names lblSwimmersTitle, and the remaining
    // five IDs are not checked.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = (CheckBox) rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.lblSwimmersTitle;
      ODTextView lblSwimmersTitle = (ODTextView) rootView.findViewById(id);
      if (lblSwimmersTitle == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = (LinearLayout) rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtCombined;
      ODTextView txtCombined = (ODTextView) rootView.findViewById(id);
      if (txtCombined == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      ODTextView txtNumber = (ODTextView) rootView.findViewById(id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtSwimmerCount;
      ODTextView txtSwimmerCount = (ODTextView) rootView.findViewById(id);
      if (txtSwimmerCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = (ODTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after all children were found.
      return new VideoProducerPickEventSubItemBinding((LinearLayout) rootView, bottomLine, chkSelect,
          lblSwimmersTitle, ltTitle, txtCombined, txtNumber, txtSwimmerCount, txtTitle);
    }
    // The exception carries the resource name of the failed ID, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
