/*
 * Ties the views of the run_meet_event_sub_item layout to typed fields so callers can reach them
 * without looking them up again. A caller gets an instance either from inflate, which builds the
 * view tree and passes its root to bind, or by calling bind on a row it has already inflated. bind
 * looks up all eleven child views by ID in a fixed order. It either returns a fully filled binding
 * or throws, so every public field is non-null once an instance exists.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances never change after creation: every field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class RunMeetEventSubItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as ViewBinding requires. It is typed RelativeLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final ODTextView lblSwimmerTitle;

  @NonNull
  public final LinearLayout ltItemCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtCombined;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtEventNumber;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private so that the only way to get an instance is through bind, which has already checked
   * every view for null.
   */
  private RunMeetEventSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View background, @NonNull View bottomLine, @NonNull CheckBox chkSelect,
      @NonNull View icnArrow, @NonNull ODTextView lblSwimmerTitle,
      @NonNull LinearLayout ltItemCount, @NonNull LinearLayout ltTitle,
      @NonNull ODTextView txtCombined, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtEventNumber, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.background = background;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.lblSwimmerTitle = lblSwimmerTitle;
    this.ltItemCount = ltItemCount;
    this.ltTitle = ltTitle;
    this.txtCombined = txtCombined;
    this.txtCount = txtCount;
    this.txtEventNumber = txtEventNumber;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, while
    // the parent, if given, still shapes the root's layout params; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.run_meet_event_sub_item, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetEventSubItemBinding bind(@NonNull View rootView) {
    // Holds the ID currently being resolved, so after a break it still names the view that could
    // not be found.
    int id;
    // Each lookup that returns null breaks out of this block to the exception below and skips the
    // constructor. Because the lookups run in a fixed order, only the first missing view is
    // reported.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.lblSwimmerTitle;
      ODTextView lblSwimmerTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimmerTitle == null) {
        break missingId;
      }

      id = R.id.ltItemCount;
      LinearLayout ltItemCount = ViewBindings.findChildViewById(rootView, id);
      if (ltItemCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtCombined;
      ODTextView txtCombined = ViewBindings.findChildViewById(rootView, id);
      if (txtCombined == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtEventNumber;
      ODTextView txtEventNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtEventNumber == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even when every
      // child was found.
      return new RunMeetEventSubItemBinding((RelativeLayout) rootView, background, bottomLine,
          chkSelect, icnArrow, lblSwimmerTitle, ltItemCount, ltTitle, txtCombined, txtCount,
          txtEventNumber, txtName);
    }
    // For example, if txtCount is missing, the lookups up to txtCombined succeed and id is
    // R.id.txtCount, so the message ends with that ID's fully qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
