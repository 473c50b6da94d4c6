package com.elrafen.swimcore.certifications.run;

public final class USASRunCertificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * The map key of USASRunCertificationsViewModel; it must stay equal to the class's fully qualified name.
   */
  public static String lazyClassKeyName = "com.elrafen.swimcore.certifications.run.USASRunCertificationsViewModel";

  static USASRunCertificationsViewModel keepFieldType;
}
