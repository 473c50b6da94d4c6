/*
 * Declares the method a Dagger component implements to inject the dependencies of
 * RegistrationPackagesFragment.
 */
package com.elrafen.ondeck.ui.fragments;

public interface RegistrationPackagesFragment_GeneratedInjector {
  void injectRegistrationPackagesFragment(RegistrationPackagesFragment registrationPackagesFragment);
}
