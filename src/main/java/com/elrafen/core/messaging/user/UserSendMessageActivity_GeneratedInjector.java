/*
 * Member-injection entry point: one method that receives the UserSendMessageActivity to inject.
 */
package com.elrafen.core.messaging.user;

public interface UserSendMessageActivity_GeneratedInjector {
  void injectUserSendMessageActivity(UserSendMessageActivity userSendMessageActivity);
}
