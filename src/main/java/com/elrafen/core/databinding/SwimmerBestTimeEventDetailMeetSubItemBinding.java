/*
 * Maps the swimmer_best_time_event_detail_meet_sub_item layout onto fourteen typed fields plus its
 * LinearLayout root. The inflate overloads create the view tree from that layout and delegate to
 * bind, and bind can also wrap a view tree built by other means. bind checks the ids one after
 * another in the order the fields are declared, stops at the first one that has no matching view,
 * and reports it by resource name in a NullPointerException. Only when all fourteen lookups
 * succeed does it call the private constructor, so no field of an instance is null.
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

public final class SwimmerBestTimeEventDetailMeetSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bottomLine and icEntry are declared as plain View, so nothing beyond View methods is available
   * on them without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnConvert;

  @NonNull
  public final LinearLayout btnEntry;

  @NonNull
  public final View icEntry;

  @NonNull
  public final LinearLayout ltEntryList;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltSplitTimes;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtMeet;

  @NonNull
  public final GMTextView txtNoSplit;

  @NonNull
  public final GMTextView txtPrelim;

  @NonNull
  public final GMTextView txtTime;

  @NonNull
  public final GMTextView txtType;

  /**
   * Stores the arguments unchanged; it checks nothing itself and relies on bind for non-null
   * values.
   */
  private SwimmerBestTimeEventDetailMeetSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnConvert, @NonNull LinearLayout btnEntry,
      @NonNull View icEntry, @NonNull LinearLayout ltEntryList, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltSplitTimes, @NonNull LinearLayout ltTitle,
      @NonNull GMTextView txtDate, @NonNull GMTextView txtMeet, @NonNull GMTextView txtNoSplit,
      @NonNull GMTextView txtPrelim, @NonNull GMTextView txtTime, @NonNull GMTextView txtType) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnConvert = btnConvert;
    this.btnEntry = btnEntry;
    this.icEntry = icEntry;
    this.ltEntryList = ltEntryList;
    this.ltHeader = ltHeader;
    this.ltSplitTimes = ltSplitTimes;
    this.ltTitle = ltTitle;
    this.txtDate = txtDate;
    this.txtMeet = txtMeet;
    this.txtNoSplit = txtNoSplit;
    this.txtPrelim = txtPrelim;
    this.txtTime = txtTime;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that bind received and cast, not a wrapper.
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMeetSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form for callers that will add the root to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMeetSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the inflated root, which bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.swimmer_best_time_event_detail_meet_sub_item, parent, false);
    if (attachToParent) {
      // addView on a null parent throws, so callers passing true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimeEventDetailMeetSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before the lookup so that the code after the block knows which
      // lookup failed.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnConvert;
      RelativeLayout btnConvert = ViewBindings.findChildViewById(rootView, id);
      if (btnConvert == null) {
        break missingId;
      }

      id = R.id.btnEntry;
      LinearLayout btnEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnEntry == null) {
        break missingId;
      }

      id = R.id.icEntry;
      View icEntry = ViewBindings.findChildViewById(rootView, id);
      if (icEntry == null) {
        break missingId;
      }

      id = R.id.ltEntryList;
      LinearLayout ltEntryList = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryList == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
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
      // findChildViewById is generic, so the result is cast to GMTextView by this assignment; a
      // view with this id of another class fails with ClassCastException here rather than later at
      // use.
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtMeet;
      GMTextView txtMeet = ViewBindings.findChildViewById(rootView, id);
      if (txtMeet == null) {
        break missingId;
      }

      id = R.id.txtNoSplit;
      GMTextView txtNoSplit = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSplit == null) {
        break missingId;
      }

      id = R.id.txtPrelim;
      GMTextView txtPrelim = ViewBindings.findChildViewById(rootView, id);
      if (txtPrelim == null) {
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

      // The root cast assumes the layout's top element is a LinearLayout; any other root class
      // throws ClassCastException.
      return new SwimmerBestTimeEventDetailMeetSubItemBinding((LinearLayout) rootView, bottomLine,
          btnConvert, btnEntry, icEntry, ltEntryList, ltHeader, ltSplitTimes, ltTitle, txtDate,
          txtMeet, txtNoSplit, txtPrelim, txtTime, txtType);
    }
    // Reached only through a break, when id holds the first missing view's id in declaration
    // order; for example, if txtNoSplit and txtTime are both absent, only txtNoSplit is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
