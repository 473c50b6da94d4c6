/*
 * Joins AttndDataSource with the AMAAttndGetBasicInfoLocalDataSource contract, declaring no new
 * members.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

interface AttndLocalDataSource : AttndDataSource, AMAAttndGetBasicInfoLocalDataSource
