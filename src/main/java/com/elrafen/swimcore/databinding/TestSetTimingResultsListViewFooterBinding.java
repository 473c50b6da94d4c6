/*
 * Wraps the footer layout placed under the timing results list, whose root must be a
 * RelativeLayout, and holds references to its load-more label, recent-events label and waiting
 * layer. The inflate methods create the tree and hand its root to bind, which looks up the three
 * views in order. bind returns an instance only when all three are present and otherwise throws,
 * naming the first one it could not find.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunMeetTimeRaceSavingLayer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view binding implementation for the layout file
 * xml/test_set_timing_results_list_view_footer.
 */
public final class TestSetTimingResultsListViewFooterBinding implements ViewBinding {
    @NotNull
    private final RelativeLayout rootView;
    @NotNull
    public final ODTextView btnLoadMore;
    @NotNull
    public final ODTextView lblRecentEvents;
    @NotNull
    public final RunMeetTimeRaceSavingLayer waitingBackgroundView;

    /**
     * Private, so only bind creates instances, and it does so only once every lookup has returned
     * a non-null view.
     */
    private TestSetTimingResultsListViewFooterBinding(@NotNull RelativeLayout rootView,
            @NotNull ODTextView btnLoadMore, @NotNull ODTextView lblRecentEvents,
            @NotNull RunMeetTimeRaceSavingLayer waitingBackgroundView) {
        this.rootView = rootView;
        this.btnLoadMore = btnLoadMore;
        this.lblRecentEvents = lblRecentEvents;
        this.waitingBackgroundView = waitingBackgroundView;
    }

    @Override
    @NotNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static TestSetTimingResultsListViewFooterBinding inflate(
            @NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static TestSetTimingResultsListViewFooterBinding inflate(
            @NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches through the inflater, so the inflated footer root is returned and bound;
        // a true attachToParent needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.test_set_timing_results_list_view_footer, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static TestSetTimingResultsListViewFooterBinding bind(@NotNull View rootView) {
        // Updated before each lookup so that after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.btnLoadMore;
            ODTextView btnLoadMore = rootView.findViewById(id);
            if (btnLoadMore == null) {
                break missingId;
            }

            id = R.id.lblRecentEvents;
            ODTextView lblRecentEvents = rootView.findViewById(id);
            if (lblRecentEvents == null) {
                break missingId;
            }

            // The same id also appears in the screen layout's binding, but this lookup searches
            // only the footer tree under rootView.
            id = R.id.waitingBackgroundView;
            RunMeetTimeRaceSavingLayer waitingBackgroundView = rootView.findViewById(id);
            if (waitingBackgroundView == null) {
                break missingId;
            }

            // The cast requires the footer root to be a RelativeLayout and throws
            // ClassCastException otherwise.
            return new TestSetTimingResultsListViewFooterBinding((RelativeLayout) rootView,
                    btnLoadMore, lblRecentEvents, waitingBackgroundView);
        }
        // Reached only after a break; the resource name of the first missing id goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
