/*
 * Wraps the event_detail_fm layout, whose root is a RelativeLayout. bind looks up seven child
 * views by id and stores them in final fields, and the inflate overloads inflate the layout and
 * then delegate to bind. A returned instance always has all seven views non-null; if any one is
 * missing, bind throws instead.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.JobListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class EventDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODIconButton btnAdd;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Typed as a plain View, so a widget of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View disableView;

  @NonNull
  public final JobListView jobListView;

  @NonNull
  public final LinearLayout ltHeader;

  private EventDetailFmBinding(@NonNull RelativeLayout rootView, @NonNull ODIconButton btnAdd,
      @NonNull ODIconButton btnBack, @NonNull ODIconButton btnMenu, @NonNull ODIconButton btnToggle,
      @NonNull View disableView, @NonNull JobListView jobListView, @NonNull LinearLayout ltHeader) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.btnToggle = btnToggle;
    this.disableView = disableView;
    this.jobListView = jobListView;
    this.ltHeader = ltHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_detail_fm, parent, false);
    // A null parent with attachToParent true fails at addView, so a parent must be passed whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDetailFmBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // The first null lookup in this order ends the block early and leaves id set to that view's id
    // for the error below. For example, if only btnMenu is absent, btnAdd and btnBack are found,
    // id becomes R.id.btnMenu, and the lookups after it are skipped.
    missingId: {
      id = R.id.btnAdd;
      ODIconButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ODIconButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = rootView.findViewById(id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.disableView;
      View disableView = rootView.findViewById(id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.jobListView;
      JobListView jobListView = rootView.findViewById(id);
      if (jobListView == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed, even when all seven children
      // were found.
      return new EventDetailFmBinding((RelativeLayout) rootView, btnAdd, btnBack, btnMenu,
          btnToggle, disableView, jobListView, ltHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so the failing id appears in
    // the crash message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
