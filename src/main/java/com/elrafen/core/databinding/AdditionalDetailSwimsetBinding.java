/*
 * Binds the additional_detail_swimset layout's six required text views. Its root is a plain View.
 * inflate adds the layout's content straight into the caller's parent and then binds that parent,
 * so getRoot returns the parent and not a view from the layout. bind finds the children in a fixed
 * order and throws a NullPointerException naming the first missing ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AdditionalDetailSwimsetBinding implements ViewBinding {
  /**
   * After inflate this is the parent that was passed in. After a direct bind it is whatever view
   * was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GMTextView additionalDetailsAuthor;

  @NonNull
  public final GMTextView additionalDetailsCircuit;

  @NonNull
  public final GMTextView additionalDetailsFavorites;

  @NonNull
  public final GMTextView additionalDetailsTags;

  @NonNull
  public final GMTextView additionalDetailsTestSet;

  @NonNull
  public final GMTextView additionalDetailsUseCounts;

  private AdditionalDetailSwimsetBinding(@NonNull View rootView,
      @NonNull GMTextView additionalDetailsAuthor, @NonNull GMTextView additionalDetailsCircuit,
      @NonNull GMTextView additionalDetailsFavorites, @NonNull GMTextView additionalDetailsTags,
      @NonNull GMTextView additionalDetailsTestSet,
      @NonNull GMTextView additionalDetailsUseCounts) {
    this.rootView = rootView;
    this.additionalDetailsAuthor = additionalDetailsAuthor;
    this.additionalDetailsCircuit = additionalDetailsCircuit;
    this.additionalDetailsFavorites = additionalDetailsFavorites;
    this.additionalDetailsTags = additionalDetailsTags;
    this.additionalDetailsTestSet = additionalDetailsTestSet;
    this.additionalDetailsUseCounts = additionalDetailsUseCounts;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDetailSwimsetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here with the message
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, which is why this signature has no
    // attach flag and no parent-less overload.
    inflater.inflate(R.layout.additional_detail_swimset, parent);
    // Lookups then search everything under parent. If parent already holds views with these IDs,
    // those may be found instead of the new ones.
    return bind(parent);
  }

  @NonNull
  public static AdditionalDetailSwimsetBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup. Example: if only additionalDetails_tags is absent,
    // the message names it and the testSet and useCounts lookups never run.
    missingId: {
      id = R.id.additionalDetails_author;
      GMTextView additionalDetailsAuthor = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsAuthor == null) {
        break missingId;
      }

      id = R.id.additionalDetails_circuit;
      GMTextView additionalDetailsCircuit = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsCircuit == null) {
        break missingId;
      }

      id = R.id.additionalDetails_favorites;
      GMTextView additionalDetailsFavorites = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsFavorites == null) {
        break missingId;
      }

      id = R.id.additionalDetails_tags;
      GMTextView additionalDetailsTags = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsTags == null) {
        break missingId;
      }

      id = R.id.additionalDetails_testSet;
      GMTextView additionalDetailsTestSet = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsTestSet == null) {
        break missingId;
      }

      id = R.id.additionalDetails_useCounts;
      GMTextView additionalDetailsUseCounts = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsUseCounts == null) {
        break missingId;
      }

      // No cast is made, so any View whose descendants carry all six IDs can serve as the root.
      return new AdditionalDetailSwimsetBinding(rootView, additionalDetailsAuthor,
          additionalDetailsCircuit, additionalDetailsFavorites, additionalDetailsTags,
          additionalDetailsTestSet, additionalDetailsUseCounts);
    }
    // Reached only through a break. The numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
