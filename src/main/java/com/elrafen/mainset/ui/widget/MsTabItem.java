package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Describes one tab of an MsTabLayout: its text, icon (and the icon shown while selected), whether
 * it shows a counter and the fragment class that fills its page. MsTabLayout turns an MsTabItem
 * added to it into a tab and keeps the item as the tab's tag; the item itself is never drawn.
 */
public class MsTabItem extends View {
    private CharSequence text;
    private Drawable icon;
    private Drawable selectedIcon;
    private int selectedIconColor;
    private boolean allowCounter = true;
    private String handlerClassName;
    /** Which kind of page the tab holds, as the owning fragment numbers its tabs. */
    private int tabType;

    public MsTabItem(Context context) {
        super(context);
    }

    public MsTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The standard text and icon attributes may be given in XML.
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            text = textRes != 0 ? context.getString(textRes) : attrs.getAttributeValue(ANDROID_NS, "text");
            int iconRes = attrs.getAttributeResourceValue(ANDROID_NS, "icon", 0);
            if (iconRes != 0) {
                icon = androidx.core.content.ContextCompat.getDrawable(context, iconRes);
            }
            // The page kind and the page's fragment class, as a tab declared in a layout gives them.
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.elrafen.core.R.styleable.MsTabItem);
            tabType = a.getInt(com.elrafen.core.R.styleable.MsTabItem_tabType, 0);
            handlerClassName = a.getString(com.elrafen.core.R.styleable.MsTabItem_handlerClassName);
            a.recycle();
        }
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * The icon shown while the tab is selected; the plain icon when none was set.
     */
    public Drawable getSelectedIcon() {
        return selectedIcon != null ? selectedIcon : icon;
    }

    public void setSelectedIcon(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public int getSelectedIconColor() {
        return selectedIconColor;
    }

    public void setSelectedIconColor(int selectedIconColor) {
        this.selectedIconColor = selectedIconColor;
    }

    public boolean isAllowCounter() {
        return allowCounter;
    }

    public void setAllowCounter(boolean allowCounter) {
        this.allowCounter = allowCounter;
    }

    /**
     * Fully qualified name of the Fragment class shown for this tab.
     */
    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getHandlerClassName() {
        return handlerClassName;
    }

    public void setHandlerClassName(String handlerClassName) {
        this.handlerClassName = handlerClassName;
    }
}
