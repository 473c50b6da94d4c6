/*
 * Binds the meet_event_detail_info_item layout: a LinearLayout root holding an avatar view and
 * four text views. Both inflate overloads funnel into bind. bind looks up the five children in
 * field order and constructs the binding only once every one is found; otherwise it throws, naming
 * the first missing id. References are final, so a binding matches one inflated view tree for its
 * lifetime.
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
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class MeetEventDetailInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtSwimmerName;

  @NonNull
  public final GMTextView txtTeam;

  @NonNull
  public final GMTextView txtYearsOld;

  private MeetEventDetailInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageGroupView swimmerAvatar, @NonNull GMTextView txtGender,
      @NonNull GMTextView txtSwimmerName, @NonNull GMTextView txtTeam,
      @NonNull GMTextView txtYearsOld) {
    this.rootView = rootView;
    this.swimmerAvatar = swimmerAvatar;
    this.txtGender = txtGender;
    this.txtSwimmerName = txtSwimmerName;
    this.txtTeam = txtTeam;
    this.txtYearsOld = txtYearsOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEventDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, root layout attributes that need one to resolve are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEventDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false yields the inflated root, not the parent, while
    // still giving the root layout params suited to that parent.
    View root = inflater.inflate(R.layout.meet_event_detail_info_item, parent, false);
    // A true attachToParent with a null parent would fail on addView, so callers must supply the
    // parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEventDetailInfoItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // id is reassigned before each lookup, so when the block breaks it names the view that was
    // just not found.
    missingId: {
      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtSwimmerName;
      GMTextView txtSwimmerName = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerName == null) {
        break missingId;
      }

      id = R.id.txtTeam;
      GMTextView txtTeam = ViewBindings.findChildViewById(rootView, id);
      if (txtTeam == null) {
        break missingId;
      }

      id = R.id.txtYearsOld;
      GMTextView txtYearsOld = ViewBindings.findChildViewById(rootView, id);
      if (txtYearsOld == null) {
        break missingId;
      }

      // The cast makes a LinearLayout root a precondition of bind.
      return new MeetEventDetailInfoItemBinding((LinearLayout) rootView, swimmerAvatar, txtGender,
          txtSwimmerName, txtTeam, txtYearsOld);
    }
    // If swimmerAvatar and txtGender exist but txtSwimmerName does not, the message ends with the
    // resource name for txtSwimmerName, even if txtTeam is also missing, because the checks stop
    // at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
