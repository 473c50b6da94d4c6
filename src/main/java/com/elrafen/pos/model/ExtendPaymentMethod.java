/*
 * Declares no fields or methods of its own.
 */
package com.elrafen.pos.model;

public class ExtendPaymentMethod {
}
