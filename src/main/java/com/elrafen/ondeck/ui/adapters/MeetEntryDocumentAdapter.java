/*
 * Lists a meet's event documents, reading every row from the MEMeet rather than from the adapter's
 * own array. The count comes from getEventDocumentURLs and each item from
 * getEventDocumentURLAtIndex. The label comes from getEventDocumentNames, which must have an entry
 * for each URL index. Each row shows the part of the name after the last "/" and an icon chosen
 * from the URL's extension, and tapping a row passes its URL to the listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MeetEntryDocumentAdapter extends ArrayAdapter<String> {

    public interface MeetEntryDocumentAdapterListener {
        void onItemClicked(String item);
    }

    private MEMeet meet;

    private MeetEntryDocumentAdapterListener listener;

    public MeetEntryDocumentAdapter(Activity context, MEMeet meet) {
        // No backing array is given to the superclass, so getCount and getItem are overridden to
        // read from the meet.
        super(context, R.layout.meet_entries_meet_document_item);
        this.meet = meet;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeetEntryDocumentViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.meet_entries_meet_document_item, null);
            holder = new MeetEntryDocumentViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.icnType = convertView.findViewById(R.id.icnType);
            convertView.setTag(holder);
        } else {
            holder = (MeetEntryDocumentViewHolder) convertView.getTag();
        }

        final String url = meet.getEventDocumentURLAtIndex(position);
        final String filename = meet.getEventDocumentNames().get(position);
        // "docs/heats.pdf" is shown as "heats.pdf", and a name with no "/" is shown whole.
        int index = filename.lastIndexOf("/");
        if (index < 0) {
            holder.txtName.setText(filename);
        } else {
            holder.txtName.setText(filename.substring(index + 1));
        }
        // The extension check is case-insensitive, so ".PDF" also gets the PDF icon. Any extension
        // other than pdf or zip gets the generic document icon.
        if (url.toLowerCase().endsWith(".pdf")) {
            UIHelper.setImageBackground(holder.icnType, UIHelper.getDrawable(getContext(), R.drawable.icon_filetype_pdf));
        } else if (url.toLowerCase().endsWith(".zip")) {
            UIHelper.setImageBackground(holder.icnType, UIHelper.getDrawable(getContext(), R.drawable.icon_filetype_zip));
        } else {
            UIHelper.setImageBackground(holder.icnType, UIHelper.getDrawable(getContext(), R.drawable.icon_filetype_document));
        }
        // The click passes the URL, not the displayed name. setListener must have been called
        // before a row is tapped, because the listener is called directly.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(url);
            }
        });

        return convertView;
    }

    @Override
    public String getItem(int position) {
        return meet.getEventDocumentURLAtIndex(position);
    }

    @Override
    public int getCount() {
        return meet.getEventDocumentURLs().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MeetEntryDocumentAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntryDocumentAdapterListener listener) {
        this.listener = listener;
    }

    static class MeetEntryDocumentViewHolder {
        TextView txtName;
        View icnType;
    }
}
