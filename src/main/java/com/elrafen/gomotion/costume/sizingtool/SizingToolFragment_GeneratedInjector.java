/*
 * Entry point a Hilt component implements to inject SizingToolFragment's dependencies.
 */
package com.elrafen.gomotion.costume.sizingtool;

public interface SizingToolFragment_GeneratedInjector {
  void injectSizingToolFragment(SizingToolFragment sizingToolFragment);
}
