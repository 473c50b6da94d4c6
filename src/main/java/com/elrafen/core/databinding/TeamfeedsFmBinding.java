/*
 * Turns an inflated teamfeeds_fm layout into an object holding typed references to its root
 * LinearLayout and four child views. Both inflate overloads end in bind. Callers can also pass an
 * already inflated view straight to bind. bind looks up the children by id in a fixed order, then
 * either builds the binding or throws, naming the first id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.socialfeed.TeamFeedListView;

public final class TeamfeedsFmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout createPostView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TeamFeedListView teamFeedListView;

    @NonNull
    public final ImageGroupView tfMyAvatarView;

    /**
     * Private, so bind is the one place instances are made. Each field is final and set once here,
     * so the references stay fixed for the life of the binding.
     */
    private TeamfeedsFmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout createPostView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TeamFeedListView teamFeedListView,
            @NonNull ImageGroupView tfMyAvatarView) {
        this.rootView = rootView;
        this.createPostView = createPostView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.teamFeedListView = teamFeedListView;
        this.tfMyAvatarView = tfMyAvatarView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeamfeedsFmBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeamfeedsFmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can make layout params for the root. Attaching
        // is done by addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.teamfeeds_fm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeamfeedsFmBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.createPostView;
            LinearLayout createPostView = ViewBindings.findChildViewById(rootView, id);
            if (createPostView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.teamFeedListView;
            TeamFeedListView teamFeedListView = ViewBindings.findChildViewById(rootView, id);
            if (teamFeedListView == null) {
                break missingId;
            }

            id = R.id.tfMyAvatarView;
            ImageGroupView tfMyAvatarView = ViewBindings.findChildViewById(rootView, id);
            if (tfMyAvatarView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; a root of another type fails
            // here with ClassCastException.
            return new TeamfeedsFmBinding((LinearLayout) rootView, createPostView, swipeRefreshLayout,
                    teamFeedListView, tfMyAvatarView);
        }
        // This line is reached only through a break, so id holds the first lookup that came back
        // null. For example, if createPostView is found but swipeRefreshLayout is not, id is
        // R.id.swipeRefreshLayout and the message carries its resource name in package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
