/*
 * Binds the meet_results_swimmer_detail_view layout, exposing its LinearLayout root and its single
 * ExpandableStickyListHeadersListView child. inflate builds the view detached, attaches it to
 * parent if asked, then passes it to bind, which fails fast if the list is absent.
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
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public final class MeetResultsSwimmerDetailViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExpandableStickyListHeadersListView lstEvents;

    private MeetResultsSwimmerDetailViewBinding(@NonNull LinearLayout rootView,
            @NonNull ExpandableStickyListHeadersListView lstEvents) {
        this.rootView = rootView;
        this.lstEvents = lstEvents;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetResultsSwimmerDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetResultsSwimmerDetailViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meet_results_swimmer_detail_view, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetResultsSwimmerDetailViewBinding bind(@NonNull View rootView) {
        // With only one view to find, bind checks it directly instead of using a labelled block. A
        // missing lstEvents throws NullPointerException whose message ends in the resource name of
        // R.id.lstEvents.
        int id = R.id.lstEvents;
        ExpandableStickyListHeadersListView lstEvents = ViewBindings.findChildViewById(rootView, id);
        if (lstEvents == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to LinearLayout only after the list was found; a root of another class
        // throws ClassCastException here.
        return new MeetResultsSwimmerDetailViewBinding((LinearLayout) rootView, lstEvents);
    }
}
