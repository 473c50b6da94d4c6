/*
 * Wraps the views of the time_standard_detail_sub_item layout in typed final fields, so callers
 * reach them without repeated lookups. Callers get an instance from either inflate overload, which
 * inflates the layout and hands its root to bind, or by calling bind on a view already inflated
 * from that layout. bind looks up each required child by id in a fixed order and throws on the
 * first one absent, so a returned binding has every field non-null. The root LinearLayout is
 * stored twice: privately as rootView and publicly as container.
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

public final class TimeStandardDetailSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final GMTextView txtDesignator;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtSwimmerCount;

  @NonNull
  public final GMTextView txtTime;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * present.
   */
  private TimeStandardDetailSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout titleContainer,
      @NonNull GMTextView txtDesignator, @NonNull GMTextView txtName,
      @NonNull GMTextView txtSwimmerCount, @NonNull GMTextView txtTime) {
    this.rootView = rootView;
    this.container = container;
    this.titleContainer = titleContainer;
    this.txtDesignator = txtDesignator;
    this.txtName = txtName;
    this.txtSwimmerCount = txtSwimmerCount;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardDetailSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardDetailSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done
    // separately below, so the inflate call returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.time_standard_detail_sub_item, parent, false);
    // When attachToParent is true, parent must be non-null despite its @Nullable mark; otherwise
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardDetailSubItemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // The root itself serves as container. This cast throws ClassCastException before any child
      // lookup if the given view is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      // Each lookup records its id first so the code after the block names exactly the view that
      // was absent. For example, if txtName is missing, id holds R.id.txtName and the lookups for
      // txtSwimmerCount and txtTime are skipped.
      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.txtDesignator;
      GMTextView txtDesignator = ViewBindings.findChildViewById(rootView, id);
      if (txtDesignator == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSwimmerCount;
      GMTextView txtSwimmerCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerCount == null) {
        break missingId;
      }

      id = R.id.txtTime;
      GMTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      return new TimeStandardDetailSubItemBinding((LinearLayout) rootView, container,
          titleContainer, txtDesignator, txtName, txtSwimmerCount, txtTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
