/*
 * Binds the swimmer_best_time_event_sub_item layout to twenty-one typed child views plus its
 * LinearLayout root. Either inflate overload creates the views from that layout and passes the
 * root to bind, which is also usable on a view tree inflated elsewhere. bind resolves the ids
 * strictly in field-declaration order, from bottomLine to txtType, and builds the instance through
 * the private constructor only after every lookup has returned a view. The first id without a view
 * ends the search and its resource name goes into the NullPointerException that bind throws, so
 * later ids are never looked up in that case.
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

public final class SwimmerBestTimeEventSubItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the same LinearLayout that bind cast from its
   * argument.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * btnConvert is a LinearLayout and btnEntry a RelativeLayout here, the reverse of the meet
   * sub-item binding, so code shared between the two cannot assume one class for either.
   */
  @NonNull
  public final LinearLayout btnConvert;

  @NonNull
  public final RelativeLayout btnEntry;

  @NonNull
  public final View icEntry;

  /**
   * line and bottomLine are separate ids that both resolve to plain View.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout ltBestTimeCut;

  @NonNull
  public final LinearLayout ltEntryList;

  @NonNull
  public final LinearLayout ltMadeCut;

  @NonNull
  public final LinearLayout ltNextCut;

  @NonNull
  public final LinearLayout ltSplitTimes;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtEvent;

  @NonNull
  public final GMTextView txtMadeCut;

  @NonNull
  public final GMTextView txtMadeCutDelta;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtNextCut;

  @NonNull
  public final GMTextView txtNextCutDelta;

  @NonNull
  public final GMTextView txtNoSplit;

  @NonNull
  public final GMTextView txtTime;

  @NonNull
  public final GMTextView txtType;

  /**
   * Takes the root and the children in the same order bind finds them; swapping two same-typed
   * arguments, such as any pair of the GMTextViews, would compile and silently cross the fields.
   */
  private SwimmerBestTimeEventSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnConvert, @NonNull RelativeLayout btnEntry,
      @NonNull View icEntry, @NonNull View line, @NonNull RelativeLayout ltBestTimeCut,
      @NonNull LinearLayout ltEntryList, @NonNull LinearLayout ltMadeCut,
      @NonNull LinearLayout ltNextCut, @NonNull LinearLayout ltSplitTimes,
      @NonNull LinearLayout ltTitle, @NonNull GMTextView txtDate, @NonNull GMTextView txtEvent,
      @NonNull GMTextView txtMadeCut, @NonNull GMTextView txtMadeCutDelta,
      @NonNull GMTextView txtName, @NonNull GMTextView txtNextCut,
      @NonNull GMTextView txtNextCutDelta, @NonNull GMTextView txtNoSplit,
      @NonNull GMTextView txtTime, @NonNull GMTextView txtType) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnConvert = btnConvert;
    this.btnEntry = btnEntry;
    this.icEntry = icEntry;
    this.line = line;
    this.ltBestTimeCut = ltBestTimeCut;
    this.ltEntryList = ltEntryList;
    this.ltMadeCut = ltMadeCut;
    this.ltNextCut = ltNextCut;
    this.ltSplitTimes = ltSplitTimes;
    this.ltTitle = ltTitle;
    this.txtDate = txtDate;
    this.txtEvent = txtEvent;
    this.txtMadeCut = txtMadeCut;
    this.txtMadeCutDelta = txtMadeCutDelta;
    this.txtName = txtName;
    this.txtNextCut = txtNextCut;
    this.txtNextCutDelta = txtNextCutDelta;
    this.txtNoSplit = txtNoSplit;
    this.txtTime = txtTime;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout root, which bind casts to
    // LinearLayout; with attach true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_sub_item, parent, false);
    if (attachToParent) {
      // Manual attach after inflation; requires parent to be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    // bind receives the same root whether or not it was just attached, so the resulting binding is
    // the same in both cases.
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Every step follows one pattern: record the id, look it up, and break out if the result is
      // null, leaving id set to the failed lookup.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnConvert;
      LinearLayout btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      id = R.id.btnEntry;
      RelativeLayout btnEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnEntry == null) {
        break missingId;
      }

      id = R.id.icEntry;
      View icEntry = ViewBindings.findChildViewById(rootView, id);
      if (icEntry == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ltBestTimeCut;
      RelativeLayout ltBestTimeCut = ViewBindings.findChildViewById(rootView, id);
      if (ltBestTimeCut == null) {
        break missingId;
      }

      id = R.id.ltEntryList;
      LinearLayout ltEntryList = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryList == null) {
        break missingId;
      }

      id = R.id.ltMadeCut;
      LinearLayout ltMadeCut = ViewBindings.findChildViewById(rootView, id);
      if (ltMadeCut == null) {
        break missingId;
      }

      id = R.id.ltNextCut;
      LinearLayout ltNextCut = ViewBindings.findChildViewById(rootView, id);
      if (ltNextCut == null) {
        break missingId;
      }

      id = R.id.ltSplitTimes;
      LinearLayout ltSplitTimes = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitTimes == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtEvent;
      GMTextView txtEvent = ViewBindings.findChildViewById(rootView, id);
      if (txtEvent == null) {
        break missingId;
      }

      id = R.id.txtMadeCut;
      GMTextView txtMadeCut = ViewBindings.findChildViewById(rootView, id);
      if (txtMadeCut == null) {
        break missingId;
      }

      // If txtMadeCut exists but txtMadeCutDelta does not, the exception names txtMadeCutDelta,
      // and txtName onward are never searched.
      id = R.id.txtMadeCutDelta;
      GMTextView txtMadeCutDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtMadeCutDelta == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNextCut;
      GMTextView txtNextCut = ViewBindings.findChildViewById(rootView, id);
      if (txtNextCut == null) {
        break missingId;
      }

      id = R.id.txtNextCutDelta;
      GMTextView txtNextCutDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtNextCutDelta == null) {
        break missingId;
      }

      id = R.id.txtNoSplit;
      GMTextView txtNoSplit = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSplit == null) {
        break missingId;
      }

      id = R.id.txtTime;
      GMTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtType;
      GMTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // All twenty-one children are known non-null here; only the root cast can still fail, with
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new SwimmerBestTimeEventSubItemBinding((LinearLayout) rootView, bottomLine, btnConvert,
          btnEntry, icEntry, line, ltBestTimeCut, ltEntryList, ltMadeCut, ltNextCut, ltSplitTimes,
          ltTitle, txtDate, txtEvent, txtMadeCut, txtMadeCutDelta, txtName, txtNextCut,
          txtNextCutDelta, txtNoSplit, txtTime, txtType);
    }
    // The int id is turned into its resource name through rootView's own Resources, so the message
    // shows the layout id by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
