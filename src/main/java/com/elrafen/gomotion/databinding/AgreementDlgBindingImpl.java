/*
 * Pushes an Agreement's fields into the agreement dialog views: the title texts, the signer line,
 * the date, the checkbox state, and the visibility of the checkbox, a warning row and the signed
 * panel. setAgreement and invalidateAll each set a bit in mDirtyFlags under the instance lock and
 * request a rebind. executeBindings later snapshots and clears those bits, reads every value from
 * the agreement once, and then writes them all to the views. The views come from the array that
 * mapBindings fills from the root.
 */
package com.elrafen.gomotion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrafen.gomotion.BR;
import com.elrafen.gomotion.R;

public class AgreementDlgBindingImpl extends AgreementDlgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have only an id and no binding expression are found by id and placed in slots
        // 8 to 16. Slots 0 to 7 hold the root and the expression-bound views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view3, 8);
        sViewsWithIds.put(R.id.llContent, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.llBadge, 11);
        sViewsWithIds.put(R.id.wvContent, 12);
        sViewsWithIds.put(R.id.linearLayout3, 13);
        sViewsWithIds.put(R.id.llAction, 14);
        sViewsWithIds.put(R.id.btnCancel, 15);
        sViewsWithIds.put(R.id.btnSave, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public AgreementDlgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, slots 0 to 16, and 16 is the highest slot the
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AgreementDlgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable fields are watched; that is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.elrafen.gomocomponents.controls.GMButton) bindings[15]
            , (com.elrafen.gomocomponents.controls.GMButton) bindings[16]
            , (com.elrafen.gomocomponents.controls.GMCheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (com.elrafen.gomocomponents.widgets.GMTextView) bindings[3]
            , (com.elrafen.gomocomponents.widgets.GMTextView) bindings[7]
            , (com.elrafen.gomocomponents.widgets.GMTextView) bindings[6]
            , (com.elrafen.gomocomponents.widgets.GMTextView) bindings[1]
            , (android.view.View) bindings[8]
            , (android.webkit.WebView) bindings[12]
            );
        // Resets the tags that were used to locate these views during mapping.
        this.ckAgree.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.signedPanel.setTag(null);
        this.tvAgreementTitle.setTag(null);
        this.tvDate.setTag(null);
        this.tvSignedBy.setTag(null);
        this.tvTitle.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view even before any
        // agreement is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all flag. It is assigned rather than OR-ed, and either
                // bit alone passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that executeBindings has not consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.agreement, which tells the caller this layout has
        // no such variable. A value of the wrong type for agreement throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        if (BR.agreement == variableId) {
            setAgreement((com.elrafen.ondeck.entities.Agreement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAgreement(@Nullable com.elrafen.ondeck.entities.Agreement Agreement) {
        // The field is written before the flag is set, so the rebind the flag triggers reads the
        // new value.
        this.mAgreement = Agreement;
        synchronized(this) {
            // OR keeps an invalidate-all bit that is already set; for example, after invalidateAll
            // (0x2) this leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.agreement);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together under the lock means a setter running meanwhile
        // sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String agreementMSignedByLastName = null;
        java.lang.String agreementMAgreementTitle = null;
        java.lang.String agreementMSignedDateStringWithFormat = null;
        // The agreement is read once into a local, so the whole pass uses one object even if
        // setAgreement runs again during it.
        com.elrafen.ondeck.entities.Agreement agreement = mAgreement;
        // Zero equals View.VISIBLE. With a null agreement the checkbox, warning row and signed
        // panel stay visible, the checkbox is unchecked and the texts are null.
        int agreementMSignedPanelVisibility = 0;
        int agreementMCheckedVisibility = 0;
        boolean agreementMIsSignedLatestVersion = false;
        java.lang.String agreementMSignedByFirstName = null;
        int agreementMWarningVisibility = 0;
        android.text.Spanned agreementTvSignedByAndroidStringAgreementDlgDigitallySignedByAgreementMSignedByFirstNameAgreementMSignedByLastName = null;

        // An agreement change (0x1) or a full invalidation (0x2) recomputes every value; there is
        // no per-property tracking.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no agreement the getters are skipped, but the signer line below is still
                // built by formatting the resource string with two null names and parsing the
                // result as HTML.
                if (agreement != null) {
                    // read agreement.signedByLastName
                    agreementMSignedByLastName = agreement.getSignedByLastName();
                    // read agreement.signedPanelVisibility
                    agreementMSignedPanelVisibility = agreement.getSignedPanelVisibility();
                    // read agreement.agreementTitle
                    agreementMAgreementTitle = agreement.getAgreementTitle();
                    // read agreement.checkedVisibility
                    agreementMCheckedVisibility = agreement.getCheckedVisibility();
                    // read agreement.isSignedLatestVersion()
                    agreementMIsSignedLatestVersion = agreement.isSignedLatestVersion();
                    // read agreement.warningVisibility
                    agreementMWarningVisibility = agreement.getWarningVisibility();
                    // read agreement.signedByFirstName
                    agreementMSignedByFirstName = agreement.getSignedByFirstName();
                    // read agreement.signedDateStringWithFormat
                    agreementMSignedDateStringWithFormat = agreement.getSignedDateStringWithFormat();
                }


                // read android.text.Html.fromHtml(@string/agreement_dlg_digitally_signed_by, agreement.signedByFirstName, agreement.signedByLastName)
                agreementTvSignedByAndroidStringAgreementDlgDigitallySignedByAgreementMSignedByFirstNameAgreementMSignedByLastName = android.text.Html.fromHtml(java.lang.String.format(tvSignedBy.getResources().getString(R.string.agreement_dlg_digitally_signed_by), agreementMSignedByFirstName, agreementMSignedByLastName));
        }
        // Values are computed above and applied here under the same mask, so reading and writing
        // stay separate.
        if ((dirtyFlags & 0x3L) != 0) {

            // The checked state follows whether the latest version is signed; the library adapter
            // calls setChecked only when the state differs.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ckAgree, agreementMIsSignedLatestVersion);
            this.ckAgree.setVisibility(agreementMCheckedVisibility);
            // mboundView2 has no public field, so only this binding sets its visibility, from the
            // warning value.
            this.mboundView2.setVisibility(agreementMWarningVisibility);
            this.signedPanel.setVisibility(agreementMSignedPanelVisibility);
            // The same title is written to both tvAgreementTitle and tvTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAgreementTitle, agreementMAgreementTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, agreementMSignedDateStringWithFormat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSignedBy, agreementTvSignedByAndroidStringAgreementDlgDigitallySignedByAgreementMSignedByFirstNameAgreementMSignedByLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, agreementMAgreementTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): agreement
        flag 1 (0x2L): null
    flag mapping end*/
}
