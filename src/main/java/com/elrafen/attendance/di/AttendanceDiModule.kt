/*
 * Tells Dagger which implementation to inject wherever one of these data-layer or dialog
 * interfaces is requested. Each Impl class must be something Dagger can build on its own.
 */
package com.elrafen.attendance.di

import com.elrafen.attendance.datalayer.AttendanceDetailRepository
import com.elrafen.attendance.datalayer.AttendanceDetailRepositoryImpl
import com.elrafen.attendance.datalayer.CalendarRemoteDataSource
import com.elrafen.attendance.datalayer.CalendarRemoteDataSourceImpl
import com.elrafen.attendance.dialog.RescheduleAttendanceStateMapper
import com.elrafen.attendance.dialog.RescheduleAttendanceStateMapperImpl

import dagger.Binds
import dagger.Module

@Module
abstract class AttendanceDiModule {

    @Binds
    abstract fun provideAttendanceDetailRepository(impl: AttendanceDetailRepositoryImpl): AttendanceDetailRepository

    @Binds
    abstract fun provideCalendarRemoteDataSource(impl: CalendarRemoteDataSourceImpl): CalendarRemoteDataSource

    @Binds
    abstract fun provideRescheduleStateMapper(impl: RescheduleAttendanceStateMapperImpl): RescheduleAttendanceStateMapper
}
