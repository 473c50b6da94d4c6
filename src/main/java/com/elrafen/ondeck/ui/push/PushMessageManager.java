/*
 * Routes push messages to handlers by message type. A static initializer registers one instance of
 * each of five handlers, keyed by the string each returns from getMessageType.
 * handleWithDefaultAction looks up the matching handler, builds its primary action and runs it
 * against the main activity.
 */
package com.elrafen.ondeck.ui.push;

import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.PushMessage;

import java.util.HashMap;
import java.util.Map;

public class PushMessageManager {
    static private Map<String, IPushMessageHandler> handlerMap = new HashMap<String, IPushMessageHandler>();
    static {
        register(new PracticeSharingNotificationHandler());
        register(new ScrapBookSharingNotificationHandler());
        register(new NewPostNotificationHandler());
        register(new FeedReminderNotificationHandler());
        register(new VideoTaggingNotificationHandler());
    }

    private static void register(IPushMessageHandler pushMessageHandler) {
        // If two handlers return the same type, the later registration replaces the earlier one in
        // the map.
        handlerMap.put(pushMessageHandler.getMessageType(), pushMessageHandler);
    }

    public static IPushMessageHandler findHandler(PushMessage pushMessage) {
        if(pushMessage == null){
            return null;
        }
        // An unregistered or null message type yields null.
        return handlerMap.get(pushMessage.getMessageType());
    }

    /**
     * Does nothing and returns false when the message is null, no handler is registered for its
     * type, or the handler builds no primary action. Otherwise it runs the action and returns
     * true.
     */
    public static boolean handleWithDefaultAction(MainActivity activity, PushMessage pushMessage) {
        IPushMessageHandler handler = findHandler(pushMessage);
        if( handler == null ){
            return  false;
        }
        IPushMessageHandler.Action action = handler.getPrimaryAction(pushMessage);
        if( action == null ){
            return false;
        }
        action.handle(activity, pushMessage);
        return true;
    }
}
