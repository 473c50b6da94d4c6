/*
 * Contract between an editor and its host. createEditor builds the view for a model, getValue
 * returns the edited result, validate checks the input, and the host drives the display callbacks
 * from onShown through onDestroy. The menu, actions and layout flags tell the host how to present
 * the editor.
 */
package com.elrafen.mainset.ui.views.editor;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elrafen.mainset.ui.widget.MsToolBar;

import java.util.List;

public interface IEditor<T> {
    View createEditor(Context context, T arg);

    T getValue();

    String toDisplayValue(T arg);

    default void setPositiveButton(Button button){};

    void validate();

    void validateThirdAction();

    Context getContext();

    EditText forceFocusOnShown();

    void onShown();

    boolean useFullscreen();

    boolean showAsActivity();

    boolean longView();

    void onResume();

    boolean hasModified();

    void onPause();

    int menuResourceId();
    void onOptionMenuClick(MenuItem item);
    void onDestroy();

    List<MsToolBar.ActionItem> getActions();

}
