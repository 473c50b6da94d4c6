/*
 * Hands Dagger one instance for each of fourteen service interfaces, each built by passing that
 * interface's class object to ServiceFactory.get. The methods take no parameters and keep no
 * state, so no binding here depends on another and their order does not matter. Anything the graph
 * injects as one of these interfaces comes from here, so a second provider of the same type
 * elsewhere in the graph would clash with these.
 */
package com.elrafen.core.datalayer

import com.elrafen.core.services.IAttndMessagingService
import com.elrafen.core.services.IAttndService
import com.elrafen.core.services.IClassAttendanceService
import com.elrafen.core.services.ILocationIntegrationService
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IPracticeService
import com.elrafen.mainset.service.IReportsService
import com.elrafen.mainset.service.IWorkoutService
import com.elrafen.ondeck.services.IAMAService
import com.elrafen.ondeck.services.IAttendanceService
import com.elrafen.ondeck.services.IEmailService
import com.elrafen.ondeck.services.IMeetService
import com.elrafen.ondeck.services.IUserService
import com.elrafen.pos.service.ICoreService
import com.elrafen.pos.service.IPosService

import dagger.Module
import dagger.Provides

/**
 * The module is a concrete class with instance methods, so Dagger needs an instance of it, which
 * it can create itself through the no-argument constructor.
 */
@Module
class ServiceProviderModule {

    /**
     * No scope annotation is present, so Dagger calls each of these methods again for every
     * injection request.
     */
    @Provides
    fun provideIAMAService(): IAMAService {
        return ServiceFactory.get(IAMAService::class.java)
    }

    @Provides
    fun provideIUserService(): IUserService {
        return ServiceFactory.get(IUserService::class.java)
    }

    @Provides
    fun provideClassAttendanceService(): IClassAttendanceService {
        return ServiceFactory.get(IClassAttendanceService::class.java)
    }

    @Provides
    fun provideAttendanceService(): IAttendanceService {
        return ServiceFactory.get(IAttendanceService::class.java)
    }

    @Provides
    fun provideAttndService(): IAttndService {
        return ServiceFactory.get(IAttndService::class.java)
    }

    @Provides
    fun provideAttndMessagingService(): IAttndMessagingService {
        return ServiceFactory.get(IAttndMessagingService::class.java)
    }


    @Provides
    fun provideMeetService(): IMeetService {
        return ServiceFactory.get(IMeetService::class.java)
    }

    @Provides
    fun provideEmailService(): IEmailService {
        return ServiceFactory.get(IEmailService::class.java)
    }

    @Provides
    fun providePracticeService(): IPracticeService {
        return ServiceFactory.get(IPracticeService::class.java)
    }

    @Provides
    fun provideWorkoutService(): IWorkoutService {
        return ServiceFactory.get(IWorkoutService::class.java)
    }

    /**
     * Dagger keys this binding on the return type IReportsService, not on the method name.
     */
    @Provides
    fun provideReportService(): IReportsService {
        return ServiceFactory.get(IReportsService::class.java)
    }

    @Provides
    fun providePosService(): IPosService {
        return ServiceFactory.get(IPosService::class.java)
    }

    @Provides
    fun provideCoreService(): ICoreService {
        return ServiceFactory.get(ICoreService::class.java)
    }

    @Provides
    fun provideLocationIntegrationService(): ILocationIntegrationService {
        return ServiceFactory.get(ILocationIntegrationService::class.java)
    }
}
