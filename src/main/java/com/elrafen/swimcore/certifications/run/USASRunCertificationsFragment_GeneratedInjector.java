package com.elrafen.swimcore.certifications.run;

/**
 * Implemented by the fragment component to inject the fields of {@link USASRunCertificationsFragment}.
 */
public interface USASRunCertificationsFragment_GeneratedInjector {
  void injectUSASRunCertificationsFragment(USASRunCertificationsFragment uSASRunCertificationsFragment);
}
