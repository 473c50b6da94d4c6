/*
 * A serializable menu tree node: each item has an id, a title and a type, remembers its parent's
 * id and type, and owns an ordered list of children. Children added through the list constructor
 * or the append methods get this item's id and type stamped onto them, while setChildren copies
 * them in unchanged. The append methods skip any item whose type is already present among the
 * children, so types stay unique per level on that path. getItemCount counts a node and all of its
 * descendants, and whether a node is a child is judged only by a positive parentId.
 */
package com.elrafen.ondeck.ui.adapters;

import com.elrafen.ondeck.entities.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActionMenuItem implements Serializable {
    private static final long serialVersionUID = 2504053398964995378L;
    private int id;
    private int parentId;
    private String title;
    private Constants.MENU_ITEMS type;
    private Constants.MENU_ITEMS parentType;
    /**
     * Final list owned by this node; the setters and clear calls change its contents but never
     * replace it.
     */
    private final ArrayList<ActionMenuItem> children = new ArrayList<>();

    /*** Constructors **/
    public ActionMenuItem(int id) {
        this.id = id;
    }

    public ActionMenuItem(int id, String title, Constants.MENU_ITEMS type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public ActionMenuItem(int id, String title, Constants.MENU_ITEMS type, ActionMenuItem parentActionItem) {
        this.id = id;
        this.title = title;
        this.type = type;
        // The parent must not be null. Only its id and type are copied; this item is not added to
        // the parent's children.
        setParentId(parentActionItem.getId());
        setParentType(parentActionItem.getType());
    }

    public ActionMenuItem(int id, String title, Constants.MENU_ITEMS type, List<ActionMenuItem> children) {
        this.id = id;
        this.title = title;
        this.type = type;
        // Each given child is changed to point at this item and then copied into the internal
        // list; duplicate types are not filtered here, unlike appendChildMenu.
        for (ActionMenuItem item : children) {
            item.setParentId(id);
            item.setParentType(type);
            this.children.add(item);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void resetChildren() {
        children.clear();
    }

    /**
     * Returns the live internal list, so changes made by callers alter this tree directly.
     */
    public List<ActionMenuItem> getChildren() {
        return children;
    }

    /**
     * Replaces the contents without stamping parent id or type and without the duplicate-type
     * check.
     */
    public void setChildren(List<ActionMenuItem> children) {
        this.children.clear();
        this.children.addAll(children);
    }

    /**
     * Throws NullPointerException when type was never set, as after the id-only constructor.
     */
    public int getTypeOrdinal() {
        return type.ordinal();
    }

    /**
     * Ignores this item's state and maps an ordinal back to its constant; an index outside the
     * enum's range throws ArrayIndexOutOfBoundsException.
     */
    public Constants.MENU_ITEMS getType(int typeIndex) {
        return Constants.MENU_ITEMS.values()[typeIndex];
    }

    public Constants.MENU_ITEMS getType() {
        return type;
    }

    public void setType(Constants.MENU_ITEMS type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public Constants.MENU_ITEMS getParentType() {
        return parentType;
    }

    public void setParentType(Constants.MENU_ITEMS parentType) {
        this.parentType = parentType;
    }

    /**
     * parentId defaults to 0, so items built without a parent count as top-level; a parent whose
     * id is 0 or negative also makes its children look top-level.
     */
    public boolean isChildMenu() {
        return parentId > 0;
    }

    public boolean isParentMenu() {
        return parentId == 0;
    }

    /**
     * Counts recursively: a node with two children, one of which has a single child, gives 1 + 1 +
     * (1 + 1) = 4.
     */
    public int getItemCount() {
        int countItem = 1;
        if (children.isEmpty()) {
            return countItem;
        } else {
            for (ActionMenuItem item : children) {
                countItem += item.getItemCount();
            }
        }
        return countItem;
    }

    public void appendChildMenu(ActionMenuItem item) {
        if (exist(item)) {
            return;
        }
        item.setParentType(this.getType());
        item.setParentId(this.getId());
        this.children.add(item);
    }

    public void appendChildMenu(ActionMenuItem item, int index) {
        if (exist(item)) {
            return;
        }
        item.setParentType(this.getType());
        item.setParentId(this.getId());
        // An index past the end appends instead of throwing; a negative index still throws from
        // ArrayList.add.
        if (index >= children.size()) {
            this.children.add(item);
            return;
        }
        this.children.add(index, item);
    }

    /**
     * Removes only the first child with this type; the break matters because continuing a for-each
     * after remove would throw ConcurrentModificationException.
     */
    public void removeChildMenu(Constants.MENU_ITEMS type) {
        for (ActionMenuItem actionMenuItem : children) {
            if (actionMenuItem.getType() == type) {
                this.children.remove(actionMenuItem);
                break;
            }
        }
    }

    /**
     * Each item's list position is used as its insert index, so without a reset the new items go
     * in front of the existing children; a skipped duplicate still uses up its index.
     */
    public void appendChilds(List<ActionMenuItem> childs, boolean isResetFirst) {
        if (isResetFirst) {
            children.clear();
        }
        for (int i = 0; i < childs.size(); ++i) {
            appendChildMenu(childs.get(i), i);
        }
    }

    private boolean exist(ActionMenuItem item) {
        for (ActionMenuItem actionMenuItem : children) {
            // Enum constants compare by identity; two null types also count as a match.
            if (actionMenuItem.getType() == item.getType()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "ActionMenuItem{" +
                "type=" + type +
                '}';
    }
}
