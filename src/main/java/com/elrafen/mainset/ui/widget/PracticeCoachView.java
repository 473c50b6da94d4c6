/*
 * Builds a titled panel that lists coach options by name, one single-line row each, sorted again
 * on every setItems call. initSelf runs from each constructor: it inflates the panel layout into
 * this view, then creates an anonymous list view that sorts a copy of its input before passing it
 * on and draws each row as a plain TextView styled in code. Callers fill the list through
 * getCoachListView().
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.utils.FontUtils;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.vn.daltenor.widget.ModernListView;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class PracticeCoachView extends LinearLayout {
    ModernListView<BaseOption> coachListView;
    TextView titleTextView = null;

    public PracticeCoachView(Context context) {
        super(context);
        initSelf();
    }

    public PracticeCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public PracticeCoachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    /**
     * Needs the title view that initSelf looked up.
     */
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void showTitle(boolean visible) {
        if (titleTextView != null) {
            titleTextView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void initSelf() {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.coach_view, this, true);
        titleTextView = findViewById(R.id.coachViewTitle);
        coachListView = new ModernListView<BaseOption>(this.getContext()) {

            @Override
            public void setItems(Collection<BaseOption> items) {
                // Sorts a copy, leaving the caller's collection untouched; a null collection
                // becomes an empty list, so the base never receives null.
                List<BaseOption> sortedItems = new ArrayList<>();
                if (items != null) {
                    sortedItems.addAll(items);
                    Collections.sort(sortedItems, new Comparator<BaseOption>() {
                        @Override
                        public int compare(BaseOption o1, BaseOption o2) {
                            // Null elements are compared by a null name, so sorting does not throw
                            // on them; where null names end up is decided by
                            // SortUtil.compareString.
                            return SortUtil.compareString(o1 == null ? null : o1.getName(), o2 == null ? null : o2.getName());
                        }
                    });
                }
                super.setItems(sortedItems);
            }

            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                return new SimpleViewHolder<BaseOption>(getContext()) {
                    @Override
                    public void init(BaseOption baseOption) {
                        // The holder's itemView is cast to a TextView, so SimpleViewHolder must
                        // supply one.
                        TextView view = (TextView) itemView;
                        TextViewCompat.setTextAppearance(view, androidx.appcompat.R.style.TextAppearance_AppCompat_Small);
                        view.setMaxLines(1);
                        view.setEllipsize(TextUtils.TruncateAt.END);
                        view.setBackgroundResource(R.color.primary_white_background);
                        view.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color));
                        // This size and the colour above are set after the text appearance, so
                        // they override what that style sets; getDimensionPixelSize already
                        // returns pixels, hence COMPLEX_UNIT_PX.
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimensionPixelSize(R.dimen.largeFontSize));
                        // A null option or empty name shows blank text rather than leaving a
                        // recycled row's old text.
                        view.setText(baseOption != null && !TextUtils.isEmpty(baseOption.getName())
                                ? baseOption.getName() : "");
                        view.setTypeface(FontUtils.Companion.createMediumFont(getContext()));
                        // Padding values are raw pixels, not dp.
                        view.setPadding(8, 12,8,12);
                        OnDeckFactory.changeTypeFaceView(view);
                    }
                };
            }

            @Override
            protected void onSetItems() {
                super.onSetItems();
            }
        };
        coachListView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        // Stops the inner list from taking nested scroll events, so an enclosing scrolling parent
        // scrolls instead.
        ViewCompat.setNestedScrollingEnabled(coachListView, false);

        LinearLayout coachPanel = findViewById(R.id.coachPanel);
        // Wrap-content height lets the panel grow with the number of rows.
        coachPanel.addView(coachListView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ModernListView<BaseOption> getCoachListView() {
        return coachListView;
    }
}
