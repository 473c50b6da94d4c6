/*
 * Declares the lookup contract that maps a class or a view name to a view provider, a class, an
 * instance or a new view, and that supplies navigation, the action-menu adapter, the activity
 * hosting video editing and two feature flags.
 */
package com.elrafen.ondeck.ui.customization;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

public interface ITUProvider {
    <T> IViewProvider get(Class<T> clazz);
    Class getClass(Class clazz);
    <T> T getClassInstance(Class<T> clazz);
    <T> View getView(String sourceName, Context mContext);
    <T> View getView(String sourceName, Context mContext, Bundle defaultData);
    IViewNavigation getViewNavigation();
    BaseActionMenuAdapter getMenuActions(Context context);
    Activity getVideoEditorActivity();
    <T extends BaseFragment> boolean isFragmentAllowShowReviewPrompt(T fragment);
    boolean isKioskModeEnabled();
}
