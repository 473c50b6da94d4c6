/*
 * Marker for the service-backed news source; it adds no members to NewsDataSource.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

interface NewsRemoteDataSource : NewsDataSource {
}
