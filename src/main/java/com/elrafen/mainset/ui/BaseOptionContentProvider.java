/*
 * Supplies MsAutoCompleteTextView with what it needs for BaseOption items: ids, ranks, filtering,
 * exact matching, suggestion text, row views and new items built from typed text. All matching is
 * on the item's name and ignores case.
 */
package com.elrafen.mainset.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.ui.widget.MsAutoCompleteTextView;
import com.vn.daltenor.R;

import org.apache.commons.lang.StringUtils;

public class BaseOptionContentProvider implements MsAutoCompleteTextView.IContentProvider<BaseOption>
{

    @Override
    public long getItemId(int position, BaseOption item)
    {

        // A null item maps to id 0.
        if (item == null)
        {
            return 0;
        }
        return item.getId();
    }

    /**
     * Scores a name against the filter: 0 for a prefix match, 5 for a match elsewhere, 10
     * otherwise. With filter "fr", "Freestyle" scores 0, "Back Free" scores 5 and "Fly" scores 10.
     * Unlike the other methods, this one needs a non-null filter, item and name.
     */
    @Override
    public int getRank(String filter, BaseOption item)
    {
        String f = filter.toLowerCase();
        String name = item.getName().toLowerCase();
        if (name.startsWith(f))
        {
            return 0;
        }
        if (name.contains(f))
        {
            return 5;
        }

        return 10;
    }

    @Override
    public View getView(Context context, int position, BaseOption item, View convertView, ViewGroup parent)
    {
        // Reuses the recycled row when one is given and inflates a new one only when it is null.
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.auto_complete_item, null);
        }
        // The auto_complete_item layout must contain a TextView with the id android.R.id.text1.
        TextView tvText = convertView.findViewById(android.R.id.text1);
        tvText.setText(item.getName());
        return convertView;
    }

    @Override
    public BaseOption createNewItem(String text)
    {
        // Only the name is set, so id and code keep the defaults of a new BaseOption.
        BaseOption baseOption = new BaseOption();
        baseOption.setName(text);
        return baseOption;
    }

    @Override
    public CharSequence getSuggestiveText(BaseOption item)
    {
        if (item == null)
        {
            return "";
        }
        return item.getName();
    }

    @Override
    public boolean isAccepted(String filter, BaseOption item)
    {
        if (item == null)
        {
            return false;
        }
        // Substring test ignoring case; commons-lang returns false when either the name or the
        // filter is null.
        return StringUtils.containsIgnoreCase(item.getName(), filter);
    }

    public boolean isMatched(String filter, BaseOption item)
    {
        // Filter must match the name exactly, ignoring case
        if (item == null)
        {
            return false;
        }
        // True when both the name and the filter are null, as commons-lang treats two nulls as
        // equal.
        return StringUtils.equalsIgnoreCase(item.getName(), filter);
    }
}
