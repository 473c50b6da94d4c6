/*
 * Binds the meet_results_entry_total_item layout, a LinearLayout root with four required text
 * views. Both inflate overloads hand the inflated root to bind. bind looks up txtDate,
 * txtMeetName, txtName and txtPrevBestTime in that order. It constructs the binding only when all
 * four resolve, and otherwise throws, naming the first id not found.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetResultsEntryTotalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtMeetName;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtPrevBestTime;

  private MeetResultsEntryTotalItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView txtDate, @NonNull GMTextView txtMeetName, @NonNull GMTextView txtName,
      @NonNull GMTextView txtPrevBestTime) {
    this.rootView = rootView;
    this.txtDate = txtDate;
    this.txtMeetName = txtMeetName;
    this.txtName = txtName;
    this.txtPrevBestTime = txtPrevBestTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsEntryTotalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's parent-dependent layout attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEntryTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so bind receives the layout root; the parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.meet_results_entry_total_item, parent, false);
    // Attachment is manual, so attachToParent true with a null parent would fail on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsEntryTotalItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // id always holds the id of the lookup in progress, which is what the code after this block
    // reports when a lookup fails.
    missingId: {
      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtMeetName;
      GMTextView txtMeetName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeetName == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPrevBestTime;
      GMTextView txtPrevBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPrevBestTime == null) {
        break missingId;
      }

      // The LinearLayout cast is a precondition on the root passed to bind.
      return new MeetResultsEntryTotalItemBinding((LinearLayout) rootView, txtDate, txtMeetName,
          txtName, txtPrevBestTime);
    }
    // If txtDate, txtMeetName and txtName resolve but txtPrevBestTime does not, id is
    // R.id.txtPrevBestTime and getResourceName supplies a name of the form
    // package:id/txtPrevBestTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
