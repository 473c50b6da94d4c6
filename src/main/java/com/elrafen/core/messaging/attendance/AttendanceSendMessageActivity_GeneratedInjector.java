/*
 * Declares the method Hilt calls to inject dependencies into an AttendanceSendMessageActivity.
 */
package com.elrafen.core.messaging.attendance;

public interface AttendanceSendMessageActivity_GeneratedInjector {
  void injectAttendanceSendMessageActivity(AttendanceSendMessageActivity attendanceSendMessageActivity);
}
