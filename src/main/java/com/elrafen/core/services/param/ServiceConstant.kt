/*
 * Shared page size; as a const, the value 20 is inlined wherever it is used.
 */
package com.elrafen.core.services.param

object ServiceConstant {
    const val PAGE_COUNT = 20
}
