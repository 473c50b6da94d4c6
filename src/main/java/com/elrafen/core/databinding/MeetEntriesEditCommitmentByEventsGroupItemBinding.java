/*
 * Binds a group row whose root is a RelativeLayout, exposing its eight named descendants as typed
 * final fields. The inflate overloads load the layout and delegate to bind. bind looks each id up
 * in order and stops at the first one that is absent, so a finished instance always holds every
 * view. A root of any other class fails at the cast in bind.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesEditCommitmentByEventsGroupItemBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout of the row, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icnArrow;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final GMTextView txtCombo;

  @NonNull
  public final GMTextView txtDay;

  @NonNull
  public final GMTextView txtIndividual;

  @NonNull
  public final GMTextView txtRelay;

  @NonNull
  public final GMTextView txtSession;

  /**
   * Reachable only from bind, which calls it after all eight lookups have succeeded.
   */
  private MeetEntriesEditCommitmentByEventsGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icnArrow, @NonNull LinearLayout ltTitle, @NonNull View seperator,
      @NonNull GMTextView txtCombo, @NonNull GMTextView txtDay, @NonNull GMTextView txtIndividual,
      @NonNull GMTextView txtRelay, @NonNull GMTextView txtSession) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtCombo = txtCombo;
    this.txtDay = txtDay;
    this.txtIndividual = txtIndividual;
    this.txtRelay = txtRelay;
    this.txtSession = txtSession;
  }

  /**
   * Returns RelativeLayout rather than plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEditCommitmentByEventsGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEditCommitmentByEventsGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, is returned and bound,
    // while parent still supplies layout params.
    View root = inflater.inflate(R.layout.meet_entries_edit_commitment_by_events_group_item, parent, false);
    // Attaching separately keeps bind working on the row root; this path needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run icnArrow first and txtSession last. If, say, only txtRelay is missing, id equals
   * R.id.txtRelay at the break and txtSession is never searched for.
   */
  @NonNull
  public static MeetEntriesEditCommitmentByEventsGroupItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first view that was not found.
    int id;
    missingId: {
      // id is updated ahead of every lookup so the error path can report the failing one.
      id = R.id.icnArrow;
      ImageView icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtCombo;
      GMTextView txtCombo = ViewBindings.findChildViewById(rootView, id);
      if (txtCombo == null) {
        break missingId;
      }

      id = R.id.txtDay;
      GMTextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtIndividual;
      GMTextView txtIndividual = ViewBindings.findChildViewById(rootView, id);
      if (txtIndividual == null) {
        break missingId;
      }

      id = R.id.txtRelay;
      GMTextView txtRelay = ViewBindings.findChildViewById(rootView, id);
      if (txtRelay == null) {
        break missingId;
      }

      id = R.id.txtSession;
      GMTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a RelativeLayout.
      return new MeetEntriesEditCommitmentByEventsGroupItemBinding((RelativeLayout) rootView,
          icnArrow, ltTitle, seperator, txtCombo, txtDay, txtIndividual, txtRelay, txtSession);
    }
    // Reached only by a break; the resource name makes the missing id readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
