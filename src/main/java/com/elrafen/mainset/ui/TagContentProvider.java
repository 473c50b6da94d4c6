package com.elrafen.mainset.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.ui.widget.MsAutoCompleteTextView;

/**
 * Suggestions for a tag search field: tags are matched, ranked and shown by name like any other
 * option (BaseOptionContentProvider), and typed text that matches no tag becomes a new Tag.
 *
 * @param <T> the tag type of the field
 */
public class TagContentProvider<T extends BaseOption> implements MsAutoCompleteTextView.IContentProvider<T> {
    private final BaseOptionContentProvider optionProvider = new BaseOptionContentProvider();

    @Override
    public CharSequence getSuggestiveText(T model) {
        return optionProvider.getSuggestiveText(model);
    }

    @Override
    public boolean isAccepted(String typedText, T checkingModel) {
        return optionProvider.isAccepted(typedText, checkingModel);
    }

    @Override
    public View getView(Context context, int position, T item, View convertView, ViewGroup parent) {
        return optionProvider.getView(context, position, item, convertView, parent);
    }

    @Override
    public long getItemId(int position, T item) {
        return optionProvider.getItemId(position, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createNewItem(String typedText) {
        Tag tag = new Tag();
        tag.setName(typedText);
        return (T) tag;
    }

    @Override
    public int getRank(String filterText, T item) {
        return optionProvider.getRank(filterText, item);
    }
}
