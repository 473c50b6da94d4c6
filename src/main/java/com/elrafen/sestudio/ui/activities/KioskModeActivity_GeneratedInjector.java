/*
 * Declares the injection method for KioskModeActivity.
 */
package com.elrafen.sestudio.ui.activities;

public interface KioskModeActivity_GeneratedInjector {
  void injectKioskModeActivity(KioskModeActivity kioskModeActivity);
}
