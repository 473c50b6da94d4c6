/*
 * Defines two list modes, CURRENT and ARCHIVE, as plain constants.
 */
package com.elrafen.core.utilities

enum class NewsListMode {
    CURRENT,
    ARCHIVE,
}
