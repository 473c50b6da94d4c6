/*
 * Remote practice source type; it adds no members to PracticeDataSource.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

interface PracticeRemoteDataSource : PracticeDataSource
