/*
 * Declares one void method that receives a SlotAttendanceDetailFragment.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes;

public interface SlotAttendanceDetailFragment_GeneratedInjector {
  void injectSlotAttendanceDetailFragment(SlotAttendanceDetailFragment slotAttendanceDetailFragment);
}
