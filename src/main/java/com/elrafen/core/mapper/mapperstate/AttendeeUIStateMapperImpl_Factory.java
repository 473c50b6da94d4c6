/*
 * Provides AttendeeUIStateMapperImpl objects. get calls newInstance, which constructs a new mapper
 * each time with no dependencies.
 */
package com.elrafen.core.mapper.mapperstate;

import dagger.internal.Factory;

public final class AttendeeUIStateMapperImpl_Factory implements Factory<AttendeeUIStateMapperImpl> {
  @Override
  public AttendeeUIStateMapperImpl get() {
    return newInstance();
  }

  public static AttendeeUIStateMapperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AttendeeUIStateMapperImpl newInstance() {
    return new AttendeeUIStateMapperImpl();
  }

  /**
   * Built on the first call to create through class initialization, so only one factory instance
   * exists.
   */
  private static final class InstanceHolder {
    static final AttendeeUIStateMapperImpl_Factory INSTANCE = new AttendeeUIStateMapperImpl_Factory();
  }
}
