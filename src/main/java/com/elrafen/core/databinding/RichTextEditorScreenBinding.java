package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.onegravity.rteditor.RTEditText;
import com.elrafen.core.R;

/**
 * A view binding for the rich_text_editor_screen.xml layout file.
 * This class provides direct, type-safe access to views in the layout.
 */
public final class RichTextEditorScreenBinding implements ViewBinding {
    // Store the root view of this layout for easy access
    private final RelativeLayout rootView;

    // The rich text editor component
    @NonNull
    public final RTEditText contentEditor;

    // Scroll view for the editor content
    @NonNull
    public final ScrollView rteContent;

    // Container for the rich text editor toolbar
    @NonNull
    public final LinearLayout rteToolbarContainer;

    // Screen toolbar
    @NonNull
    public final Toolbar toolbar;

    // Private constructor to prevent direct instantiation
    private RichTextEditorScreenBinding(@NonNull RelativeLayout rootView,
            @NonNull RTEditText contentEditor,
            @NonNull ScrollView rteContent,
            @NonNull LinearLayout rteToolbarContainer,
            @NonNull Toolbar toolbar) {
        // Each view is checked for null in bind before it reaches here.
        this.rootView = rootView;
        this.contentEditor = contentEditor;
        this.rteContent = rteContent;
        this.rteToolbarContainer = rteToolbarContainer;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root view of this binding.
     * 
     * @return The root RelativeLayout of the rich_text_editor_screen.xml layout
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new binding from a LayoutInflater.
     * 
     * @param inflater The layout inflater
     * @return A new binding instance
     */
    @NonNull
    public static RichTextEditorScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_* attributes on the root of rich_text_editor_screen are not
        // applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new binding from a LayoutInflater with options.
     * 
     * @param inflater     The layout inflater
     * @param parent       Optional parent ViewGroup
     * @param attachToParent Whether to attach the inflated layout to the parent
     * @return A new binding instance
     */
    @NonNull
    public static RichTextEditorScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so bind receives this layout's root and not the parent. The parent is
        // still used for layout params.
        View view = inflater.inflate(R.layout.rich_text_editor_screen, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds a view to this binding.
     * 
     * @param view The root view
     * @return A new binding instance
     */
    @NonNull
    public static RichTextEditorScreenBinding bind(@NonNull View view) {
        int id;
        // Lookups run contentEditor, rte_content, rte_toolbar_container, then toolbar. Only the
        // first missing one is reported.
        missingId:
        {
            id = R.id.contentEditor;
            RTEditText contentEditor = ViewBindings.findChildViewById(view, id);
            if (contentEditor == null) {
                break missingId;
            }

            // The ids are snake case (rte_content, rte_toolbar_container) while the fields are
            // camel case; rename both together.
            id = R.id.rte_content;
            ScrollView rteContent = ViewBindings.findChildViewById(view, id);
            if (rteContent == null) {
                break missingId;
            }

            id = R.id.rte_toolbar_container;
            LinearLayout rteToolbarContainer = ViewBindings.findChildViewById(view, id);
            if (rteToolbarContainer == null) {
                break missingId;
            }

            // The view must be an androidx.appcompat Toolbar, since a different Toolbar class
            // makes the assignment throw ClassCastException.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound view is not a RelativeLayout.
            return new RichTextEditorScreenBinding((RelativeLayout) view, contentEditor,
                    rteContent, rteToolbarContainer, toolbar);
        }
        // id is still the one whose lookup returned null.
        String missingResourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
