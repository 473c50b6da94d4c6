/*
 * Marks the network-backed source of slot instance attendance, with no extra members.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

interface SlotAttendanceDetailRemoteDataSource : SlotAttendanceDetailDataSource
