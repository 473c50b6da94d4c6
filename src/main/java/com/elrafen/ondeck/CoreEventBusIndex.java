/*
 * Precomputed EventBus subscriber index: a static map from subscriber class to its subscriber
 * method info, filled once when the class loads, so EventBus can look subscribers up instead of
 * scanning their classes by reflection. Each of the four registered classes declares one "onEvent"
 * method, taking either an EBMeetEntry or an EBMessage. The static block registers the entries
 * through putIndex, and getSubscriberInfo serves lookups from the same map.
 */
package com.elrafen.ondeck;

import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.EBMessage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class CoreEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The boolean true is the shouldCheckSuperclass flag, so EventBus also looks up subscriber
        // info for this class's superclasses.
        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.ui.fragments.ReportsIntensityFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.swimcore.meet.entries.events.MeetEntriesEventMeetListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.swimcore.meet.entries.relays.MeetEntriesRelayEventMeetListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMeetEntry.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.elrafen.ondeck.activities.VideoProducerCameraActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EBMessage.class),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Entries are keyed by the subscriber class, so registering the same class twice keeps
        // only the later info.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class that was never registered gets null, which tells EventBus the index holds
        // nothing for it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
