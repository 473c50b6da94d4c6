/*
 * Wraps the certification swimmer list layout, whose root must be a RelativeLayout, and holds
 * typed references to its action, sort, toggle and cancel controls, filter and search images, the
 * sort popup and several containers. The inflate methods create the view tree and pass its root to
 * bind. bind looks up the eleven views one after another in a fixed order. It builds the instance
 * only when all eleven are found and otherwise throws, naming the first id it could not find.
 * Callers therefore either get a binding with every reference set or an exception, never a partial
 * object.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.swimcore.certifications.USASMemberSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view binding implementation for the layout file
 * xml/usas_certification_swimmer_listview.
 */
public final class UsasCertificationSwimmerListviewBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it with the RelativeLayout type
     * that bind cast it to.
     */
    @NotNull
    private final RelativeLayout rootView;
    @NotNull
    public final ODActionButtonView btnRunCertification;
    @NotNull
    public final ODSortButton btnSort;
    @NotNull
    public final ODIconButton btnToggle;
    @NotNull
    public final MsTextView cmdCancel;
    @NotNull
    public final ImageView imgFilter;
    @NotNull
    public final ImageView imgSearch;
    @NotNull
    public final LinearLayout ltAction;
    @NotNull
    public final LinearLayout ltPanelSearch;
    @NotNull
    public final USASMemberSortPopupView ltSortAction;
    @NotNull
    public final LinearLayout ltSwimmers;
    @NotNull
    public final LinearLayout searchPanel;

    /**
     * Only bind calls this, and only after every one of the eleven lookups returned a view, which
     * is what makes all fields safe to treat as non-null.
     */
    private UsasCertificationSwimmerListviewBinding(@NotNull RelativeLayout rootView,
            @NotNull ODActionButtonView btnRunCertification, @NotNull ODSortButton btnSort,
            @NotNull ODIconButton btnToggle, @NotNull MsTextView cmdCancel,
            @NotNull ImageView imgFilter, @NotNull ImageView imgSearch,
            @NotNull LinearLayout ltAction, @NotNull LinearLayout ltPanelSearch,
            @NotNull USASMemberSortPopupView ltSortAction, @NotNull LinearLayout ltSwimmers,
            @NotNull LinearLayout searchPanel) {
        this.rootView = rootView;
        this.btnRunCertification = btnRunCertification;
        this.btnSort = btnSort;
        this.btnToggle = btnToggle;
        this.cmdCancel = cmdCancel;
        this.imgFilter = imgFilter;
        this.imgSearch = imgSearch;
        this.ltAction = ltAction;
        this.ltPanelSearch = ltPanelSearch;
        this.ltSortAction = ltSortAction;
        this.ltSwimmers = ltSwimmers;
        this.searchPanel = searchPanel;
    }

    @Override
    @NotNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the caller must add the returned
     * root to a container before it is shown.
     */
    @NotNull
    public static UsasCertificationSwimmerListviewBinding inflate(
            @NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static UsasCertificationSwimmerListviewBinding inflate(
            @NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so the inflater returns the inflated root itself;
        // attachToParent decides whether it is added to parent below, and a true value with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.usas_certification_swimmer_listview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static UsasCertificationSwimmerListviewBinding bind(@NotNull View rootView) {
        // Reassigned before each lookup so that when a lookup returns null and the labeled block
        // is left, this value names the missing view for the exception at the end.
        int id;
        missingId: {
            id = R.id.btnRunCertification;
            // findViewById checks the root and all its descendants; the result is cast to the
            // declared type, so a matching id on a view of another class throws
            // ClassCastException.
            ODActionButtonView btnRunCertification = rootView.findViewById(id);
            if (btnRunCertification == null) {
                break missingId;
            }

            id = R.id.btnSort;
            ODSortButton btnSort = rootView.findViewById(id);
            if (btnSort == null) {
                break missingId;
            }

            id = R.id.btnToggle;
            ODIconButton btnToggle = rootView.findViewById(id);
            if (btnToggle == null) {
                break missingId;
            }

            id = R.id.cmdCancel;
            MsTextView cmdCancel = rootView.findViewById(id);
            if (cmdCancel == null) {
                break missingId;
            }

            id = R.id.imgFilter;
            ImageView imgFilter = rootView.findViewById(id);
            if (imgFilter == null) {
                break missingId;
            }

            id = R.id.imgSearch;
            ImageView imgSearch = rootView.findViewById(id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.ltAction;
            LinearLayout ltAction = rootView.findViewById(id);
            if (ltAction == null) {
                break missingId;
            }

            id = R.id.ltPanelSearch;
            LinearLayout ltPanelSearch = rootView.findViewById(id);
            if (ltPanelSearch == null) {
                break missingId;
            }

            // The field is typed by the popup view class, so the view with this id must be that
            // class or a subclass of it, whatever its prefix suggests.
            id = R.id.ltSortAction;
            USASMemberSortPopupView ltSortAction = rootView.findViewById(id);
            if (ltSortAction == null) {
                break missingId;
            }

            id = R.id.ltSwimmers;
            LinearLayout ltSwimmers = rootView.findViewById(id);
            if (ltSwimmers == null) {
                break missingId;
            }

            // The last lookup; if searchPanel alone is missing, every earlier view has already
            // been found and the message names searchPanel.
            id = R.id.searchPanel;
            LinearLayout searchPanel = rootView.findViewById(id);
            if (searchPanel == null) {
                break missingId;
            }

            // Reached only when none of the checks broke out; the cast requires the bound root
            // view to be a RelativeLayout.
            return new UsasCertificationSwimmerListviewBinding((RelativeLayout) rootView,
                    btnRunCertification, btnSort, btnToggle, cmdCancel, imgFilter, imgSearch,
                    ltAction, ltPanelSearch, ltSortAction, ltSwimmers, searchPanel);
        }
        // Translates the failing numeric id into its resource name so the exception message names
        // the layout view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
