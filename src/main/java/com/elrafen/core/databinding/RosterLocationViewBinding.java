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

/**
 * A view binding for the roster_location_view.xml layout file.
 * This class provides direct, type-safe access to views in the layout.
 */
public final class RosterLocationViewBinding implements ViewBinding {
  // Store the root view of this layout for easy access
  private final LinearLayout rootView;

  // Divider view
  @NonNull
  public final View devider;

  // Left text display
  @NonNull
  public final GMTextView leftTextView;

  // Container for location elements
  @NonNull
  public final LinearLayout locationContainer;

  // Location text display
  @NonNull
  public final GMTextView locationTextView;

  // Container for roster elements
  @NonNull
  public final LinearLayout rosterContainer;

  // Top divider view
  @NonNull
  public final View topDividerView;

  // Private constructor to prevent direct instantiation
  private RosterLocationViewBinding(@NonNull LinearLayout rootView,
                                   @NonNull View devider,
                                   @NonNull GMTextView leftTextView,
                                   @NonNull LinearLayout locationContainer,
                                   @NonNull GMTextView locationTextView,
                                   @NonNull LinearLayout rosterContainer,
                                   @NonNull View topDividerView) {
    // All six views are non-null when bind calls this, and they arrive in parameter order.
    this.rootView = rootView;
    this.devider = devider;
    this.leftTextView = leftTextView;
    this.locationContainer = locationContainer;
    this.locationTextView = locationTextView;
    this.rosterContainer = rosterContainer;
    this.topDividerView = topDividerView;
  }

  /**
   * Returns the root view of this binding.
   * 
   * @return The root LinearLayout of the roster_location_view.xml layout
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding from a LayoutInflater.
   * 
   * @param inflater The layout inflater
   * @return A new RosterLocationViewBinding instance
   */
  @NonNull
  public static RosterLocationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the root of roster_location_view are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding from a LayoutInflater with optional parent.
   * 
   * @param inflater The layout inflater
   * @param parent Optional parent ViewGroup
   * @param attachToParent Whether to attach the inflated layout to the parent
   * @return A new RosterLocationViewBinding instance
   */
  @NonNull
  public static RosterLocationViewBinding inflate(@NonNull LayoutInflater inflater, 
                                                @Nullable ViewGroup parent, 
                                                boolean attachToParent) {
    // False keeps the returned view the inflated layout. The parent only provides layout params.
    View view = inflater.inflate(R.layout.roster_location_view, parent, false);
    // attachToParent true requires a non-null parent, or this throws NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds a view to this binding.
   * 
   * @param view The root view
   * @return A new RosterLocationViewBinding instance
   */
  @NonNull
  public static RosterLocationViewBinding bind(@NonNull View view) {
    // All views in the layout must be non-null
    int id;
    // id is overwritten before each lookup, so after a break it names the first view not found.
    missingId: {
      // Find devider view
      id = R.id.devider;
      // The id and the field both keep the spelling devider.
      View devider = ViewBindings.findChildViewById(view, id);
      if (devider == null) {
        break missingId;
      }

      // Find leftTextView
      id = R.id.leftTextView;
      GMTextView leftTextView = ViewBindings.findChildViewById(view, id);
      if (leftTextView == null) {
        break missingId;
      }

      // Find locationContainer
      id = R.id.locationContainer;
      LinearLayout locationContainer = ViewBindings.findChildViewById(view, id);
      if (locationContainer == null) {
        break missingId;
      }

      // Find locationTextView
      id = R.id.locationTextView;
      GMTextView locationTextView = ViewBindings.findChildViewById(view, id);
      if (locationTextView == null) {
        break missingId;
      }

      // Find rosterContainer
      id = R.id.rosterContainer;
      LinearLayout rosterContainer = ViewBindings.findChildViewById(view, id);
      if (rosterContainer == null) {
        break missingId;
      }

      // Find topDividerView
      id = R.id.topDividerView;
      View topDividerView = ViewBindings.findChildViewById(view, id);
      if (topDividerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayout.
      return new RosterLocationViewBinding((LinearLayout) view, devider, leftTextView, 
                                          locationContainer, locationTextView, 
                                          rosterContainer, topDividerView);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingResourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
