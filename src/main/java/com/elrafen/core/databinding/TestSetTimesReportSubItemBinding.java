/*
 * Binds the views of the test_set_times_report_sub_item layout to one object that has a field for
 * each of its eleven child views: an ODHorizontalScrollView, three LinearLayouts, two plain Views
 * and five GMTextViews. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up every child id in a fixed order. It builds the object only when each lookup succeeds,
 * so a caller holding an instance can use any public field without a null check.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;

public final class TestSetTimesReportSubItemBinding implements ViewBinding {
  /**
   * The inflated root is kept private and reached only through getRoot, which keeps its
   * RelativeLayout type for callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View icnSort;

  @NonNull
  public final LinearLayout ltAverage;

  @NonNull
  public final LinearLayout ltColumnTitle;

  @NonNull
  public final LinearLayout ltSwims;

  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final View separator;

  @NonNull
  public final GMTextView txtAverageTitle;

  @NonNull
  public final GMTextView txtAverageValue;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtDateTitle;

  @NonNull
  public final GMTextView txtOverall;

  private TestSetTimesReportSubItemBinding(@NonNull RelativeLayout rootView, @NonNull View icnSort,
      @NonNull LinearLayout ltAverage, @NonNull LinearLayout ltColumnTitle,
      @NonNull LinearLayout ltSwims, @NonNull ODHorizontalScrollView scrollView,
      @NonNull View separator, @NonNull GMTextView txtAverageTitle,
      @NonNull GMTextView txtAverageValue, @NonNull GMTextView txtDate,
      @NonNull GMTextView txtDateTitle, @NonNull GMTextView txtOverall) {
    this.rootView = rootView;
    this.icnSort = icnSort;
    this.ltAverage = ltAverage;
    this.ltColumnTitle = ltColumnTitle;
    this.ltSwims = ltSwims;
    this.scrollView = scrollView;
    this.separator = separator;
    this.txtAverageTitle = txtAverageTitle;
    this.txtAverageValue = txtAverageValue;
    this.txtDate = txtDate;
    this.txtDateTitle = txtDateTitle;
    this.txtOverall = txtOverall;
  }

  /**
   * Returns the same RelativeLayout that bind cast and stored. This is the view a caller must
   * attach when it inflated without a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static TestSetTimesReportSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent goes to the inflater only so it can build layout params for the root, and
   * attaching is left to addView below. Passing attachToParent true with a null parent fails at
   * that addView call.
   */
  @NonNull
  public static TestSetTimesReportSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_set_times_report_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each required child in the order listed. rootView must also be a
   * RelativeLayout, or the cast in the constructor call throws ClassCastException after all the
   * lookups have succeeded.
   */
  @NonNull
  public static TestSetTimesReportSubItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icnSort;
      View icnSort = ViewBindings.findChildViewById(rootView, id);
      if (icnSort == null) {
        break missingId;
      }

      id = R.id.ltAverage;
      LinearLayout ltAverage = ViewBindings.findChildViewById(rootView, id);
      if (ltAverage == null) {
        break missingId;
      }

      id = R.id.ltColumnTitle;
      LinearLayout ltColumnTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltColumnTitle == null) {
        break missingId;
      }

      id = R.id.ltSwims;
      LinearLayout ltSwims = ViewBindings.findChildViewById(rootView, id);
      if (ltSwims == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtAverageTitle;
      GMTextView txtAverageTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAverageTitle == null) {
        break missingId;
      }

      id = R.id.txtAverageValue;
      GMTextView txtAverageValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAverageValue == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDateTitle;
      GMTextView txtDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTitle == null) {
        break missingId;
      }

      id = R.id.txtOverall;
      GMTextView txtOverall = ViewBindings.findChildViewById(rootView, id);
      if (txtOverall == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups returned non-null, which is what lets
      // every field carry @NonNull.
      return new TestSetTimesReportSubItemBinding((RelativeLayout) rootView, icnSort, ltAverage,
          ltColumnTitle, ltSwims, scrollView, separator, txtAverageTitle, txtAverageValue, txtDate,
          txtDateTitle, txtOverall);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into
    // package:type/entry form. For example, a missing txtDate yields a name ending in id/txtDate,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
