/*
 * Binds the additional_detail_workout layout's eight required text views, seven of them GMTextView
 * and one MsTextView. Its root is a plain View. inflate requires a parent, adds the layout's
 * content into it, then calls bind on that parent, so getRoot returns the caller's container. bind
 * searches the children in a fixed order and either builds the instance through the private
 * constructor or throws a NullPointerException naming the first missing ID.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class AdditionalDetailWorkoutBinding implements ViewBinding {
  /**
   * Set to the view given to bind, which after inflate is the parent container itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GMTextView additionalDetailsAuthor;

  @NonNull
  public final GMTextView additionalDetailsCourse;

  @NonNull
  public final GMTextView additionalDetailsFavorites;

  @NonNull
  public final MsTextView additionalDetailsIsDraft;

  @NonNull
  public final GMTextView additionalDetailsShared;

  @NonNull
  public final GMTextView additionalDetailsTags;

  @NonNull
  public final GMTextView additionalDetailsType;

  @NonNull
  public final GMTextView additionalDetailsUseCounts;

  private AdditionalDetailWorkoutBinding(@NonNull View rootView,
      @NonNull GMTextView additionalDetailsAuthor, @NonNull GMTextView additionalDetailsCourse,
      @NonNull GMTextView additionalDetailsFavorites,
      @NonNull MsTextView additionalDetailsIsDraft, @NonNull GMTextView additionalDetailsShared,
      @NonNull GMTextView additionalDetailsTags, @NonNull GMTextView additionalDetailsType,
      @NonNull GMTextView additionalDetailsUseCounts) {
    this.rootView = rootView;
    this.additionalDetailsAuthor = additionalDetailsAuthor;
    this.additionalDetailsCourse = additionalDetailsCourse;
    this.additionalDetailsFavorites = additionalDetailsFavorites;
    this.additionalDetailsIsDraft = additionalDetailsIsDraft;
    this.additionalDetailsShared = additionalDetailsShared;
    this.additionalDetailsTags = additionalDetailsTags;
    this.additionalDetailsType = additionalDetailsType;
    this.additionalDetailsUseCounts = additionalDetailsUseCounts;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDetailWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this explicit check is what actually stops a null parent,
    // failing with the message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views end up inside the
    // caller's container as soon as this returns.
    inflater.inflate(R.layout.additional_detail_workout, parent);
    // Binding parent means every lookup searches the whole container. Views with matching IDs that
    // were already in parent may be returned in place of the new ones.
    return bind(parent);
  }

  @NonNull
  public static AdditionalDetailWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to its ID. Example: if the course and type
    // views are both absent, the loop stops at additionalDetails_course and the message names only
    // that one.
    missingId: {
      id = R.id.additionalDetails_author;
      GMTextView additionalDetailsAuthor = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsAuthor == null) {
        break missingId;
      }

      id = R.id.additionalDetails_course;
      GMTextView additionalDetailsCourse = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsCourse == null) {
        break missingId;
      }

      id = R.id.additionalDetails_favorites;
      GMTextView additionalDetailsFavorites = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsFavorites == null) {
        break missingId;
      }

      id = R.id.additionalDetails_isDraft;
      // The only lookup typed as MsTextView. A view under this ID of an unrelated type would fail
      // with ClassCastException rather than the missing-view error.
      MsTextView additionalDetailsIsDraft = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsIsDraft == null) {
        break missingId;
      }

      id = R.id.additionalDetails_shared;
      GMTextView additionalDetailsShared = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsShared == null) {
        break missingId;
      }

      id = R.id.additionalDetails_tags;
      GMTextView additionalDetailsTags = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsTags == null) {
        break missingId;
      }

      id = R.id.additionalDetails_type;
      GMTextView additionalDetailsType = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsType == null) {
        break missingId;
      }

      id = R.id.additionalDetails_useCounts;
      GMTextView additionalDetailsUseCounts = ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsUseCounts == null) {
        break missingId;
      }

      // No cast is made here, so any View containing all eight IDs is accepted as the root.
      return new AdditionalDetailWorkoutBinding(rootView, additionalDetailsAuthor,
          additionalDetailsCourse, additionalDetailsFavorites, additionalDetailsIsDraft,
          additionalDetailsShared, additionalDetailsTags, additionalDetailsType,
          additionalDetailsUseCounts);
    }
    // Reached only through a break. getResourceName converts the stored ID into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
