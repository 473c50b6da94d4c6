/*
 * Declares the method that fills the @Inject members of a ReportsFragment.
 */
package com.elrafen.swimcore.reports;

public interface ReportsFragment_GeneratedInjector {
  void injectReportsFragment(ReportsFragment reportsFragment);
}
