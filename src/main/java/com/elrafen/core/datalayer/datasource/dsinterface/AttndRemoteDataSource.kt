/*
 * Marks the service-backed attendance source; it declares nothing beyond AttndDataSource.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

interface AttndRemoteDataSource : AttndDataSource
