/*
 * Activity that lets the user edit HTML in a rich text editor and returns the result to the
 * caller. onCreate reads the message extra, decodes its HTML entities and loads it into the
 * RTEditText, registering up to three toolbars with one RTManager. onSaveInstanceState and
 * onDestroy forward to that manager. Saving exports the text as HTML, decodes entities again and
 * returns it under the same message key with RESULT_OK, while the home button leaves without a
 * result.
 */
package com.elrafen.ondeck.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.toolbar.HorizontalRTToolbar;
import com.elrafen.core.R;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.translate.AggregateTranslator;
import org.apache.commons.lang3.text.translate.EntityArrays;
import org.apache.commons.lang3.text.translate.LookupTranslator;
import org.apache.commons.lang3.text.translate.NumericEntityUnescaper;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class RichTextEditor extends Hilt_RichTextEditor {

    /**
     * Built in onCreate from savedInstanceState, before any onSaveInstanceState call can reach it.
     */
    private RTManager mRTManager;
    private RTEditText mRTMessageField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String initialContent = null;
        // The extra is read only on first creation; after recreation initialContent stays null,
        // and StringEscapeUtils.unescapeHtml4 returns null for a null input.
        if (savedInstanceState == null) {
            initialContent = getStringExtra(getIntent(), "message");
        }
        // The theme is set before super.onCreate so it applies when the window and its views are
        // created.
        setTheme(R.style.ThemeLightRichTextEditor);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rich_text_editor_screen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        BaseActivity.changeTitleTypeface(toolbar);

        // create RTManager
        RTApi rtApi = new RTApi(this, new RTProxyImpl(this), new RTMediaFactoryImpl(this, true));
        // Passing savedInstanceState lets the manager pick up what it wrote in
        // onSaveInstanceState.
        mRTManager = new RTManager(rtApi, savedInstanceState);

        // register toolbar
        ViewGroup toolbarContainer = (ViewGroup) findViewById(R.id.rte_toolbar_container);
        RTToolbar rtToolbar = (RTToolbar) findViewById(R.id.rte_toolbar);
        // Each toolbar is registered only if the layout holds it, so a layout without that toolbar
        // still loads.
        if (rtToolbar != null) {
            mRTManager.registerToolbar(toolbarContainer, rtToolbar);
        }

        mRTMessageField = (RTEditText) findViewById(R.id.contentEditor);
        mRTManager.registerEditor(mRTMessageField, true);
        // Entities are decoded before editing, e.g. "&lt;b&gt;" becomes "<b>".
        String escapedHTML = StringEscapeUtils.unescapeHtml4(initialContent);
        mRTMessageField.setRichTextEditing(true, escapedHTML);

        // second toolbar for character formatting
        HorizontalRTToolbar rtToolbar2 = (HorizontalRTToolbar) findViewById(R.id.rte_toolbar_character);
        if (rtToolbar2 != null) {
            mRTManager.registerToolbar(toolbarContainer, rtToolbar2);
        }

        // third toolbar for paragraph formatting
        HorizontalRTToolbar rtToolbar3 = (HorizontalRTToolbar) findViewById(R.id.rte_toolbar_paragraph);
        if (rtToolbar3 != null) {
            mRTManager.registerToolbar(toolbarContainer, rtToolbar3);
            // The toolbar_image and toolbar_image_capture buttons are hidden on the paragraph
            // toolbar.
            rtToolbar3.findViewById(R.id.toolbar_image).setVisibility(View.GONE);
            rtToolbar3.findViewById(R.id.toolbar_image_capture).setVisibility(View.GONE);
        }
        mRTMessageField.requestFocus();
    }

    /**
     * Never returns null: a missing extra becomes an empty string.
     */
    private String getStringExtra(Intent intent, String key) {
        String text = intent.getStringExtra(key);
        if (text == null) {
            text = "";
        }
        return text;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers teardown when onCreate did not reach the manager's construction.
        if (mRTManager != null) {
            mRTManager.onDestroy(isFinishing());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult leaves the default RESULT_CANCELED and no data for the
            // caller.
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_menu_save) {
            finishInputtingContent();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mRTManager.onSaveInstanceState(savedInstanceState);
    }

    private void finishInputtingContent() {
        Intent returningIntent = new Intent();
        // RTFormat.HTML exports the edited content as an HTML string.
        String content = mRTMessageField.getText(RTFormat.HTML);
        // Entities in the exported HTML are decoded once more, e.g. "&#233;" becomes the letter it
        // names; &quot; &amp; &lt; and &gt; stay, so typed text stays text and not markup.
        content = new AggregateTranslator(new LookupTranslator(EntityArrays.ISO8859_1_UNESCAPE()),
                new LookupTranslator(EntityArrays.HTML40_EXTENDED_UNESCAPE()), new NumericEntityUnescaper()).translate(content);
        // The result uses the same message key that onCreate reads, so a caller can send content
        // in and read the edited content back under one key.
        returningIntent.putExtra("message", content);
        setResult(Activity.RESULT_OK, returningIntent);
        finish();
    }
}
