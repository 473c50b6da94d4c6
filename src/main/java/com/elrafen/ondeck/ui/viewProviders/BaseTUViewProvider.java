/*
 * Base for view providers. bindUIControls stores the context, calls the subclass binding and then
 * the onInitComponent hook, and executeCommand forwards to the subclass. The target fragment and
 * listener are set from outside. getContext and getResources fall back to the application context
 * until bindUIControls has run.
 */
package com.elrafen.ondeck.ui.viewProviders;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.views.BaseView;

import javax.annotation.Nonnull;

public abstract class BaseTUViewProvider implements ITUViewProvider {
    private Context context;
    private Fragment targetFragment;
    private BaseView.BaseViewListener listener;

    @Override
    public void executeCommand(String command) {
        executeCommandImpl(command);
    }

    @Override
    public void bindUIControls(Context context, ViewGroup viewGroup) {
        this.context = context;
        bindUIControlsImpl(viewGroup);
        onInitComponent(viewGroup);
    }

    @Override
    public void setDataToView(Bundle bundle) {

    }

    @Override
    public void notifyDataChange() {
        //Override if need to
    }

    @Override
    public void onLayoutChange() {
        //Override if need to
    }

    @Override
    public void onInitComponent(@Nonnull View viewRoot) {
        //override here to init component after binding
    }

    public void setTargetFragment(Fragment targetFrg) {
        this.targetFragment = targetFrg;
    }

    public Fragment getTargetFragment() {
        return this.targetFragment;
    }

    /**
     * Returns the application context when no context has been bound yet.
     */
    public Context getContext() {
        return this.context == null ? CoreAppService.getInstance().getApplicationContext() :  this.context;
    }
    public Resources getResources() {
        return this.context == null ? CoreAppService.getInstance().getApplicationContext().getResources() : this.context.getResources();
    }

    public void setBaseViewListener(BaseView.BaseViewListener listener) {
        this.listener = listener;
    }

    public BaseView.BaseViewListener getListener() {
        return listener;
    }

    /**
     * Public access to the package-private getResourceId.
     */
    public int getViewResourceId() {
        return getResourceId();
    }

    /**
     * These abstract methods are package-private, so a concrete subclass must live in this package
     * to implement them.
     */
    abstract void bindUIControlsImpl(ViewGroup viewContainer);

    abstract int getResourceId();

    abstract void executeCommandImpl(String command);
}
