/*
 * Loads the app's navigation menu from the bundled menu.json asset into a tree of MainNavMenuItem
 * objects and tracks which item is active. Loading parses the JSON with Gson, stamps every item
 * with its path of child positions, and picks the default active item from those flagged active in
 * the file. Afterwards an item can be found from a comma-separated path string and made active,
 * and the top-level "Switch Team" item can be shown with the current team's name or hidden.
 * loadMenuItems has to run first, because the lookups read navMenuItems and the paths it assigns.
 */
package com.elrafen.mainset.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.entities.Team;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MainNavMenu {

    /**
     * TypeToken keeps the generic element type at runtime, so Gson builds MainNavMenuItem objects
     * rather than plain maps.
     */
    private static final Type NAV_MENU_LIST_TYPE = new TypeToken<List<MainNavMenuItem>>() {
    }.getType();
    private boolean isLoaded = false;
    private List<MainNavMenuItem> navMenuItems;
    private MainNavMenuItem activeMenuItem;
    /**
     * Cached position of the Switch Team item among the top-level items; -1 means it has not been
     * found yet.
     */
    private int switchTeamMenuIndex = -1;

    public boolean isLoaded() {
        return isLoaded;
    }

    public List<MainNavMenuItem> getNavMenuItems() {
        return navMenuItems;
    }

    public List<MainNavMenuItem> loadMenuItems() {

        String json;
        try {
            InputStream is = CoreAppService.getInstance().getApplication().getAssets().open("menu.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            // On a read failure the method returns null and leaves isLoaded and any earlier items
            // unchanged.
            return null;
        }
        Gson gson = new Gson();
        // Gson returns null for empty input, and in that case nothing is marked loaded.
        navMenuItems = gson.fromJson(json, NAV_MENU_LIST_TYPE);
        if (navMenuItems != null) {
            isLoaded = true;
            int size = navMenuItems.size();
            for (int i = 0; i < size; i++) {
                MainNavMenuItem item = navMenuItems.get(i);
                // Top-level item i gets the path [i]; setIndex extends the path for each level
                // below.
                setIndex(item, i);
                checkDefaultActiveMenuItem(item);
            }
        }
        return navMenuItems;
    }

    /**
     * Recursively gives each item the positions leading to it. For example, the second sub-item of
     * the first top-level item gets [0, 1], and that sub-item's third child gets [0, 1, 2]. A new
     * array is built for each child, so siblings never share one path array.
     */
    private void setIndex(MainNavMenuItem m, int... parentIndex) {
        m.setIndex(parentIndex);
        List<MainNavMenuItem> subMenuItems = m.getSubItems();
        if (subMenuItems != null) {
            int size = subMenuItems.size();
            for (int i = 0; i < size; i++) {
                int[] tmpIndex = new int[parentIndex.length + 1];
                System.arraycopy(parentIndex, 0, tmpIndex, 0, parentIndex.length);
                tmpIndex[tmpIndex.length - 1] = i;
                setIndex(subMenuItems.get(i), tmpIndex);
            }
        }
    }

    /**
     * An item flagged active in the JSON becomes the active item and replaces any earlier one.
     * Children of an unflagged item are searched only while nothing is active yet, so a flagged
     * top-level item found later still wins over an earlier one.
     */
    private void checkDefaultActiveMenuItem(MainNavMenuItem item) {
        if (item.isActive()) {
            setActiveMenuItem(item);
        } else {
            if (getActiveMenuItem() == null) {
                List<MainNavMenuItem> subItems = item.getSubItems();
                if (subItems != null) {
                    for (MainNavMenuItem subItem : subItems) {
                        checkDefaultActiveMenuItem(subItem);
                    }
                }
            }
        }
    }

    public MainNavMenuItem getSwitchTeamMenu() {
        // The search repeats on each call until it finds a match; after that the cached index is
        // reused.
        if (switchTeamMenuIndex == -1) {
            int size;
            if (navMenuItems == null) {
                size = 0;
            } else {
                size = navMenuItems.size();
            }

            // Scans the top-level items from the last one backwards, so if several share the title
            // the last one is used; sub-items are never checked.
            while (size-- > 0) {
                if ("Switch Team".equals(navMenuItems.get(size).getTitle())) {
                    switchTeamMenuIndex = size;
                    break;
                }
            }
        }
        return switchTeamMenuIndex == -1 ? null : navMenuItems.get(switchTeamMenuIndex);
    }

    public boolean updateCurrentTeam(Team currentTeam) {
        MainNavMenuItem switchTeamMenu = getSwitchTeamMenu();
        if (switchTeamMenu == null) {
            return false;
        }
        switchTeamMenu.setDescription(currentTeam.getName());
        switchTeamMenu.setHidden(false);
        // getIndex()[0] is the item's top-level position set during loading, so this writes the
        // same item back into its own slot.
        navMenuItems.set(switchTeamMenu.getIndex()[0], switchTeamMenu);
        return true;
    }

    public boolean hideSwitchTeamMenu() {
        MainNavMenuItem item = getSwitchTeamMenu();
        if (item == null) {
            return false;
        }
        item.setHidden(true);
        navMenuItems.set(item.getIndex()[0], item);
        return true;
    }

    public MainNavMenuItem getActiveMenuItem() {
        return activeMenuItem;
    }

    public void setActiveMenuItem(MainNavMenuItem item) {
        if (activeMenuItem != null) {
            activeMenuItem.setIsActive(false);
        }
        item.setIsActive(true);
        activeMenuItem = item;
    }

    public MainNavMenuItem getMenuItem(String actionIndex) {
        // Expects the form produced by getIndexAsString, e.g. "0,2". String.split takes a regex,
        // which works here because a comma is not a metacharacter.
        String[] strIndex = actionIndex.split(String.valueOf(MainNavMenuItem.INDEX_SEPARATOR));
        int[] index = new int[strIndex.length];
        try {
            for (int i = 0; i < strIndex.length; i++) {
                index[i] = Integer.parseInt(strIndex[i]);
            }
        } catch (Throwable e) {
            // Any part that is not an integer yields null; this includes the single empty part
            // that blank input splits into.
            return null;
        }

        // A title-less placeholder whose children are the top-level items lets the loop treat
        // every level alike. For "0,2" the loop steps to top-level item 0, then to its sub-item 2.
        MainNavMenuItem parent = new MainNavMenuItem(null);
        parent.setSubItems(navMenuItems);
        for (int i = 0; i < index.length; i++) {
            List<MainNavMenuItem> subItems = parent == null ? null : parent.getSubItems();
            if (subItems == null) {
                // Returns null when the path goes deeper than the tree.
                return null;
            }
            parent = subItems.get(index[i]);
        }
        return parent;
    }

    public void setActiveMenuItem(String actionIndex) {
        if (!StringUtils.isBlank(actionIndex)) {
            MainNavMenuItem item = getMenuItem(actionIndex);

            // Only items that received a path during loading can become active.
            if (item != null && item.getIndex() != null) {
                setActiveMenuItem(item);
            }
        }
    }
}
