/*
 * Gives the fully qualified class name used as BindsModule's lazy map key.
 */
package com.elrafen.swimcore.besttime.member;

public final class BestTimeSwimmersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BestTimeSwimmersViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.swimcore.besttime.member.BestTimeSwimmersViewModel";
}
