/*
 * Writes an Agreement into a list row: the member name, the agreement title, the status text and
 * its color, the signed date, and the visibility of the date and a companion view. setAgreement
 * and invalidateAll set bits in mDirtyFlags under the lock and request a rebind. executeBindings
 * then snapshots and clears the bits, reads every value from the agreement, and applies them in
 * one pass.
 */
package com.elrafen.gomotion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrafen.gomotion.BR;
import com.elrafen.gomotion.R;

public class AgreementItemBindingImpl extends AgreementItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only three views are found by id alone. Slots 0 to 5 hold the root and the
        // expression-bound views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.imageView2, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }

    public AgreementItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots, indices 0 to 8, matching the highest slot the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AgreementItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.elrafen.gomocomponents.widgets.GMTextView) bindings[3]
            , (com.elrafen.gomocomponents.widgets.GMTextView) bindings[1]
            , (com.elrafen.gomocomponents.widgets.GMTextView) bindings[2]
            , (com.elrafen.gomocomponents.widgets.GMTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            );
        // Resets the tags that were used to locate these views during mapping.
        this.ctlContainer.setTag(null);
        this.tvLocation.setTag(null);
        this.tvName.setTag(null);
        this.tvStatus.setTag(null);
        this.tvTime.setTag(null);
        this.view2.setTag(null);
        setRootTag(root);
        // Starts with the invalidate-all bit, so the first pass binds either the defaults or the
        // current agreement.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright. An agreement bit set earlier is dropped, but the full pass
                // this bit triggers covers that change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning between a setter or invalidateAll and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.agreement is known; other ids return false and leave the value unused.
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
        this.mAgreement = Agreement;
        synchronized(this) {
            // After invalidateAll this turns 0x2 into 0x3, and both bits lead to the same full
            // recompute.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.agreement);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so field-change callbacks never cause a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together under the lock keeps a concurrent setter's bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int agreementMSignedStatusColor = 0;
        java.lang.String agreementMSignedStatusValue = null;
        java.lang.String agreementMSignedDateString = null;
        com.elrafen.ondeck.entities.Agreement agreement = mAgreement;
        com.elrafen.ondeck.entities.Agreement.Status agreementMSignedStatus = null;
        java.lang.String agreementMMemberFullName = null;
        // 0 is View.VISIBLE. With no agreement, tvTime and view2 are shown, the texts are null and
        // the status color is 0, which is fully transparent.
        int agreementMSignedPanelVisibility = 0;
        java.lang.String agreementMAgreementTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The getters run only for a non-null agreement. A null status still gives null
                // status text, because the ternary below checks for null before calling getValue.
                if (agreement != null) {
                    // read agreement.signedDateString
                    agreementMSignedDateString = agreement.getSignedDateString();
                    // read agreement.signedStatusColor
                    agreementMSignedStatusColor = agreement.getSignedStatusColor();
                    // read agreement.signedStatus
                    agreementMSignedStatus = agreement.getSignedStatus();
                    // read agreement.memberFullName
                    agreementMMemberFullName = agreement.getMemberFullName();
                    // read agreement.signedPanelVisibility
                    agreementMSignedPanelVisibility = agreement.getSignedPanelVisibility();
                    // read agreement.agreementTitle
                    agreementMAgreementTitle = agreement.getAgreementTitle();
                }


                // read agreement.signedStatus == null ? null : agreement.signedStatus.getValue()
                agreementMSignedStatusValue = (agreementMSignedStatus == null) ? null : agreementMSignedStatus.getValue();
        }
        // Every value is applied together whenever either dirty bit was set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, agreementMMemberFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, agreementMAgreementTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, agreementMSignedStatusValue);
            // The color comes straight from the agreement as a color int, not a resource id.
            this.tvStatus.setTextColor(agreementMSignedStatusColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, agreementMSignedDateString);
            // tvTime and view2 share the signed-panel visibility, so the date and its companion
            // view show or hide together.
            this.tvTime.setVisibility(agreementMSignedPanelVisibility);
            this.view2.setVisibility(agreementMSignedPanelVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): agreement
        flag 1 (0x2L): null
    flag mapping end*/
}
