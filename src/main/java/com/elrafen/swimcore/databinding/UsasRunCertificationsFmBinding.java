/*
 * Holds typed references to the eight required child views of the usas_run_certifications_fm
 * layout, all under a LinearLayout root: three LinearLayout sections, a
 * USASStartCertificationListView and four GMTextViews. inflate creates the tree and hands it to
 * bind. bind resolves each child by id in a fixed order and constructs the binding only if all
 * eight are present. The first missing child stops the lookups and raises a NullPointerException
 * that names that id.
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
import com.elrafen.swimcore.certifications.run.USASStartCertificationListView;

/**
 * View references for usas_run_certifications_fm.
 */
public final class UsasRunCertificationsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ltBackStrokeListHeader;

  @NonNull
  public final LinearLayout ltIntro;

  @NonNull
  public final LinearLayout ltListHeader;

  @NonNull
  public final USASStartCertificationListView swimmersListView;

  @NonNull
  public final GMTextView tvBackStrokeSwimmer;

  @NonNull
  public final GMTextView tvSwimmer;

  @NonNull
  public final GMTextView txtBackStrokeCert;

  @NonNull
  public final GMTextView txtForwardCert;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every argument it
   * passes is a view that was found under the root.
   */
  private UsasRunCertificationsFmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ltBackStrokeListHeader, @NonNull LinearLayout ltIntro, @NonNull LinearLayout ltListHeader, @NonNull USASStartCertificationListView swimmersListView, @NonNull GMTextView tvBackStrokeSwimmer, @NonNull GMTextView tvSwimmer, @NonNull GMTextView txtBackStrokeCert, @NonNull GMTextView txtForwardCert) {
    this.rootView = rootView;
    this.ltBackStrokeListHeader = ltBackStrokeListHeader;
    this.ltIntro = ltIntro;
    this.ltListHeader = ltListHeader;
    this.swimmersListView = swimmersListView;
    this.tvBackStrokeSwimmer = tvBackStrokeSwimmer;
    this.tvSwimmer = tvSwimmer;
    this.txtBackStrokeCert = txtBackStrokeCert;
    this.txtForwardCert = txtForwardCert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasRunCertificationsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasRunCertificationsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build matching layout params. It is attached explicitly below
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.usas_run_certifications_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasRunCertificationsFmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id set to the missing view. For example,
    // if ltIntro is absent, id stays R.id.ltIntro, the message names it, and the six later lookups
    // never run. If several views are missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.ltBackStrokeListHeader;
      LinearLayout ltBackStrokeListHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltBackStrokeListHeader == null) {
        break missingId;
      }

      id = R.id.ltIntro;
      LinearLayout ltIntro = ViewBindings.findChildViewById(rootView, id);
      if (ltIntro == null) {
        break missingId;
      }

      id = R.id.ltListHeader;
      LinearLayout ltListHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltListHeader == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      USASStartCertificationListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      id = R.id.tvBackStrokeSwimmer;
      GMTextView tvBackStrokeSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (tvBackStrokeSwimmer == null) {
        break missingId;
      }

      id = R.id.tvSwimmer;
      GMTextView tvSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (tvSwimmer == null) {
        break missingId;
      }

      id = R.id.txtBackStrokeCert;
      GMTextView txtBackStrokeCert = ViewBindings.findChildViewById(rootView, id);
      if (txtBackStrokeCert == null) {
        break missingId;
      }

      id = R.id.txtForwardCert;
      GMTextView txtForwardCert = ViewBindings.findChildViewById(rootView, id);
      if (txtForwardCert == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed. A root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new UsasRunCertificationsFmBinding((LinearLayout) rootView, ltBackStrokeListHeader, ltIntro, ltListHeader, swimmersListView, tvBackStrokeSwimmer, tvSwimmer, txtBackStrokeCert, txtForwardCert);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
