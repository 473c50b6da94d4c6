/*
 * Binds the swimmer_best_times_fm layout, whose root must be a LinearLayout, to four typed child
 * views. inflate passes the inflated root to bind, bind finds each child by ID and constructs the
 * binding, and getRoot returns the root afterwards. A missing child ends binding with a
 * NullPointerException naming its ID, so no instance ever holds a null field.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.besttime.member.detail.MemberBestTimesView;

/**
 * View references for swimmer_best_times_fm.
 */
public final class SwimmerBestTimesFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltSortActionContainer;

  @NonNull
  public final MemberBestTimesView memberBestTimesView;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Both ltNavigation and ltSortActionContainer are LinearLayouts, so the compiler would not catch
   * them being swapped in bind's call.
   */
  private SwimmerBestTimesFmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ltNavigation, @NonNull LinearLayout ltSortActionContainer, @NonNull MemberBestTimesView memberBestTimesView, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.ltNavigation = ltNavigation;
    this.ltSortActionContainer = ltSortActionContainer;
    this.memberBestTimesView = memberBestTimesView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerBestTimesFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerBestTimesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; otherwise the parent only shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.swimmer_best_times_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerBestTimesFmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed and stop at the first miss, leaving id set to that view's ID
    // for the message below.
    missingId: {
      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltSortActionContainer;
      LinearLayout ltSortActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltSortActionContainer == null) {
        break missingId;
      }

      id = R.id.memberBestTimesView;
      // Typed as MemberBestTimesView; a view of a different class under this ID throws
      // ClassCastException here rather than yielding null.
      MemberBestTimesView memberBestTimesView = ViewBindings.findChildViewById(rootView, id);
      if (memberBestTimesView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new SwimmerBestTimesFmBinding((LinearLayout) rootView, ltNavigation, ltSortActionContainer, memberBestTimesView, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
