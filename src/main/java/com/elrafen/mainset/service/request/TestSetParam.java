package com.elrafen.mainset.service.request;

/**
 * Which test set result to read: the set's order in the workout, the practice schedule, the set
 * swims and the workout, each as text.
 */
public final class TestSetParam extends BaseParam {
    static {
        appendSupportKey("order_in_workout", String.class);
        appendSupportKey("practice_schedule_id", String.class);
        appendSupportKey("set_swims_id", String.class);
        appendSupportKey("workout_id", String.class);
    }
}
