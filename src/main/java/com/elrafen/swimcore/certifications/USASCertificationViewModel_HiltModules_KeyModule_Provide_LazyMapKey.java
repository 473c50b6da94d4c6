package com.elrafen.swimcore.certifications;

public final class USASCertificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * The map key of USASCertificationViewModel; it must stay equal to the class's fully qualified name.
   */
  public static String lazyClassKeyName = "com.elrafen.swimcore.certifications.USASCertificationViewModel";

  static USASCertificationViewModel keepFieldType;
}
