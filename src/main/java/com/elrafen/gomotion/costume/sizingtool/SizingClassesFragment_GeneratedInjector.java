/*
 * Entry point a Hilt component implements to inject SizingClassesFragment's dependencies.
 */
package com.elrafen.gomotion.costume.sizingtool;

public interface SizingClassesFragment_GeneratedInjector {
  void injectSizingClassesFragment(SizingClassesFragment sizingClassesFragment);
}
