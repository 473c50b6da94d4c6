package com.elrafen.ondeck.ui.customization;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elrafen.ondeck.ui.views.BaseView;

/**
 * Provider of a view's layout and behaviour (TUBaseView and the views and dialogs that ask
 * ITUProvider.get for one): the layout to inflate, the binding of its controls, the data it shows
 * and the commands the view passes on.
 */
public interface ITUViewProvider extends IViewProvider {
    /** The layout inflated into the view. */
    int getViewResourceId();

    /** Binds the controls of the inflated layout. */
    void bindUIControls(Context context, ViewGroup viewGroup);

    void onInitComponent(View viewRoot);

    void setDataToView(Bundle bundle);

    void notifyDataChange();

    void onLayoutChange();

    /** A command of the view (a key the provider knows, such as showing the member list). */
    void executeCommand(String command);

    void setTargetFragment(Fragment fragment);

    void setBaseViewListener(BaseView.BaseViewListener listener);

    Context getContext();

    Resources getResources();
}
