/*
 * Holds NewsViewModel's class name as the key-module's lazy map key.
 */
package com.elrafen.news;

public final class NewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.news.NewsViewModel";

  static NewsViewModel keepFieldType;
}
