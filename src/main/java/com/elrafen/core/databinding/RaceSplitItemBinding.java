/*
 * Holds references to the twelve named child views of one inflated race_split_item tree, so
 * callers reach them without repeated lookups. Callers get an instance in one of two ways: inflate
 * builds the layout and passes its root to bind, or bind is called directly on a view that is
 * already inflated. bind checks that every required id is present and then builds the object
 * through the private constructor. After that the object only keeps the references, and getRoot
 * returns the outer LinearLayout.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class RaceSplitItemBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot. It is typed as LinearLayout because
   * bind casts the passed view to that type before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held only as a plain View, so a caller that needs more than View methods must cast it.
   */
  @NonNull
  public final View icnDelta;

  @NonNull
  public final LinearLayout ltSplitsDelta;

  @NonNull
  public final RelativeLayout ltSplitsNoDelta;

  @NonNull
  public final LinearLayout ltTime;

  @NonNull
  public final View sepDelta;

  @NonNull
  public final View sepTime;

  @NonNull
  public final View sepTime2;

  @NonNull
  public final GMTextView txtDelta;

  @NonNull
  public final GMTextView txtLapTime;

  @NonNull
  public final GMTextView txtLapTime2;

  @NonNull
  public final GMTextView txtRunTime;

  @NonNull
  public final GMTextView txtRunTime2;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found and is non-null.
   */
  private RaceSplitItemBinding(@NonNull LinearLayout rootView, @NonNull View icnDelta,
      @NonNull LinearLayout ltSplitsDelta, @NonNull RelativeLayout ltSplitsNoDelta,
      @NonNull LinearLayout ltTime, @NonNull View sepDelta, @NonNull View sepTime,
      @NonNull View sepTime2, @NonNull GMTextView txtDelta, @NonNull GMTextView txtLapTime,
      @NonNull GMTextView txtLapTime2, @NonNull GMTextView txtRunTime,
      @NonNull GMTextView txtRunTime2) {
    this.rootView = rootView;
    this.icnDelta = icnDelta;
    this.ltSplitsDelta = ltSplitsDelta;
    this.ltSplitsNoDelta = ltSplitsNoDelta;
    this.ltTime = ltTime;
    this.sepDelta = sepDelta;
    this.sepTime = sepTime;
    this.sepTime2 = sepTime2;
    this.txtDelta = txtDelta;
    this.txtLapTime = txtLapTime;
    this.txtLapTime2 = txtLapTime2;
    this.txtRunTime = txtRunTime;
    this.txtRunTime2 = txtRunTime2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceSplitItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaceSplitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but forcing attachToRoot to false lets the inflater build layout params from
    // the parent without adding the view. The view is added separately below, so bind always gets
    // the layout's own root and never the parent. A true attachToParent needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.race_split_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceSplitItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a lookup returns null and the labeled
    // block is left early, id names the missing view. For example, if icnDelta and ltSplitsDelta
    // are found but ltSplitsNoDelta is not, id still holds R.id.ltSplitsNoDelta when the block is
    // left. Later lookups are skipped.
    missingId: {
      id = R.id.icnDelta;
      // findChildViewById searches the views below rootView, and its generic return type lets each
      // result be assigned straight to its declared widget type.
      View icnDelta = ViewBindings.findChildViewById(rootView, id);
      if (icnDelta == null) {
        break missingId;
      }

      id = R.id.ltSplitsDelta;
      LinearLayout ltSplitsDelta = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitsDelta == null) {
        break missingId;
      }

      id = R.id.ltSplitsNoDelta;
      RelativeLayout ltSplitsNoDelta = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitsNoDelta == null) {
        break missingId;
      }

      id = R.id.ltTime;
      LinearLayout ltTime = ViewBindings.findChildViewById(rootView, id);
      if (ltTime == null) {
        break missingId;
      }

      id = R.id.sepDelta;
      View sepDelta = ViewBindings.findChildViewById(rootView, id);
      if (sepDelta == null) {
        break missingId;
      }

      id = R.id.sepTime;
      View sepTime = ViewBindings.findChildViewById(rootView, id);
      if (sepTime == null) {
        break missingId;
      }

      id = R.id.sepTime2;
      View sepTime2 = ViewBindings.findChildViewById(rootView, id);
      if (sepTime2 == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      GMTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtLapTime;
      GMTextView txtLapTime = ViewBindings.findChildViewById(rootView, id);
      if (txtLapTime == null) {
        break missingId;
      }

      id = R.id.txtLapTime2;
      GMTextView txtLapTime2 = ViewBindings.findChildViewById(rootView, id);
      if (txtLapTime2 == null) {
        break missingId;
      }

      id = R.id.txtRunTime;
      GMTextView txtRunTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRunTime == null) {
        break missingId;
      }

      id = R.id.txtRunTime2;
      GMTextView txtRunTime2 = ViewBindings.findChildViewById(rootView, id);
      if (txtRunTime2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast needs the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new RaceSplitItemBinding((LinearLayout) rootView, icnDelta, ltSplitsDelta,
          ltSplitsNoDelta, ltTime, sepDelta, sepTime, sepTime2, txtDelta, txtLapTime, txtLapTime2,
          txtRunTime, txtRunTime2);
    }
    // Turns the numeric id left by the failed lookup into its resource name, in the form
    // package:id/name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required view fails here, at bind time, instead of when a field is
    // used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
