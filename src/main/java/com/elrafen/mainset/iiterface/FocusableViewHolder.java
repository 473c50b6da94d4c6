package com.elrafen.mainset.iiterface;

/**
 * A list row that can be marked as the focused one (the row being edited or dragged).
 */
public interface FocusableViewHolder {
    boolean isFocused();

    void setFocused(boolean focused);
}
