/*
 * Routes lifecycle events passed to callMethods onto the matching no-argument methods of the
 * wrapped BaseActivityObserver. Resume, pause, start, stop and create each map to one receiver
 * method, and any other event does nothing.
 */
package com.elrafen.ondeck.ui.observers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseActivityObserver_LifecycleAdapter implements GeneratedAdapter {

  /**
   * Receiver fixed at construction; every dispatched call goes to this one observer.
   */
  final BaseActivityObserver mReceiver;

  BaseActivityObserver_LifecycleAdapter(BaseActivityObserver receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Calls flagged as any-event dispatch return at once, so only the specific events below reach
    // the receiver.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // With a logger, the method runs only if approveCall agrees for this name; without a logger
      // it always runs.
      if (!hasLogger || logger.approveCall("onActivityResumed", 1)) {
        mReceiver.onActivityResumed();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onActivityPaused", 1)) {
        mReceiver.onActivityPaused();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onActivityStarted", 1)) {
        mReceiver.onActivityStarted();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onActivityStopped", 1)) {
        mReceiver.onActivityStopped();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onActivityCreated", 1)) {
        mReceiver.onActivityCreated();
      }
    }
  }
}
