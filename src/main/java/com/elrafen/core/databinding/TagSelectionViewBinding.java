/*
 * Binds the tag_selection_view layout: a LinearLayout root holding an MsAutoCompleteTextView, an
 * MsTextInputLayout, a RelativeLayout, an ImageView, and two LinearLayout containers,
 * availableTagsContainer and selectedTagContainer. inflate produces the tree and passes it to
 * bind. bind resolves the six required children in turn and returns a binding holding them. If any
 * is missing, it throws and names the first one not found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsAutoCompleteTextView;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;

public final class TagSelectionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout availableTagsContainer;

  /**
   * Field names are camel-cased from the resource ids, so model_inputGroup_search_icon becomes
   * modelInputGroupSearchIcon. Searches for the id in layouts must use the underscored form.
   */
  @NonNull
  public final RelativeLayout modelInputGroupSearchIcon;

  @NonNull
  public final MsAutoCompleteTextView modelInputSearch;

  @NonNull
  public final LinearLayout selectedTagContainer;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final ImageView workoutInputGroupSearchClearIcon;

  private TagSelectionViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout availableTagsContainer,
      @NonNull RelativeLayout modelInputGroupSearchIcon,
      @NonNull MsAutoCompleteTextView modelInputSearch,
      @NonNull LinearLayout selectedTagContainer, @NonNull MsTextInputLayout textInputLayout,
      @NonNull ImageView workoutInputGroupSearchClearIcon) {
    this.rootView = rootView;
    this.availableTagsContainer = availableTagsContainer;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.selectedTagContainer = selectedTagContainer;
    this.textInputLayout = textInputLayout;
    this.workoutInputGroupSearchClearIcon = workoutInputGroupSearchClearIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root has no parent and no layout
    // params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so bind always runs on the bare
    // inflated root. The optional addView below attaches it and fails with NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.tag_selection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagSelectionViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.availableTagsContainer;
      LinearLayout availableTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (availableTagsContainer == null) {
        break missingId;
      }

      // Lookups follow the field order, so if both this id and a later one are missing, only this
      // one is reported.
      id = R.id.model_inputGroup_search_icon;
      RelativeLayout modelInputGroupSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelInputGroupSearchIcon == null) {
        break missingId;
      }

      id = R.id.model_input_search;
      MsAutoCompleteTextView modelInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (modelInputSearch == null) {
        break missingId;
      }

      id = R.id.selectedTagContainer;
      LinearLayout selectedTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedTagContainer == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      MsTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.workout_inputGroup_search_clear_icon;
      ImageView workoutInputGroupSearchClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (workoutInputGroupSearchClearIcon == null) {
        break missingId;
      }

      // All six children are known to be non-null at this point. The root cast throws
      // ClassCastException for a view that is not a LinearLayout.
      return new TagSelectionViewBinding((LinearLayout) rootView, availableTagsContainer,
          modelInputGroupSearchIcon, modelInputSearch, selectedTagContainer, textInputLayout,
          workoutInputGroupSearchClearIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
