package com.elrafen.mainset.model;

/**
 * Base of the main set models (sets, videos, meet events, swimmers ...): an id object.
 */
public class BaseModelObject extends IdObject {
}
