/*
 * Local point-of-sale source; it declares nothing beyond PointOfSaleDataSource.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

interface PointOfSaleLocalDataSource : PointOfSaleDataSource {
}
