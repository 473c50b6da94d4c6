/*
 * Declares the method Hilt calls to inject dependencies into a MessageTypeSelectionBTSFragment.
 */
package com.elrafen.core.messaging.messagetype;

public interface MessageTypeSelectionBTSFragment_GeneratedInjector {
  void injectMessageTypeSelectionBTSFragment(MessageTypeSelectionBTSFragment messageTypeSelectionBTSFragment);
}
