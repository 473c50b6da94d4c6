/*
 * Base for the app's custom RelativeLayout views: each constructor runs initVariables, then
 * inflateContentView, then posts a typeface change on the returned layout. Attaching registers the
 * view with the default EventBus and calls show(); detaching unregisters it. SignalEntity events
 * carrying a key event go to processKeyEvent, which only logs by default. It also provides helpers
 * for a sign-up dialog, required labels and a saved-filter key.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.core.dialogs.SignUpOtherDialog;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.SignalEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseView extends RelativeLayout {

    public interface BaseViewListener {
        void displayWaitingMessage(String message);

        void dismissWaitingMessage();
    }

    private BaseViewListener listener;
    protected String viewName;

    public abstract View inflateContentView(Context context, AttributeSet attrs);

    public abstract void setTitle(String title);

    public abstract void show();

    public void customizeUIControls() {
    }

    public BaseView(Context context) {
        super(context);
        // initVariables runs before subclass field initializers and constructor bodies, so a
        // subclass field with an initializer overwrites whatever was set here.
        initVariables();
        final View contentView = inflateContentView(context, null);
        customizeView(contentView);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVariables();
        final View contentView = inflateContentView(context, attrs);
        customizeView(contentView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering in onDetachedFromWindow keeps the EventBus
        // registration paired; show() runs again on every attach.
        EventBus.getDefault().register(this);
        show();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void initVariables() {
    }

    @Subscribe
    public void onEvent(SignalEntity signalEntity) {
        // Events without a key event are ignored.
        if (signalEntity.getKeyEvent() != null) {
            processKeyEvent(signalEntity.getKeyEvent());
        }
    }

    protected void processKeyEvent(KeyEvent keyEvent) {
        LogUtils.i("OnDeck processKeyEvent");
    }

    public BaseViewListener getListener() {
        return listener;
    }

    public void setListener(BaseViewListener listener) {
        this.listener = listener;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    private void customizeView(View layout) {
        if (layout == null) {
            return;
        }
        // Posted so the typeface change runs later from the view's message queue instead of inside
        // the constructor; a null layout is skipped.
        layout.post(() -> OnDeckFactory.changeTypeFaceView(layout));
    }


    public BaseActivity getActivity() {
        // Returns the shared BaseActivity instance, not an activity taken from this view's
        // context.
        return BaseActivity.getInstance();
    }

    /**
     * Asks for the other contact's name, prefilled with otherName, and hands the entered name to
     * the listener; cancelling changes nothing.
     */
    protected void displayJobSignUpWithOtherName(String otherName, final BaseFragment.SignUpOtherUserListener listener) {
        DialogHelper.displaySignUpOtherContactDialog(getActivity(), otherName, new SignUpOtherDialog.SignUpOtherDialogListener() {
            @Override
            public void onOKButtonClicked(String name) {
                listener.onOtherUserChanged(name);
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
    }

    public SpannableString getRequiredLabel(String label) {
        return UIHelper.getRequiredLabel(getContext(), label);
    }

    protected String getSavedViewKey() {
        // E.g. viewName "tasks" gives "tasks_saved_filter_id"; a null viewName gives
        // "null_saved_filter_id".
        return viewName + "_saved_filter_id";
    }


    /**
     * Empty hook for subclasses.
     */
    public void showData() {

    }
}
