package com.elrafen.swimcore.certifications;

/**
 * Implemented by the fragment component to inject the fields of {@link USASCertificationFragment}.
 */
public interface USASCertificationFragment_GeneratedInjector {
  void injectUSASCertificationFragment(USASCertificationFragment uSASCertificationFragment);
}
