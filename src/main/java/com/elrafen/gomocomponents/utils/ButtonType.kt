/*
 * Button style choice with three values: NEUTRAL, LINK and IMPORTANT.
 */
package com.elrafen.gomocomponents.utils

enum class ButtonType {
    NEUTRAL,
    LINK,
    IMPORTANT
}
