/*
 * Groups the AMAAttndGetBasicInfoDataSource lookups under one attendance type, adding nothing of
 * its own.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

interface AttndDataSource : AMAAttndGetBasicInfoDataSource
