/*
 * Hands Dagger AdditionStudentUIStateMapperImpl objects. get goes through newInstance to the
 * no-argument constructor, so a fresh mapper is built on each call.
 */
package com.elrafen.core.mapper.mapperstate;

import dagger.internal.Factory;

public final class AdditionStudentUIStateMapperImpl_Factory implements Factory<AdditionStudentUIStateMapperImpl> {
  @Override
  public AdditionStudentUIStateMapperImpl get() {
    return newInstance();
  }

  /**
   * Returns one shared factory, since it holds no state and can serve every request.
   */
  public static AdditionStudentUIStateMapperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdditionStudentUIStateMapperImpl newInstance() {
    return new AdditionStudentUIStateMapperImpl();
  }

  private static final class InstanceHolder {
    static final AdditionStudentUIStateMapperImpl_Factory INSTANCE = new AdditionStudentUIStateMapperImpl_Factory();
  }
}
