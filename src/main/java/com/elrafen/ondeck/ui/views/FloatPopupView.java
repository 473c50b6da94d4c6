/*
 * A generic floating popup that lists items of type T under a title, with a dismiss area, and
 * marks one item as selected with a green name and a visible check. Callers set the items, title,
 * selection and listener, then call show(). show() rebuilds one row per item and tags each row
 * with its list index. Tapping a row updates the selection styling and notifies the listener, and
 * tapping the dismiss area calls the listener's onDismiss. Subclasses supply each row's text
 * through getDisplayText.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public abstract class FloatPopupView<T> extends BaseView {

    private TextView txtTitle;
    private View ltDismiss;
    private ViewGroup container;

    private String title;
    private List<T> items;
    private T selectedItem;
    private FloatPopupViewListener listener;

    public FloatPopupView(Context context) {
        super(context);
    }

    public FloatPopupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this view itself, and the container, title and dismiss views
        // are looked up in it.
        View contentView = inflater.inflate(R.layout.float_popup_view, this);
        container = contentView.findViewById(R.id.container);
        txtTitle = contentView.findViewById(R.id.txtTitle);
        // Applies a title that was set before inflation; setTitle covers titles set afterwards.
        if (title != null) {
            txtTitle.setText(title);
        }
        ltDismiss = contentView.findViewById(R.id.ltDismiss);
        ltDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss();
            }
        });
        return contentView;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (title != null && txtTitle != null) {
            txtTitle.setText(title);
        }
    }

    public void setListener(FloatPopupViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setSelectedItem(T item) {
        // indexOf matches by equals. An item not in the list, or a null list, leaves the selection
        // unchanged.
        int index = items == null ? -1 : items.indexOf(item);
        if (index < 0) {
            return;
        }
        this.selectedItem = item;
        // Restyles any rows already built; rows built later by show() compare against
        // selectedItem.
        selectItem(index);
    }

    @Override
    public void show() {
        // With null or empty items, show returns early and any rows from before are left in place.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        // Rows from an earlier show() carry an Integer index tag and are replaced.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i).getTag() instanceof Integer) {
                container.removeViewAt(i);
            }
        }
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            T item = items.get(i);
            View itemView = View.inflate(getContext(), R.layout.float_popup_item, null);
            TextView txtName = itemView.findViewById(R.id.txtName);
            View chkSelect = itemView.findViewById(R.id.chkSelect);
            txtName.setText(getDisplayText(item));
            // Compared by equals, so an equal but distinct object still marks its row.
            if (item.equals(selectedItem)) {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                chkSelect.setVisibility(View.VISIBLE);
            } else {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                chkSelect.setVisibility(View.GONE);
            }
            // The tag is the row's index in items, which the click handler and selectItem both
            // read.
            itemView.setTag(i);
            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    Integer itemIndex = (Integer) view.getTag();
                    if (itemIndex == null || itemIndex < 0) {
                        return;
                    }
                    onItemSelected(itemIndex);
                }
            });
            container.addView(itemView);
        }
    }

    public void changeDismissBackgroundColor(int res){
        ltDismiss.setBackgroundColor(UIHelper.getResourceColor(res));
    }

    private void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void onItemSelected(int index) {
        // The tag is resolved against the current items list, so it indexes the list that was
        // current at the last show().
        selectedItem = items.get(index);
        selectItem(index);
        if (listener != null) {
            listener.onItemSelected(selectedItem);
        }
    }

    private void selectItem(int selectedIndex) {
        if (container == null) {
            return;
        }
        int itemCount = container.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View itemView = container.getChildAt(i);
            Integer realIndex = (Integer) itemView.getTag();
            // Children without a tag are skipped, which leaves the layout's own views unstyled.
            if (realIndex == null) {
                continue;
            }
            TextView txtName = itemView.findViewById(R.id.txtName);
            View chkSelect = itemView.findViewById(R.id.chkSelect);
            if (selectedIndex == realIndex) {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                chkSelect.setVisibility(View.VISIBLE);
            } else {
                txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                chkSelect.setVisibility(View.GONE);
            }
        }
    }

    protected abstract String getDisplayText(T item);

    public static interface FloatPopupViewListener<T> {
        void onItemSelected(T item);

        void onDismiss();
    }
}
