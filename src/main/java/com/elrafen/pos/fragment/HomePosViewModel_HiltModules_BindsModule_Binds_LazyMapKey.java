/*
 * Records HomePosViewModel's fully qualified class name as the string key of its lazy map entry.
 */
package com.elrafen.pos.fragment;

public final class HomePosViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
static  HomePosViewModel keepFieldType = null;  public static String lazyClassKeyName = "com.elrafen.pos.fragment.HomePosViewModel";
}
