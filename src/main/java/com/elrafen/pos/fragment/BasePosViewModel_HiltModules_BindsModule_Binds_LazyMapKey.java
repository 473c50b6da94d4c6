/*
 * Records BasePosViewModel's fully qualified class name as the string key of its lazy map entry.
 */
package com.elrafen.pos.fragment;

public final class BasePosViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
static  BasePosViewModel keepFieldType = null;  public static String lazyClassKeyName = "com.elrafen.pos.fragment.BasePosViewModel";
}
