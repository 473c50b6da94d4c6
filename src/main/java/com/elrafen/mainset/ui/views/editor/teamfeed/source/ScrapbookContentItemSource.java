/*
 * Lets the team feed editor attach a scrapbook. It shows a ScrapbooksFragment that allows only one
 * selection and turns the chosen Scrapbook into a ScrapbookContentItemModel. No remote fetch
 * follows: the selected object itself becomes the content.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.elrafen.core.R;
import com.elrafen.core.scrapbook.ScrapbooksFragment;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemType;
import com.elrafen.mainset.model.ScrapbookContentItemModel;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentEditContext;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IProgressListener;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Scrapbook;

public class ScrapbookContentItemSource implements IContentItemSource<ScrapbookContentItemModel> {
    @Override
    public ContentItemType getContentItemType() {
        return ContentItemType.scrapbook;
    }

    @Override
    public int getContentItemTypeDisplayName() {
        return R.string.scrap_book;
    }

    @Override
    public int getContentItemTypeIconDrawable() {
        return R.drawable.ic_scrapbook_gridview_white;
    }

    @Override
    public void newContent(ContentEditContext context, IHandler<ScrapbookContentItemModel> handler) {
        // The context must resolve to a MainActivity, whose fragment manager shows the picker.
        MainActivity activity = (MainActivity) GuiUtil.scanForActivity(context.androidContext);
        ScrapbooksFragment scrapbooksFragment = new ScrapbooksFragment();
        Bundle args = new Bundle();
        args.putBoolean("exclusiveSelection", true);
        scrapbooksFragment.setArguments(args);
        scrapbooksFragment.setActionListener(new IActionListener<Scrapbook>() {
            @Override
            public boolean onAct(int actionCode, Scrapbook data) {
                // A selection builds the model and returns false. A RESULT_OK with no scrapbook
                // shows a prompt and returns true, and any other code returns false.
                if (actionCode == Activity.RESULT_OK) {
                    if (data != null) {
                        onSelectedScrapbook(activity, data, handler);
                        return false;
                    } else {
                        GuiUtil.showInfoDialog(activity, "Info", "Please choose a scrapbook!", null);
                        return true;
                    }
                }
                return false;
            }
        });

        scrapbooksFragment.setTitle("Add ScrapBook To Post");
        scrapbooksFragment.show(activity.getSupportFragmentManager(), ScrapbookContentItemSource.class.getName());
    }

    /**
     * Builds the model right away on the caller's thread. The value is the scrapbook id as a
     * string, so id 7 gives "7", and id -1 is set as the other sources do for new items.
     */
    private void onSelectedScrapbook(Context context, Scrapbook scrapbook, IHandler<ScrapbookContentItemModel> handler) {
        ScrapbookContentItemModel model = new ScrapbookContentItemModel();
        model.setContent(scrapbook);
        model.setType(ContentItemType.scrapbook);
        model.setValue(String.valueOf(scrapbook.getId()));
        model.setId(-1L);
        handler.handle(model);
    }

    @Override
    public void editContent(ScrapbookContentItemModel contentItemModel, ContentEditContext context, IContentItemEditListener contentItemEditListener) {

    }

    @Override
    public boolean isMediaSource() {
        return false;
    }

    @Override
    public void prepareForSaving(ContentItemBaseModel model, IProgressListener progressListener) {

    }

    @Override
    public void cancelPrepareSaving(ContentItemBaseModel model) {

    }
}
