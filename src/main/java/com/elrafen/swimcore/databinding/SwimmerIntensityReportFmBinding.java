/*
 * Binds the swimmer_intensity_report_fm layout to typed references: its LinearLayout root, a
 * SwimmerIntensityReportView and a GMTextView header. inflate hands the inflated root to bind,
 * which looks up the two children by ID in that order. bind either returns a complete binding or
 * throws a NullPointerException naming the first ID it could not find.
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
import com.elrafen.swimcore.reports.intensity.SwimmerIntensityReportView;

/**
 * View references for swimmer_intensity_report_fm.
 */
public final class SwimmerIntensityReportFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwimmerIntensityReportView swimmerIntensityReportView;

  @NonNull
  public final GMTextView tvHeaderMemberIntensity;

  private SwimmerIntensityReportFmBinding(@NonNull LinearLayout rootView, @NonNull SwimmerIntensityReportView swimmerIntensityReportView, @NonNull GMTextView tvHeaderMemberIntensity) {
    this.rootView = rootView;
    this.swimmerIntensityReportView = swimmerIntensityReportView;
    this.tvHeaderMemberIntensity = tvHeaderMemberIntensity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerIntensityReportFmBinding inflate(@NonNull LayoutInflater inflater) {
    // In the no-parent form, the root is not attached, and layout params declared on it in the XML
    // are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerIntensityReportFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_intensity_report_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerIntensityReportFmBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, break skips the return and leaves id pointing at the view that was not found.
    missingId: {
      id = R.id.swimmerIntensityReportView;
      SwimmerIntensityReportView swimmerIntensityReportView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerIntensityReportView == null) {
        break missingId;
      }

      id = R.id.tvHeaderMemberIntensity;
      GMTextView tvHeaderMemberIntensity = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMemberIntensity == null) {
        break missingId;
      }

      // The root view is reused as it is, not looked up, and must be a LinearLayout for this cast.
      return new SwimmerIntensityReportFmBinding((LinearLayout) rootView, swimmerIntensityReportView, tvHeaderMemberIntensity);
    }
    // getResourceName turns that numeric ID into its resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
