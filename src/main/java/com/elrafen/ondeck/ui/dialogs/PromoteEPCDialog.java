package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.helpers.DialogHelper;

/**
 * Class instructors cannot keep the NAA admin level (admin type 0): they are promoted to EPC
 * (admin type 30). These prompts tell so when an account is shown or edited.
 */
public class PromoteEPCDialog {
    /** Admin type of an account with no admin rights (NAA). */
    public static final int ADMIN_TYPE_NAA = 0;

    private static final String MESSAGE =
            "Class instructors are promoted to the EPC admin level, instead of NAA.";

    private PromoteEPCDialog() {
    }

    /**
     * Whether the account is a class instructor still at the NAA admin level.
     */
    public static boolean shouldPromote(Account account) {
        return account != null && account.getDetailInfo() != null
                && account.getDetailInfo().isClassInstructor()
                && account.getDetailInfo().getAdminType() == ADMIN_TYPE_NAA;
    }

    /**
     * Tells, when the account shown is a class instructor at the NAA level, that it is to be
     * promoted to EPC.
     */
    public static void showPromoteEPCDialog(Account account, Activity activity) {
        if (activity == null || !shouldPromote(account)) return;
        DialogHelper.displayWarningDialog(activity, MESSAGE);
    }

    /**
     * Asks to promote the account to EPC when shouldPromote: onPromote runs on OK (it sets the
     * admin type), onCancel (may be null) when the promotion is declined.
     */
    public static void showPromoteEPCDialog(Account account, boolean shouldPromote, Activity activity,
                                            final Runnable onPromote, final Runnable onCancel) {
        if (!shouldPromote || activity == null) return;
        String title = activity.getString(R.string.role_admin_epc);
        DialogHelper.displayConfirmDialog(activity, title, MESSAGE + " Promote to EPC?",
                activity.getString(R.string.label_ok), activity.getString(R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        if (onPromote != null) onPromote.run();
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        if (onCancel != null) onCancel.run();
                    }
                });
    }
}
