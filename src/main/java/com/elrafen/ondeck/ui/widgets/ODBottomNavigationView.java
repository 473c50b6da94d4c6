/*
 * Adds per-item badges to a Material bottom navigation bar. Reflection reads the private menu view
 * and its item buttons array; both are cached once found. For a given item, getBadgeViewPosition
 * reuses the badge already wrapping that button, or creates one and sticks it on. The show methods
 * set text, an icon or content on that badge. When given a child view id, they register a layout
 * listener on this bar that, on each layout, pins the badge center to that child's top-right area.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.lang.reflect.Field;

import org.apache.commons.lang.math.NumberUtils;

public class ODBottomNavigationView extends BottomNavigationView {
    private BottomNavigationMenuView mMenuView;
    private BottomNavigationItemView[] mButtons;

    public ODBottomNavigationView(Context context) {
        super(context);
    }

    public ODBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lookup is retried while the cached value is null, so a failed reflection attempt is
     * tried again on the next call.
     */
    public BottomNavigationMenuView getBottomNavigationMenuView() {
        if(mMenuView == null)
            mMenuView = getField(BottomNavigationView.class, this, "menuView");

        return mMenuView;
    }

    public BottomNavigationItemView[] getBottomNavigationItemViews() {
        if(mButtons != null) return mButtons;

        BottomNavigationMenuView mView = getBottomNavigationMenuView();
        // Reads the menu view's private "buttons" array. A null result is not cached, so later
        // calls read it again.
        mButtons = getField(mView.getClass(), mView, "buttons");

        return mButtons;
    }

    public BottomNavigationItemView getBottomNavigationItemView(int index) {
        // Throws ArrayIndexOutOfBoundsException for an index outside the buttons array.
        return getBottomNavigationItemViews()[index];
    }


    public static class ODBadgeContent extends ODBadgeView.BadgeContent {
        public int badgePosition = 0;
        public ODBadgeContent(int resourceId, float ratio) {
            super(resourceId, ratio);
        }
    }
    public ODBadgeView getBadgeViewPosition(int position) {
        BottomNavigationItemView button = getBottomNavigationItemView(position);

        // A button already wrapped by stickOnTheView has a BadgeContainer parent, so its existing
        // badge is returned instead of a new one being stacked on.
        if (button.getParent() instanceof ODBadgeView.BadgeContainer) {
            return ((ODBadgeView.BadgeContainer)button.getParent()).getBadgeView();
        }

        // New badges default to a pill shape, top-right gravity, the white border of width 8 and
        // 12dp padding; the padding only matters above the 10dp minimum in ODBadgeView.
        ODBadgeView badgeView =  new ODBadgeView(getContext())
                .setRadius(ODBadgeView.RADIUS_HALF_HEIGHT)
                .setGravity(Gravity.TOP | Gravity.RIGHT)
                .setBorder(ODBadgeView.Border.WhiteThinBorder)
                .setPadding((int) UIHelper.dpToPixel(12))
                .stickOnTheView(button);
        return badgeView;
    }

    public ODBadgeView showIconBadgeText(String text, int position) {
        // Targets the item's icon view with a 9sp text size and caps numbers at +99.
        return showCommonBadgeText(text, R.id.icon, position, UIHelper.spToPixel(9), true);
    }

    public ODBadgeView showIconBadgeText(String text, int position, int textSize) {
        return showCommonBadgeText(text, R.id.icon, position, textSize, true);
    }

    public ODBadgeView showCommonBadgeText(String text, int destViewId, int badgePosition, int textSize, boolean cap99) {
        BottomNavigationItemView button = getBottomNavigationItemView(badgePosition);
        ODBadgeView badgeView = getBadgeViewPosition(badgePosition);

        // Only numeric text is capped, and only when cap99 is set: "150" and "100.5" become "+99",
        // "99" and "abc" stay unchanged.
        if (NumberUtils.isNumber(text) && cap99) {
            try {
                if (NumberUtils.createNumber(text).doubleValue() >= 100) {
                    text = "+99";
                }
            } catch (NumberFormatException ignored) {
            }
        }
        if (badgeView != null) {
            badgeView
                    .setText(text)
                    .setTextFontSize(textSize);
        }

        if (destViewId != 0) {
            if (button != null && badgeView != null) {
                View destView = button.findViewById(destViewId);
                // The listener is on this bar, not on the button. On each layout it sets the badge
                // center to the destination view's right edge and 4dp below its top, using that
                // view's getX/getY.
                addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    final float d = UIHelper.dpToPixel(4);
                    if (destView != null) {
                        float x = destView.getX();
                        float y = destView.getY();
                        badgeView.setSpecificCenter(new PointF(x + destView.getMeasuredWidth(), y + d));
                    }
                });
            }
        }

        return badgeView;
    }

    public ODBadgeView showBadgeIcon(int resourceId, int dest, int position) {
        // Uses a scale of 1, meaning the icon's intrinsic size.
        return showBadgeIcon(resourceId, dest, position, 1);
    }

    public ODBadgeView showBadgeIcon(int resourceId, int dest, int position, float scale) {
        BottomNavigationItemView button = getBottomNavigationItemView(position);
        ODBadgeView badgeView = getBadgeViewPosition(position);

        if (badgeView != null) {
            badgeView.setIconResourceId(resourceId, scale);
        }

        if (dest != 0) {
            if (button != null && badgeView != null) {
                View destView = button.findViewById(dest);
                addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    final float d = UIHelper.dpToPixel(4);
                    if (destView != null) {
                        float x = destView.getX();
                        float y = destView.getY();
                        badgeView.setSpecificCenter(new PointF(x + destView.getMeasuredWidth(), y + d));
                    }
                });
            }
        }

        return badgeView;
    }

    public ODBadgeView showBadgeContent(ODBadgeView.BadgeContent badgeContent, int dest, int position) {
        BottomNavigationItemView button = getBottomNavigationItemView(position);
        ODBadgeView badgeView = getBadgeViewPosition(position);

        // Icon or text is chosen by whether badgeContent has a resource id.
        badgeView
                .setFromBadgeContent(badgeContent);

        if (dest != 0) {
            if (button != null) {
                View destView = button.findViewById(dest);
                addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    final float d = UIHelper.dpToPixel(4);
                    if (destView != null) {
                        float x = destView.getX();
                        float y = destView.getY();
                        badgeView.setSpecificCenter(new PointF(x + destView.getMeasuredWidth(), y + d));
                    }
                });
            }
        }

        return badgeView;
    }

    /**
     * Delegates to Utils.isArrayEmpty on the reflected buttons array.
     */
    public boolean isEmpty() {
        return Utils.isArrayEmpty(getBottomNavigationItemViews());
    }

    /**
     * Reads a declared (possibly private) field of clazz from the given object. A missing or
     * inaccessible field is logged and yields null; the unchecked cast fails only where the caller
     * uses the result.
     */
    private <T> T getField(Class clazz, Object from, String fieldName) {
        try {
            Field menuField = clazz.getDeclaredField(fieldName);
            menuField.setAccessible(true);
            return (T)menuField.get(from);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes a declared field by reflection; a missing or inaccessible field is logged and the
     * write is skipped.
     */
    private void setField(Class clazz, Object from, String fieldName, Object value) {
        try {
            Field menuField = clazz.getDeclaredField(fieldName);
            menuField.setAccessible(true);
            menuField.set(from, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
