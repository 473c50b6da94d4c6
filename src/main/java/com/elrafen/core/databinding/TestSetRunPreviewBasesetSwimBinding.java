/*
 * Binds the baseset swim row: a RelativeLayout root with a GMButton, an inner RelativeLayout, two
 * plain View children and two GMTextView labels. inflate builds test_set_run_preview_baseset_swim
 * and passes it to bind. bind finds the six children by id in a fixed order and creates the
 * binding only when all are present. The resulting fields are final and non-null, so holders of
 * this binding can use them without null checks; a missing child makes bind throw instead.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TestSetRunPreviewBasesetSwimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnViewResults;

  @NonNull
  public final RelativeLayout ltSwimsetList;

  /**
   * Typed as plain View, like swimSetListItemSwimsBracket, so only View methods are available on
   * it without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final GMTextView swimSetListItemDescription;

  @NonNull
  public final GMTextView swimSetListItemRepeatTimes;

  @NonNull
  public final View swimSetListItemSwimsBracket;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private TestSetRunPreviewBasesetSwimBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnViewResults, @NonNull RelativeLayout ltSwimsetList,
      @NonNull View separator, @NonNull GMTextView swimSetListItemDescription,
      @NonNull GMTextView swimSetListItemRepeatTimes, @NonNull View swimSetListItemSwimsBracket) {
    this.rootView = rootView;
    this.btnViewResults = btnViewResults;
    this.ltSwimsetList = ltSwimsetList;
    this.separator = separator;
    this.swimSetListItemDescription = swimSetListItemDescription;
    this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
    this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetRunPreviewBasesetSwimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetRunPreviewBasesetSwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachToRoot is false. Attaching is left to addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.test_set_run_preview_baseset_swim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetRunPreviewBasesetSwimBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to a single error path naming its id.
    int id;
    // Lookups run from the button first to the bracket last; if several ids are absent, only the
    // first in this order is reported. Example: with separator and swimSetList_item_repeatTimes
    // both missing, the break happens at separator.
    missingId: {
      id = R.id.btnViewResults;
      GMButton btnViewResults = ViewBindings.findChildViewById(rootView, id);
      if (btnViewResults == null) {
        break missingId;
      }

      id = R.id.ltSwimsetList;
      RelativeLayout ltSwimsetList = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimsetList == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_description;
      GMTextView swimSetListItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemDescription == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_repeatTimes;
      GMTextView swimSetListItemRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemRepeatTimes == null) {
        break missingId;
      }

      id = R.id.swimSetList_item_swims_bracket;
      View swimSetListItemSwimsBracket = ViewBindings.findChildViewById(rootView, id);
      if (swimSetListItemSwimsBracket == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise the cast throws ClassCastException, after all
      // lookups have already succeeded.
      return new TestSetRunPreviewBasesetSwimBinding((RelativeLayout) rootView, btnViewResults,
          ltSwimsetList, separator, swimSetListItemDescription, swimSetListItemRepeatTimes,
          swimSetListItemSwimsBracket);
    }
    // Converts the failing id to its resource name before throwing, such as one ending in
    // id/separator for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
