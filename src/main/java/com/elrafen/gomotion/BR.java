/*
 * Integer ids of bindable properties for data binding: _all is 0, agreement 1.
 */
package com.elrafen.gomotion;

public class BR {
  public static int _all = 0;

  public static int agreement = 1;
}
