/*
 * Shows the items of an Adapter as children and keeps track of one selected position. A
 * DataSetObserver forwards every adapter change to onDataChanged, which each subclass implements
 * to rebuild its children. The observer is registered in setAdapter and on attach, and
 * unregistered on detach or when the adapter is replaced; the observerRegistered flag keeps it
 * from being registered twice. Taps reach the listener through performItemClick, and subclasses
 * implement setSelection to move the selection.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group whose children come from an Adapter, one of which is selected, and whose items can
 * be tapped (the base of CoverFlow).
 */
public abstract class CoverAdapterView<T extends Adapter> extends ViewGroup {
    public static final int INVALID_POSITION = -1;

    public interface OnItemClickListener {
        void onItemClick(CoverAdapterView<?> parent, View view, int position, long id);
    }

    protected T adapter;
    protected int selectedPosition = INVALID_POSITION;
    private OnItemClickListener onItemClickListener;
    /**
     * True while dataSetObserver is registered with the current adapter; every register and
     * unregister call checks and updates it.
     */
    private boolean observerRegistered;

    /**
     * A change and an invalidation are handled the same way: the children are rebuilt.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public CoverAdapterView(Context context) {
        super(context);
    }

    public CoverAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T getAdapter() {
        return adapter;
    }

    public void setAdapter(T adapter) {
        // The old adapter is released first so it no longer calls back into this view after the
        // swap.
        if (this.adapter != null && observerRegistered) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
            observerRegistered = false;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            observerRegistered = true;
        }
        // A new adapter selects its first item, or INVALID_POSITION (-1) when it is null or empty;
        // for example 5 items give 0 and 0 items give -1.
        selectedPosition = getCount() > 0 ? 0 : INVALID_POSITION;
        onDataChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach; onDataChanged then picks up any changes made while the
        // view was detached.
        if (adapter != null && !observerRegistered) {
            adapter.registerDataSetObserver(dataSetObserver);
            observerRegistered = true;
            onDataChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Change callbacks stop while the view is detached; onAttachedToWindow registers the
        // observer again and rebuilds the children.
        if (adapter != null && observerRegistered) {
            adapter.unregisterDataSetObserver(dataSetObserver);
            observerRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    public int getCount() {
        // A null adapter counts as zero items, so callers need no null check.
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public Object getSelectedItem() {
        // Null both when there is no adapter and when nothing is selected.
        return adapter == null || selectedPosition == INVALID_POSITION ? null : adapter.getItem(selectedPosition);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Tells the listener the item at position was tapped. False when there is no listener.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null) return false;
        // The click sound plays before the listener runs.
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    public void setSelection(int position) {
        // Moves the selection without animation.
        setSelection(position, false);
    }

    public abstract void setSelection(int position, boolean animate);

    /** The items changed: the children are built again. */
    protected abstract void onDataChanged();
}
