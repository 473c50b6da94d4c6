/*
 * A single shared instance, so every empty reply is the same object.
 */
package com.elrafen.dataviews.services

object DataViewEmptyResponse : DataViewResponse()
