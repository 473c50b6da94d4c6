package com.elrafen.finance.dialog;

/**
 * The lazy map key for a {@link ViewModel} annotated with {@link HiltViewModel}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FinanceRefundResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Name of the lazy key.
   */
  public static String lazyClassKeyName = "com.elrafen.finance.dialog.FinanceRefundResultViewModel";

  // This field's type refers to the view model class so code shrinking keeps it. Lookup uses the
  // name string.
  static FinanceRefundResultViewModel keepFieldType;
}
