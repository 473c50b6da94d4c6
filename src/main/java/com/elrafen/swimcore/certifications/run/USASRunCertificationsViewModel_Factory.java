package com.elrafen.swimcore.certifications.run;

import dagger.internal.Factory;

public final class USASRunCertificationsViewModel_Factory implements Factory<USASRunCertificationsViewModel> {
  @Override
  public USASRunCertificationsViewModel get() {
    return newInstance();
  }

  public static USASRunCertificationsViewModel_Factory create() {
    // No dependencies, so one shared factory is enough; get() still builds a new view model.
    return InstanceHolder.INSTANCE;
  }

  public static USASRunCertificationsViewModel newInstance() {
    return new USASRunCertificationsViewModel();
  }

  private static final class InstanceHolder {
    static final USASRunCertificationsViewModel_Factory INSTANCE = new USASRunCertificationsViewModel_Factory();
  }
}
