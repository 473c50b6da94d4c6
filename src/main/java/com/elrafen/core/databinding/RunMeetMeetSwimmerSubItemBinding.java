/*
 * Gives callers typed access to the views of the run_meet_meet_swimmer_sub_item layout, so they do
 * not need repeated id lookups. Both inflate overloads build the view tree and hand it to bind.
 * Calling bind directly on a view that already exists is the other way in. bind searches under the
 * root for each of six required children and creates the instance through the private constructor.
 * If any child is missing, it throws instead, so a binding only exists when every child was found.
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
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class RunMeetMeetSwimmerSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMTextView lblEventCount;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtName;

  /**
   * Private, so bind is the only place that can create an instance, and only after all six lookups
   * have succeeded.
   */
  private RunMeetMeetSwimmerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull GMTextView lblEventCount,
      @NonNull LinearLayout ltContent, @NonNull ImageGroupView swimmerAvatar,
      @NonNull GMTextView txtCount, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.lblEventCount = lblEventCount;
    this.ltContent = ltContent;
    this.swimmerAvatar = swimmerAvatar;
    this.txtCount = txtCount;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetMeetSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetMeetSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can build layout params for it. Attaching is
    // always left to the next step, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.run_meet_meet_swimmer_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetMeetSwimmerSubItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the listed order and stop at the first miss. For example, if lblEventCount is
    // absent, the break leaves id set to that id and the bottomLine result is discarded.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.lblEventCount;
      GMTextView lblEventCount = ViewBindings.findChildViewById(rootView, id);
      if (lblEventCount == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new RunMeetMeetSwimmerSubItemBinding((RelativeLayout) rootView, bottomLine,
          lblEventCount, ltContent, swimmerAvatar, txtCount, txtName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
