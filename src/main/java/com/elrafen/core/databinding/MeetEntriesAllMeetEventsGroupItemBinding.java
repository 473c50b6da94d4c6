/*
 * Binds the meet_entries_all_meet_events_group_item layout: a RelativeLayout root with an arrow
 * view, two LinearLayouts, two separator views, a GMTextView title and an included layout under
 * ltCount. inflate creates the tree and hands it to bind. bind resolves the seven children by ID
 * in a fixed order, and wraps the included layout in a PartialSectionCountBinding as soon as it is
 * found, before moving on. A NullPointerException naming the first missing ID ends binding, so a
 * returned instance has every field set.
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

public final class MeetEntriesAllMeetEventsGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View icnArrow;

  /**
   * Holds the nested binding built from the ltCount child rather than the child view itself.
   */
  @NonNull
  public final PartialSectionCountBinding ltCount;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View sepHeader;

  @NonNull
  public final View seperator;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private and called only from bind, after every lookup and the nested bind have completed.
   */
  private MeetEntriesAllMeetEventsGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View icnArrow, @NonNull PartialSectionCountBinding ltCount,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTitle, @NonNull View sepHeader,
      @NonNull View seperator, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.sepHeader = sepHeader;
    this.seperator = seperator;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesAllMeetEventsGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root rather than parent; attaching,
    // if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.meet_entries_all_meet_events_group_item, parent, false);
    // attachToParent true with a null parent calls addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesAllMeetEventsGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      // Looked up as a plain View because only its presence is checked here; its own children are
      // resolved by the nested bind on the next line.
      View ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }
      // This runs before ltHeader and the later children are checked, so any exception it throws
      // takes precedence over a later missing sibling.
      PartialSectionCountBinding binding_ltCount = PartialSectionCountBinding.bind(ltCount);

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.sepHeader;
      View sepHeader = ViewBindings.findChildViewById(rootView, id);
      if (sepHeader == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All seven IDs were found; the cast requires the layout root to be a RelativeLayout.
      return new MeetEntriesAllMeetEventsGroupItemBinding((RelativeLayout) rootView, icnArrow,
          binding_ltCount, ltHeader, ltTitle, sepHeader, seperator, txtTitle);
    }
    // id holds the ID whose lookup returned null, and its resource name becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
