package com.elrafen.mainset.model;

import com.elrafen.ondeck.entities.ODObject;

/**
 * A model identified by its integer id (ODObject's id).
 */
public class IdObject extends ODObject {
}
