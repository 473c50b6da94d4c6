package com.elrafen.mainset.ui.views.content.event;

/**
 * Posted on the EventBus when a model shown in lists (a practice, a scrapbook) has been changed,
 * so that every list showing it refreshes that row. Carries the model's id, what happened to it
 * and, set by the subclass, the model itself.
 */
public class BaseModelChangeEvent<T> {

    public enum ChangeMode {
        Modified
    }

    protected final int modelId;
    protected final ChangeMode mode;
    protected T model;

    public BaseModelChangeEvent(int modelId, ChangeMode mode) {
        this.modelId = modelId;
        this.mode = mode;
    }

    public T getModel() {
        return model;
    }
}
