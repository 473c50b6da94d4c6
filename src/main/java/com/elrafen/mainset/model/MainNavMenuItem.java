/*
 * Represents one entry in the navigation menu tree: its title, description, handler id and
 * HandlerType, active, coming-soon and hidden flags, its sub-items, and its position path. The
 * path is an int array such as [0, 2] that MainNavMenu assigns while loading. getIndexAsString
 * renders that path as "0,2", the same form MainNavMenu.getMenuItem parses back. Equality rests on
 * the path alone, so two items at the same position compare equal whatever their titles.
 */
package com.elrafen.mainset.model;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.text.StrBuilder;

public class MainNavMenuItem implements Serializable {
    /**
     * MainNavMenu.getMenuItem splits on this character with String.split, so a regex metacharacter
     * here would change how paths are parsed.
     */
    public static final char INDEX_SEPARATOR = ',';
    private int[] index;
    private String handlerId, title, description;
    private HandlerType handlerType = HandlerType.VIEW;
    private boolean isActive, isComingSoon, isHidden;
    private List<MainNavMenuItem> subItems;


    public MainNavMenuItem(String menuTitle) {
        title = menuTitle;
    }

    public MainNavMenuItem(String menuTitle, String menuDesc) {
        title = menuTitle;
        setDescription(menuDesc);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof MainNavMenuItem)) return false;
        MainNavMenuItem that = (MainNavMenuItem) o;
        return getIndexAsString().equals(that.getIndexAsString());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int[] getIndex() {
        return index;
    }

    public String getIndexAsString() {
        if (index == null) {
            return "";
        }
        // The capacity is only a sizing hint; positions with more than one digit simply grow the
        // buffer.
        StrBuilder strBuilder = new StrBuilder(index.length * 2);
        for (int i = 0; i < index.length; i++) {
            if (i > 0) {
                strBuilder.append(INDEX_SEPARATOR);
            }
            strBuilder.append(index[i]);
        }
        return strBuilder.toString();
    }

    /**
     * Stores the given array as is, without copying it.
     */
    public void setIndex(int... index) {
        this.index = index;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isComingSoon() {
        return isComingSoon;
    }

    public void setIsComingSoon(boolean isComingSoon) {
        this.isComingSoon = isComingSoon;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public HandlerType getHandlerType() {
        // Falls back to VIEW when the field is null, so callers always get a handler type.
        return handlerType == null ? HandlerType.VIEW : handlerType;
    }

    public void setHandlerType(HandlerType handlerType) {
        this.handlerType = handlerType;
    }

    public List<MainNavMenuItem> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<MainNavMenuItem> subItems) {
        this.subItems = subItems;
    }

    public enum HandlerType {
        VIEW, DIALOG, ACTIVITY
    }
}
