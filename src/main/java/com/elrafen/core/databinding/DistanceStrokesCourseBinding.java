/*
 * Wraps the distance_strokes_course layout. inflate creates the view tree and hands it to bind.
 * bind looks up eighteen GMToggleButton children by id and passes them, with the LinearLayout
 * root, to the private constructor. Each public field is final and set once, so callers reach a
 * button through the binding instead of repeating lookups. A layout without any one of the ids
 * makes bind throw, so an instance exists only when all eighteen buttons were found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMToggleButton;

public final class DistanceStrokesCourseBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the same view it searched for the buttons.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMToggleButton btn100;

  @NonNull
  public final GMToggleButton btn1000;

  @NonNull
  public final GMToggleButton btn1500;

  @NonNull
  public final GMToggleButton btn1650;

  @NonNull
  public final GMToggleButton btn200;

  @NonNull
  public final GMToggleButton btn25;

  @NonNull
  public final GMToggleButton btn400;

  @NonNull
  public final GMToggleButton btn50;

  @NonNull
  public final GMToggleButton btn500;

  @NonNull
  public final GMToggleButton btn800;

  @NonNull
  public final GMToggleButton btnBack;

  @NonNull
  public final GMToggleButton btnBreast;

  @NonNull
  public final GMToggleButton btnFly;

  @NonNull
  public final GMToggleButton btnFree;

  @NonNull
  public final GMToggleButton btnIM;

  @NonNull
  public final GMToggleButton btnLCM;

  @NonNull
  public final GMToggleButton btnSCM;

  @NonNull
  public final GMToggleButton btnSCY;

  /**
   * Private, so bind is the only way to get an instance. It stores its arguments without checks
   * and relies on bind having already rejected nulls.
   */
  private DistanceStrokesCourseBinding(@NonNull LinearLayout rootView, @NonNull GMToggleButton btn100,
      @NonNull GMToggleButton btn1000, @NonNull GMToggleButton btn1500,
      @NonNull GMToggleButton btn1650, @NonNull GMToggleButton btn200, @NonNull GMToggleButton btn25,
      @NonNull GMToggleButton btn400, @NonNull GMToggleButton btn50, @NonNull GMToggleButton btn500,
      @NonNull GMToggleButton btn800, @NonNull GMToggleButton btnBack,
      @NonNull GMToggleButton btnBreast, @NonNull GMToggleButton btnFly,
      @NonNull GMToggleButton btnFree, @NonNull GMToggleButton btnIM, @NonNull GMToggleButton btnLCM,
      @NonNull GMToggleButton btnSCM, @NonNull GMToggleButton btnSCY) {
    this.rootView = rootView;
    this.btn100 = btn100;
    this.btn1000 = btn1000;
    this.btn1500 = btn1500;
    this.btn1650 = btn1650;
    this.btn200 = btn200;
    this.btn25 = btn25;
    this.btn400 = btn400;
    this.btn50 = btn50;
    this.btn500 = btn500;
    this.btn800 = btn800;
    this.btnBack = btnBack;
    this.btnBreast = btnBreast;
    this.btnFly = btnFly;
    this.btnFree = btnFree;
    this.btnIM = btnIM;
    this.btnLCM = btnLCM;
    this.btnSCM = btnSCM;
    this.btnSCY = btnSCY;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout attributes produce no LayoutParams. The
   * result stays detached until a caller adds it somewhere.
   */
  @NonNull
  public static DistanceStrokesCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater even when attaching, so the parent only supplies matching
   * LayoutParams during inflation; attaching happens afterwards through addView. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static DistanceStrokesCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.distance_strokes_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only the descendants of rootView, not rootView itself. The root
   * must be a LinearLayout, or the cast on the constructor call throws ClassCastException.
   */
  @NonNull
  public static DistanceStrokesCourseBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null, so only one missing id is reported
    // even if several are absent. For example, if btn25 is absent, the five lookups before it
    // succeed, the sixth breaks out, and id still holds R.id.btn25.
    missingId: {
      id = R.id.btn100;
      GMToggleButton btn100 = ViewBindings.findChildViewById(rootView, id);
      if (btn100 == null) {
        break missingId;
      }

      id = R.id.btn1000;
      GMToggleButton btn1000 = ViewBindings.findChildViewById(rootView, id);
      if (btn1000 == null) {
        break missingId;
      }

      id = R.id.btn1500;
      GMToggleButton btn1500 = ViewBindings.findChildViewById(rootView, id);
      if (btn1500 == null) {
        break missingId;
      }

      id = R.id.btn1650;
      GMToggleButton btn1650 = ViewBindings.findChildViewById(rootView, id);
      if (btn1650 == null) {
        break missingId;
      }

      id = R.id.btn200;
      GMToggleButton btn200 = ViewBindings.findChildViewById(rootView, id);
      if (btn200 == null) {
        break missingId;
      }

      id = R.id.btn25;
      GMToggleButton btn25 = ViewBindings.findChildViewById(rootView, id);
      if (btn25 == null) {
        break missingId;
      }

      id = R.id.btn400;
      GMToggleButton btn400 = ViewBindings.findChildViewById(rootView, id);
      if (btn400 == null) {
        break missingId;
      }

      id = R.id.btn50;
      GMToggleButton btn50 = ViewBindings.findChildViewById(rootView, id);
      if (btn50 == null) {
        break missingId;
      }

      id = R.id.btn500;
      GMToggleButton btn500 = ViewBindings.findChildViewById(rootView, id);
      if (btn500 == null) {
        break missingId;
      }

      id = R.id.btn800;
      GMToggleButton btn800 = ViewBindings.findChildViewById(rootView, id);
      if (btn800 == null) {
        break missingId;
      }

      id = R.id.btnBack;
      GMToggleButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBreast;
      GMToggleButton btnBreast = ViewBindings.findChildViewById(rootView, id);
      if (btnBreast == null) {
        break missingId;
      }

      id = R.id.btnFly;
      GMToggleButton btnFly = ViewBindings.findChildViewById(rootView, id);
      if (btnFly == null) {
        break missingId;
      }

      id = R.id.btnFree;
      GMToggleButton btnFree = ViewBindings.findChildViewById(rootView, id);
      if (btnFree == null) {
        break missingId;
      }

      id = R.id.btnIM;
      GMToggleButton btnIM = ViewBindings.findChildViewById(rootView, id);
      if (btnIM == null) {
        break missingId;
      }

      id = R.id.btnLCM;
      GMToggleButton btnLCM = ViewBindings.findChildViewById(rootView, id);
      if (btnLCM == null) {
        break missingId;
      }

      id = R.id.btnSCM;
      GMToggleButton btnSCM = ViewBindings.findChildViewById(rootView, id);
      if (btnSCM == null) {
        break missingId;
      }

      id = R.id.btnSCY;
      GMToggleButton btnSCY = ViewBindings.findChildViewById(rootView, id);
      if (btnSCY == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. Every argument has the same
      // type, so the order must match the constructor's parameter list exactly; a swap would still
      // compile and would wire the wrong button to a field.
      return new DistanceStrokesCourseBinding((LinearLayout) rootView, btn100, btn1000, btn1500,
          btn1650, btn200, btn25, btn400, btn50, btn500, btn800, btnBack, btnBreast, btnFly, btnFree,
          btnIM, btnLCM, btnSCM, btnSCY);
    }
    // getResourceName turns the last tried id into its full package:type/entry name, so the
    // message names the missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view fails with the same exception type, and only the name in the message
    // tells the cases apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
