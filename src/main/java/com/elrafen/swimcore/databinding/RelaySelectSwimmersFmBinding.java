/*
 * Wraps the relay_select_swimmers_fm layout, giving callers a back button, a done button, three
 * title text views and the RelaySelectSwimmerListView that holds the swimmer list. The inflate
 * methods create the tree and delegate to bind, which resolves all six children by id before
 * calling the private constructor, so a returned binding never holds a null field. bind can also
 * be used on a tree inflated elsewhere, as long as its root is a LinearLayout and every id is
 * present.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.entries.relays.selectswimmer.RelaySelectSwimmerListView;

/**
 * View references for relay_select_swimmers_fm.
 */
public final class RelaySelectSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final GMButton btnDone;

  /**
   * The layout element under this id must be a RelaySelectSwimmerListView or a subclass; the
   * binding holds a reference to it and does not create or configure it.
   */
  @NonNull
  public final RelaySelectSwimmerListView swimmersListView;

  @NonNull
  public final GMTextView txtSubTitle;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final GMTextView txtTitle2;

  /**
   * Called only from bind, after each of the six lookups returned non-null.
   */
  private RelaySelectSwimmersFmBinding(@NonNull LinearLayout rootView, @NonNull ODIconButton btnBack, @NonNull GMButton btnDone, @NonNull RelaySelectSwimmerListView swimmersListView, @NonNull GMTextView txtSubTitle, @NonNull GMTextView txtTitle, @NonNull GMTextView txtTitle2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.swimmersListView = swimmersListView;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.txtTitle2 = txtTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelaySelectSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelaySelectSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view; the attach, when requested, is done
    // by hand below.
    View root = inflater.inflate(R.layout.relay_select_swimmers_fm, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelaySelectSwimmersFmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnBack, btnDone, swimmersListView, txtSubTitle, txtTitle,
    // txtTitle2; if both txtTitle and txtTitle2 were missing, the break happens at txtTitle and
    // only that id is reported.
    missingId: {
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      RelaySelectSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      GMTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle2;
      GMTextView txtTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle2 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise a ClassCastException is thrown.
      return new RelaySelectSwimmersFmBinding((LinearLayout) rootView, btnBack, btnDone, swimmersListView, txtSubTitle, txtTitle, txtTitle2);
    }
    // Reached only after a break, so id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
