/*
 * Tells Dagger which implementation to supply for each of three mapper interfaces, so callers
 * depend only on the interface and Dagger constructs the implementation through its @Inject
 * constructor.
 */
package com.elrafen.core.mapper

import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapperImpl
import com.elrafen.core.mapper.mapperstate.AdditionStudentUIStateMapper
import com.elrafen.core.mapper.mapperstate.AdditionStudentUIStateMapperImpl
import com.elrafen.core.mapper.mapperstate.AttendeeUIStateMapper
import com.elrafen.core.mapper.mapperstate.AttendeeUIStateMapperImpl
import dagger.Binds
import dagger.Module

@Module
abstract class MapperDIModule {

    @Binds
    abstract fun provideAttendeeMapper(attendeeMapper: AttendeeUIStateMapperImpl): AttendeeUIStateMapper

    @Binds
    abstract fun provideAdditionStudentMapper(mapper: AdditionStudentUIStateMapperImpl): AdditionStudentUIStateMapper

    @Binds
    abstract fun provideAccountsMembersMapper(mapper: AccountsMembersInfoUIStateMapperImpl): AccountsMembersInfoUIStateMapper
}
