/*
 * Supplies ICalendarService from ServiceFactory. With no scope declared, the factory is called on
 * each injection.
 */
package com.elrafen.attendance.di

import com.elrafen.core.services.ICalendarService
import com.elrafen.mainset.remoting.ServiceFactory

import dagger.Module
import dagger.Provides

@Module
class AttendanceServiceModule {
    @Provides
    fun provideCalendarServer(): ICalendarService {
        return ServiceFactory.get(ICalendarService::class.java)
    }
}
