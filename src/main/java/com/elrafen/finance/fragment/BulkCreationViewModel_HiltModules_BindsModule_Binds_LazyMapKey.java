package com.elrafen.finance.fragment;

/**
 * The lazy map key for a {@link ViewModel} annotated with {@link HiltViewModel}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BulkCreationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Name of the lazy key.
   */
  public static String lazyClassKeyName = "com.elrafen.finance.fragment.BulkCreationViewModel";

  // This field's type refers to the view model class so code shrinking keeps it. Lookup uses the
  // name string.
  static BulkCreationViewModel keepFieldType;
}
