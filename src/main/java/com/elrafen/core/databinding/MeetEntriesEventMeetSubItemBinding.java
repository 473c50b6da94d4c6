/*
 * Holds typed references to the views of the meet_entries_event_meet_sub_item layout, whose root
 * is a LinearLayout. Both inflate overloads inflate that layout and delegate to bind, which finds
 * the eight required children in a fixed order and throws if any is absent. Only when every lookup
 * succeeds does bind call the private constructor, so an instance always holds a complete set of
 * non-null views.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesEventMeetSubItemBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout, matching the cast made in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final View sepDate;

  @NonNull
  public final ODTextView txtDOW;

  @NonNull
  public final ODTextView txtNumber;

  @NonNull
  public final ODTextView txtSession;

  @NonNull
  public final ODTextView txtSwimmers;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Reachable only from bind, which has already null-checked every argument.
   */
  private MeetEntriesEventMeetSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout ltTitle, @NonNull View sepDate,
      @NonNull ODTextView txtDOW, @NonNull ODTextView txtNumber, @NonNull ODTextView txtSession,
      @NonNull ODTextView txtSwimmers, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ltTitle = ltTitle;
    this.sepDate = sepDate;
    this.txtDOW = txtDOW;
    this.txtNumber = txtNumber;
    this.txtSession = txtSession;
    this.txtSwimmers = txtSwimmers;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventMeetSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are generated for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventMeetSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in the inflater call; attaching happens separately below so the
    // same code path is used whether or not it is requested.
    View root = inflater.inflate(R.layout.meet_entries_event_meet_sub_item, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventMeetSubItemBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up, so the exception after the block can name it.
    int id;
    // Any null lookup breaks out here and falls through to the exception; for example, a layout
    // lacking sepDate stops at the third lookup with id set to R.id.sepDate.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      // The cast fails with ClassCastException, not the missing-view error, if the view with this
      // id exists but is not a RelativeLayout.
      RelativeLayout ltTitle = (RelativeLayout) rootView.findViewById(id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.sepDate;
      View sepDate = rootView.findViewById(id);
      if (sepDate == null) {
        break missingId;
      }

      id = R.id.txtDOW;
      ODTextView txtDOW = (ODTextView) rootView.findViewById(id);
      if (txtDOW == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      ODTextView txtNumber = (ODTextView) rootView.findViewById(id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtSession;
      ODTextView txtSession = (ODTextView) rootView.findViewById(id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtSwimmers;
      ODTextView txtSwimmers = (ODTextView) rootView.findViewById(id);
      if (txtSwimmers == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = (ODTextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout, or this cast throws after all children were found.
      return new MeetEntriesEventMeetSubItemBinding((LinearLayout) rootView, bottomLine, ltTitle,
          sepDate, txtDOW, txtNumber, txtSession, txtSwimmers, txtTitle);
    }
    // Only reached after a break; the resource name makes the failing view identifiable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
