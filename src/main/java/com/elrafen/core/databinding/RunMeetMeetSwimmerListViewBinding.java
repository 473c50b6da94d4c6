/*
 * Holds typed references to the views of the run_meet_meet_swimmer_list_view layout, whose root is
 * a LinearLayout. Both inflate overloads build the layout and then hand the root to bind. bind
 * looks up ten child views by id, in a fixed order, and fails with a NullPointerException naming
 * the first one it cannot find. On success it passes them to the private constructor, and the
 * instance exposes them as final fields. An instance never changes after it is built.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WorkoutSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

/**
 * View references for run_meet_meet_swimmer_list_view.
 */
public final class RunMeetMeetSwimmerListViewBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it receives to LinearLayout, so a root of any
   * other class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View sepSearch;

  @NonNull
  public final LinearLayout ltSearch;

  @NonNull
  public final LinearLayout ltFilterHeader;

  @NonNull
  public final ODCompoundButton btnAllKids;

  @NonNull
  public final ODCompoundButton btnMyKids;

  @NonNull
  public final ODSortButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final WorkoutSortPopupView ltSortContainer;

  @NonNull
  public final ODSearchView searchView;

  /**
   * The parameters come in the order bind passes them, which is not the field order. Several share
   * a type (two ODSortButtons, two ODCompoundButtons, two LinearLayouts), so swapping two
   * arguments in bind would still compile and would bind the wrong views.
   */
  private RunMeetMeetSwimmerListViewBinding(@NonNull LinearLayout rootView, @NonNull ODSortButton btnFilter, @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle, @NonNull WorkoutSortPopupView ltSortContainer, @NonNull ODSearchView searchView, @NonNull ODCompoundButton btnMyKids, @NonNull ODCompoundButton btnAllKids, @NonNull LinearLayout ltFilterHeader, @NonNull LinearLayout ltSearch, @NonNull View sepSearch) {
    this.rootView = rootView;
    this.sepSearch = sepSearch;
    this.ltSearch = ltSearch;
    this.ltFilterHeader = ltFilterHeader;
    this.btnAllKids = btnAllKids;
    this.btnMyKids = btnMyKids;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltSortContainer = ltSortContainer;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetMeetSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetMeetSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent still supplies layout
    // params while adding stays under the caller's control. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.run_meet_meet_swimmer_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetMeetSwimmerListViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left, id still holds
    // the id of the view that was missing.
    int id;
    missingId: {
      id = R.id.btnFilter;
      // Returns the view with this id beneath rootView, or null. If a view of another class has
      // this id, the assignment fails with ClassCastException rather than returning null.
      ODSortButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.ltSortContainer;
      WorkoutSortPopupView ltSortContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltSortContainer == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.btnMyKids;

      ODCompoundButton btnMyKids = ViewBindings.findChildViewById(rootView, id);

      if (btnMyKids == null) {

        break missingId;

      }


      id = R.id.btnAllKids;


      ODCompoundButton btnAllKids = ViewBindings.findChildViewById(rootView, id);


      if (btnAllKids == null) {


        break missingId;


      }



      id = R.id.ltFilterHeader;



      LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);



      if (ltFilterHeader == null) {



        break missingId;



      }




      id = R.id.ltSearch;




      LinearLayout ltSearch = ViewBindings.findChildViewById(rootView, id);




      if (ltSearch == null) {




        break missingId;




      }





      id = R.id.sepSearch;





      View sepSearch = ViewBindings.findChildViewById(rootView, id);





      if (sepSearch == null) {





        break missingId;





      }






      // Reached only when all ten lookups found a view.
      return new RunMeetMeetSwimmerListViewBinding((LinearLayout) rootView, btnFilter, btnSort, btnToggle, ltSortContainer, searchView, btnMyKids, btnAllKids, ltFilterHeader, ltSearch, sepSearch);
    }
    // Turns the saved id into its full resource name, such as "<package>:id/btnMyKids", for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
