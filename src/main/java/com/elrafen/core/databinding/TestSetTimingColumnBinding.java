/*
 * Binds the test_set_timing_column layout: a LinearLayout root holding a ScrollView, a
 * LinearLayout list and two nested sub-layouts. bind finds each child by id, but for drag_footer
 * and drag_header it passes the found view to TestSetTimingFooterBinding.bind or
 * TestSetTimingHeaderBinding.bind and stores the binding that returns. Callers therefore reach
 * inner views as dragFooter.spinnerAssign or dragHeader.btnFinish. A failure inside either nested
 * bind propagates out of this one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class TestSetTimingColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a whole footer binding rather than a View. Its getRoot() is the drag_footer view found
   * by bind.
   */
  @NonNull
  public final TestSetTimingFooterBinding dragFooter;

  @NonNull
  public final TestSetTimingHeaderBinding dragHeader;

  @NonNull
  public final LinearLayout dragList;

  @NonNull
  public final ScrollView dragScrollView;

  private TestSetTimingColumnBinding(@NonNull LinearLayout rootView,
      @NonNull TestSetTimingFooterBinding dragFooter, @NonNull TestSetTimingHeaderBinding dragHeader,
      @NonNull LinearLayout dragList, @NonNull ScrollView dragScrollView) {
    this.rootView = rootView;
    this.dragFooter = dragFooter;
    this.dragHeader = dragHeader;
    this.dragList = dragList;
    this.dragScrollView = dragScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_set_timing_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingColumnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.drag_footer;
      View dragFooter = ViewBindings.findChildViewById(rootView, id);
      if (dragFooter == null) {
        break missingId;
      }
      // The footer is bound here, before drag_header is looked up. A footer missing one of its own
      // children therefore throws from TestSetTimingFooterBinding.bind with that inner id, and the
      // drag_footer view must be a FrameLayout.
      TestSetTimingFooterBinding binding_dragFooter = TestSetTimingFooterBinding.bind(dragFooter);

      id = R.id.drag_header;
      View dragHeader = ViewBindings.findChildViewById(rootView, id);
      if (dragHeader == null) {
        break missingId;
      }
      // The same applies to the header: its root must be a LinearLayout holding all six header
      // children, or this call throws before drag_list is checked.
      TestSetTimingHeaderBinding binding_dragHeader = TestSetTimingHeaderBinding.bind(dragHeader);

      id = R.id.drag_list;
      LinearLayout dragList = ViewBindings.findChildViewById(rootView, id);
      if (dragList == null) {
        break missingId;
      }

      id = R.id.drag_scroll_view;
      ScrollView dragScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dragScrollView == null) {
        break missingId;
      }

      return new TestSetTimingColumnBinding((LinearLayout) rootView, binding_dragFooter,
          binding_dragHeader, dragList, dragScrollView);
    }
    // Only this layout's own four ids can reach this point; the nested bind calls report missing
    // nested views themselves.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
