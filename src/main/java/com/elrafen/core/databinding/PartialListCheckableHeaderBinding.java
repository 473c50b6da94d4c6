/*
 * Wraps partial_list_checkable_header, whose root is a RelativeLayout holding a bottom line, a
 * GMCheckBox, a chevron ImageView, an included count section, a LinearLayout container and a title
 * GMTextView. inflate builds the tree and passes it to bind, which looks up six ids in a fixed
 * order. For ltCount, bind hands the found view to PartialSectionCountBinding.bind, so that field
 * holds a nested binding instead of a bare view. Any missing id stops bind with a
 * NullPointerException naming it.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialListCheckableHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMCheckBox chkBox;

  @NonNull
  public final ImageView icDownChevron;

  /**
   * This holds the nested binding built from the view with id ltCount, not the view itself, so
   * callers work with PartialSectionCountBinding's members.
   */
  @NonNull
  public final PartialSectionCountBinding ltCount;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final GMTextView tvTitle;

  private PartialListCheckableHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull GMCheckBox chkBox, @NonNull ImageView icDownChevron,
      @NonNull PartialSectionCountBinding ltCount, @NonNull LinearLayout topContainer,
      @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkBox = chkBox;
    this.icDownChevron = icDownChevron;
    this.ltCount = ltCount;
    this.topContainer = topContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialListCheckableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialListCheckableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_list_checkable_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialListCheckableHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id held in "id".
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkBox;
      GMCheckBox chkBox = ViewBindings.findChildViewById(rootView, id);
      if (chkBox == null) {
        break missingId;
      }

      id = R.id.icDownChevron;
      ImageView icDownChevron = ViewBindings.findChildViewById(rootView, id);
      if (icDownChevron == null) {
        break missingId;
      }

      id = R.id.ltCount;
      // This is looked up as a plain View because it is only passed on to
      // PartialSectionCountBinding.bind below.
      View ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }
      // The nested bind runs before topContainer and tvTitle are checked, so anything it throws
      // comes before a missing later id in this layout would be reported.
      PartialSectionCountBinding binding_ltCount = PartialSectionCountBinding.bind(ltCount);

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // binding_ltCount, not the ltCount view, goes into the field of that name; the root is cast
      // to RelativeLayout, matching getRoot's return type.
      return new PartialListCheckableHeaderBinding((RelativeLayout) rootView, bottomLine, chkBox,
          icDownChevron, binding_ltCount, topContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
