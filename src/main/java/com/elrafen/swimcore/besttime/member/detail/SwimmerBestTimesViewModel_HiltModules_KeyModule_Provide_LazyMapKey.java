/*
 * Supplies the fully qualified view model class name keying KeyModule's lazy map entry.
 */
package com.elrafen.swimcore.besttime.member.detail;

public final class SwimmerBestTimesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SwimmerBestTimesViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.swimcore.besttime.member.detail.SwimmerBestTimesViewModel";
}
