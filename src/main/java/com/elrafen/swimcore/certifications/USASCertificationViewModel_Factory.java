package com.elrafen.swimcore.certifications;

import dagger.internal.Factory;

public final class USASCertificationViewModel_Factory implements Factory<USASCertificationViewModel> {
  @Override
  public USASCertificationViewModel get() {
    return newInstance();
  }

  public static USASCertificationViewModel_Factory create() {
    // No dependencies, so one shared factory is enough; get() still builds a new view model.
    return InstanceHolder.INSTANCE;
  }

  public static USASCertificationViewModel newInstance() {
    return new USASCertificationViewModel();
  }

  private static final class InstanceHolder {
    static final USASCertificationViewModel_Factory INSTANCE = new USASCertificationViewModel_Factory();
  }
}
