/*
 * Binds the meet_results_event_sub_item layout, a RelativeLayout root with a divider view, a title
 * container and four text views. Both inflate overloads finish in bind. bind looks up bottomLine,
 * ltTitle, txtIndex, txtName, txtSession and txtStatus in that order. It returns the binding only
 * when all six resolve, and otherwise throws, naming the first id not found. The fields are final,
 * so each binding stays tied to the tree it was built from.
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

public final class MeetResultsEventSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtIndex;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtSession;

  @NonNull
  public final GMTextView txtStatus;

  private MeetResultsEventSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout ltTitle, @NonNull GMTextView txtIndex,
      @NonNull GMTextView txtName, @NonNull GMTextView txtSession, @NonNull GMTextView txtStatus) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ltTitle = ltTitle;
    this.txtIndex = txtIndex;
    this.txtName = txtName;
    this.txtSession = txtSession;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsEventSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so parent-dependent layout attributes on the root are not
    // honoured.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEventSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which is what bind needs;
    // passing parent still gives that root suitable layout params.
    View root = inflater.inflate(R.layout.meet_results_event_sub_item, parent, false);
    // addView is called on parent directly, so a null parent must not be combined with
    // attachToParent true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsEventSubItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // id tracks each lookup in turn, so after a break it identifies the view that was absent.
    missingId: {
      id = R.id.bottomLine;
      // Held as a plain View; nothing narrower than View is required of it.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtIndex;
      GMTextView txtIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtIndex == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSession;
      GMTextView txtSession = ViewBindings.findChildViewById(rootView, id);
      if (txtSession == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException even if
      // all six children exist.
      return new MeetResultsEventSubItemBinding((RelativeLayout) rootView, bottomLine, ltTitle,
          txtIndex, txtName, txtSession, txtStatus);
    }
    // If the first four children are found but txtSession is not, id is R.id.txtSession and the
    // message ends with its resource name; txtStatus is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
