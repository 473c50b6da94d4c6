/*
 * Holds the class-name string used as the lazy map key for BindsModule's entry. It also has a
 * static field typed as the view model, which keeps a reference to that type.
 */
package com.elrafen.gomotion.costume.sizingwizard;

public final class MemberSizingWizardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MemberSizingWizardViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardViewModel";
}
