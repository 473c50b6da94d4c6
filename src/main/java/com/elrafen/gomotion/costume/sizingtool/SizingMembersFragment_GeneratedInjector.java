/*
 * Entry point a Hilt component implements to inject SizingMembersFragment's dependencies.
 */
package com.elrafen.gomotion.costume.sizingtool;

public interface SizingMembersFragment_GeneratedInjector {
  void injectSizingMembersFragment(SizingMembersFragment sizingMembersFragment);
}
