/*
 * A single-choice radio picker of teams that shows each team's name and matches teams by alias.
 * render reuses the parent's first child and inflates the platform's simple list item only when
 * the parent is empty, so each parent holds one row. The description text is always empty.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.ondeck.entities.Team;
import com.vn.daltenor.widget.AbstractSelectionView;

public class ForgotTeamSelectionView extends BaseSelectionView<Team> {

    public ForgotTeamSelectionView(Context context) {
        super(context);
    }

    @Override
    protected void render(ViewGroup parent, int pos, Team entity) {
        View child;
        TextView txtView;
        if(parent.getChildCount() == 0) {
            child = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, null, true);
            parent.addView(child);
        }
        else {
            child = parent.getChildAt(0);
        }
        txtView = (TextView)child.findViewById(android.R.id.text1);
        // Removes the padding that the platform layout's text view brings, so the name sits flush.
        txtView.setPadding(0, 0, 0, 0);
        txtView.setText(entity.getName());
    }

    @Override
    protected boolean equals(int pos, Team file1, Team file2) {
        // Teams whose aliases are equal count as the same choice, even if their names differ.
        return file1.getAlias().equals(file2.getAlias());
    }

    @Override
    public AbstractSelectionView.SelectionViewType getSelectionViewType() {
        return AbstractSelectionView.SelectionViewType.RADIO;
    }

    @Override
    protected String getDescriptions() {
        return "";
    }
}
