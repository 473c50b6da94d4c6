/*
 * Dagger module that tells the graph which implementation to build whenever an interface is
 * injected. Each abstract @Binds method takes the implementation as its parameter and returns the
 * interface, so injecting the return type gives an instance of the parameter type. Dagger builds
 * each implementation itself, so every bound class needs an injectable constructor, like
 * SuspendJobRepositoryImpl's @Inject constructor. These methods carry no scope annotation, so each
 * interface gets whatever scope its implementation class declares. To switch implementations,
 * change the parameter type; binding the same interface twice in one component fails at compile
 * time.
 */
package com.elrafen.core.datalayer.repository

import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.datalayer.repository.repointerface.AMARepositoryImpl
import com.elrafen.core.datalayer.repository.repointerface.AdditionClassMemberRepository
import com.elrafen.core.datalayer.repository.repointerface.AdditionClassMemberRepositoryImpl
import com.elrafen.core.datalayer.repository.repointerface.AdditionSwimmerRepository
import com.elrafen.core.datalayer.repository.repointerface.AdditionSwimmerRepositoryImpl
import com.elrafen.core.datalayer.repository.repointerface.AttendanceRepository
import com.elrafen.core.datalayer.repository.repointerface.AttendanceRepositoryImpl
import com.elrafen.core.datalayer.repository.repointerface.AttndRepository
import com.elrafen.core.datalayer.repository.repointerface.AttndRepositoryImpl
import com.elrafen.core.datalayer.repository.repointerface.MeetRepository
import com.elrafen.core.datalayer.repository.repointerface.MeetRepositoryImpl
import com.elrafen.core.datalayer.repository.repointerface.NewsRepository
import com.elrafen.core.datalayer.repository.repointerface.NewsRepositoryImpl
import com.elrafen.core.datalayer.repository.repointerface.PointOfSaleRepository
import com.elrafen.core.datalayer.repository.repointerface.PointOfSaleRepositoryImpl
import com.elrafen.core.datalayer.repository.repointerface.PracticeRepository
import com.elrafen.core.datalayer.repository.repointerface.PracticeRepositoryImpl
import com.elrafen.core.datalayer.repository.repointerface.SendMessageRepository
import com.elrafen.core.datalayer.repository.repointerface.SendMessageRepositoryImpl
import com.elrafen.core.datalayer.repository.repointerface.SlotAttendanceDetailRepository
import com.elrafen.core.datalayer.repository.repointerface.SlotAttendanceDetailRepositoryImpl
import com.elrafen.core.datalayer.repository.repointerface.UserReportRepository
import com.elrafen.core.datalayer.repository.repointerface.UserReportRepositoryImpl
import com.elrafen.core.datalayer.repository.repointerface.WorkoutRepository
import com.elrafen.core.datalayer.repository.repointerface.WorkoutRepositoryImpl
import com.elrafen.core.mapper.mapperstate.SendMessageUIStateMapper
import com.elrafen.core.mapper.mapperstate.SendMessageUIStateMapperImpl

import dagger.Binds
import dagger.Module

/**
 * No code calls these methods and only Dagger's annotation processor reads them, so the unused
 * warning is suppressed.
 */
@Suppress("unused")
@Module
abstract class RepositoryModule {
    /**
     * Dagger ignores method and parameter names, so names such as iml or imp have no effect on the
     * binding.
     */
    @Binds
    abstract fun providePracticeRepository(iml: PracticeRepositoryImpl): PracticeRepository

    @Binds
    abstract fun provideAmaRepository(iml: AMARepositoryImpl): AMARepository

    @Binds
    abstract fun provideAttndRepository(imp: AttndRepositoryImpl): AttndRepository

    @Binds
    abstract fun provideMeetRepository(iml: MeetRepositoryImpl): MeetRepository

    @Binds
    abstract fun provideNewsRepository(repository: NewsRepositoryImpl): NewsRepository

    @Binds
    abstract fun provideWorkoutRepository(iml: WorkoutRepositoryImpl): WorkoutRepository

    @Binds
    abstract fun provideUserReportRepository(imp: UserReportRepositoryImpl): UserReportRepository

    @Binds
    abstract fun providePosRepository(impl: PointOfSaleRepositoryImpl): PointOfSaleRepository

    /**
     * Bound here with the repositories even though it is a UI-state mapper, so it comes from the
     * same component.
     */
    @Binds
    abstract fun provideSendMessageUIStateMapper(mapper: SendMessageUIStateMapperImpl): SendMessageUIStateMapper

    @Binds
    abstract fun provideSendMessageRepository(repository: SendMessageRepositoryImpl): SendMessageRepository

    @Binds
    abstract fun provideAdditionClassMemberRepository(repository: AdditionClassMemberRepositoryImpl): AdditionClassMemberRepository

    /**
     * The method name mentions practice members, but the binding is fixed only by the types
     * AdditionSwimmerRepository and AdditionSwimmerRepositoryImpl.
     */
    @Binds
    abstract fun provideAdditionPracticeMemberRepository(repository: AdditionSwimmerRepositoryImpl): AdditionSwimmerRepository

    @Binds
    abstract fun provideSlotAttendanceDetailRepository(repository: SlotAttendanceDetailRepositoryImpl): SlotAttendanceDetailRepository

    @Binds
    abstract fun provideAttendanceDetailRepository(repository: AttendanceRepositoryImpl): AttendanceRepository

    /**
     * Needs no import because SuspendJobRepositoryImpl and its interface are in this package.
     */
    @Binds
    abstract fun provideSuspendJobRepository(repository: SuspendJobRepositoryImpl): SuspendJobRepository
}
