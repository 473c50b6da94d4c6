/*
 * Holds typed references to the views of the test_set_timing_heart_rates_fm layout: a LinearLayout
 * root holding a RecyclerView, a LinearLayout and two GMTextViews. inflate builds the layout and
 * hands its root to bind. bind finds the four views in a fixed order and throws a
 * NullPointerException naming the first missing one. When all four are found, it builds the
 * instance through the private constructor.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * View references for test_set_timing_heart_rates_fm.
 */
public final class TestSetTimingHeartRatesFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RecyclerView, so the caller must give it a layout manager and an adapter before it shows any
   * rows.
   */
  @NonNull
  public final RecyclerView lstSwimmers;

  @NonNull
  public final LinearLayout ltPracticeInfo;

  @NonNull
  public final GMTextView tvMemberTitle;

  @NonNull
  public final GMTextView txtCount;

  private TestSetTimingHeartRatesFmBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView lstSwimmers, @NonNull LinearLayout ltPracticeInfo, @NonNull GMTextView tvMemberTitle, @NonNull GMTextView txtCount) {
    this.rootView = rootView;
    this.lstSwimmers = lstSwimmers;
    this.ltPracticeInfo = ltPracticeInfo;
    this.tvMemberTitle = tvMemberTitle;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingHeartRatesFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingHeartRatesFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params; the root is added
    // below only on request, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.test_set_timing_heart_rates_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingHeartRatesFmBinding bind(@NonNull View rootView) {
    // id is set before each of the four lookups, so after a break it holds the id of the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.lstSwimmers;
      RecyclerView lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltPracticeInfo;
      LinearLayout ltPracticeInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltPracticeInfo == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      GMTextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // Reached only when all four views were found. The arguments follow the constructor's order,
      // and the two GMTextViews share a type, so swapping them would still compile.
      return new TestSetTimingHeartRatesFmBinding((LinearLayout) rootView, lstSwimmers, ltPracticeInfo, tvMemberTitle, txtCount);
    }
    // getResourceName turns the saved id into a name such as "<package>:id/txtCount" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
