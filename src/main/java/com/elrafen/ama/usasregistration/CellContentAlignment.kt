/*
 * Associates each cell alignment choice with a fixed integer code held in value.
 */
package com.elrafen.ama.usasregistration

enum class CellContentAlignment(val value: Int) {
    RIGHT(3),
    LEFT(2),
    CENTER(4)
}
