package com.elrafen.finance.model;

import java.io.Serializable;

/**
 * What the backend sends before a finance item is created (the requisite data of a finance
 * action): each action has its own subclass with its own lists and defaults.
 */
public class RequisiteData implements Serializable {
    private static final long serialVersionUID = 1L;
}
