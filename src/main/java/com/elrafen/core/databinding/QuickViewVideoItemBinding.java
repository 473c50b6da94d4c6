/*
 * Holds the four child views of the quick_view_video_item layout together with its LinearLayout
 * root. inflate builds the tree, optionally adds it to a parent, and defers to bind. bind looks up
 * container, removeButton, video_play and video_thumbnail in that order and stops at the first one
 * absent, so the ids after it are never searched.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class QuickViewVideoItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final ImageView removeButton;
    public final ImageView videoPlay;
    public final ImageView videoThumbnail;
    private QuickViewVideoItemBinding(LinearLayout rootView,  LinearLayout container,  ImageView removeButton,  ImageView videoPlay,  ImageView videoThumbnail ) {
        this.rootView = rootView;
        this.container = container;
        this.removeButton = removeButton;
        this.videoPlay = videoPlay;
        this.videoThumbnail = videoThumbnail;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static QuickViewVideoItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuickViewVideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the item root itself. With
        // attachToParent true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.quick_view_video_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuickViewVideoItemBinding bind(View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        // A break out of this labeled block skips the return, so control falls through to the
        // exception with id still set to the lookup that failed.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.removeButton;
            ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
                break missingId;
            }

            id = R.id.video_play;
            ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
            if (videoPlay == null) {
                break missingId;
            }

            id = R.id.video_thumbnail;
            ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (videoThumbnail == null) {
                break missingId;
            }

            // Reached only when all four views are found; the cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            return new QuickViewVideoItemBinding((LinearLayout) rootView, container, removeButton,
                    videoPlay, videoThumbnail);
        }
        // The label and this local can share a name because Java keeps labels in a separate
        // namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
