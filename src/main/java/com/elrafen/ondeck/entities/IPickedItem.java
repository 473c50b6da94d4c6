package com.elrafen.ondeck.entities;

/**
 * An item that can be picked in a selector list (a class, a location, a roster group): its id,
 * the name shown in the list and the title shown once picked.
 */
public interface IPickedItem {
    Integer getItemId();

    String getItemName();

    String getNameTitle();
}
