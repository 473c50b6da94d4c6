/*
 * Holds the fully qualified class name used as the lazy map key for the BindsModule binding.
 */
package com.elrafen.ondeck.ui.fragments;

public final class RegistrationPackagesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.ondeck.ui.fragments.RegistrationPackagesViewModel";

  static RegistrationPackagesViewModel keepFieldType;
}
