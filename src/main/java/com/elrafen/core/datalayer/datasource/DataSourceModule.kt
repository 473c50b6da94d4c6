/*
 * Tells Dagger which implementation class to supply whenever code asks for one of the data source
 * interfaces, pairing each interface with its Impl class. Each @Binds method is abstract and only
 * aliases a type, so Dagger must be able to build every Impl class from some other binding, such
 * as an injectable constructor. Most features get a local and a remote pair; meet and point of
 * sale get only a remote binding, and user report gets a single binding with neither suffix.
 */
package com.elrafen.core.datalayer.datasource

import com.elrafen.core.datalayer.datasource.dsinterface.AMALocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AMALocalDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.AMARemoteDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AMARemoteDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionClassMemberLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionClassMemberLocalDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionClassMemberRemoteDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionClassMemberRemoteDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionPracticeSwimmerLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionPracticeSwimmerLocalDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionPracticeSwimmerRemoteDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionPracticeSwimmerRemoteDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.AttendanceLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AttendanceLocalDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.AttendanceRemoteDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AttendanceRemoteDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.AttndLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AttndLocalDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.AttndRemoteDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AttndRemoteDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.MeetRemoteDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.MeetRemoteDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.NewsLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.NewsLocalDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.NewsRemoteDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.NewsRemoteDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.PointOfSaleRemoteDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.PointOfSaleRemoteDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.PracticeLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.PracticeLocalDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.PracticeRemoteDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.PracticeRemoteDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.SendMessageLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.SendMessageLocalDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.SendMessageRemoteDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.SendMessageRemoteDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.SlotAttendanceDetailLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.SlotAttendanceDetailLocalDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.SlotAttendanceDetailRemoteDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.SlotAttendanceDetailRemoteDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.UserReportDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.UserReportDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.WorkoutLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.WorkoutLocalDataSourceImpl
import com.elrafen.core.datalayer.datasource.dsinterface.WorkoutRemoteDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.WorkoutRemoteDataSourceImpl

import dagger.Binds
import dagger.Module

@Module
abstract class DataSourceModule {

    /**
     * The parameter type must be a subtype of the return type, or Dagger rejects the binding at
     * compile time.
     */
    @Binds
    abstract fun provideAdditionClassMemberLocalDataSource(dataSource: AdditionClassMemberLocalDataSourceImpl): AdditionClassMemberLocalDataSource

    /**
     * Remote counterpart of the binding above; the two interfaces are separate keys, so both can
     * coexist.
     */
    @Binds
    abstract fun provideAdditionClassMemberRemoteDataSource(dataSource: AdditionClassMemberRemoteDataSourceImpl): AdditionClassMemberRemoteDataSource

    /**
     * Requests for the local practice-swimmer interface get its Impl, with whatever scope the
     * Impl's own binding declares.
     */
    @Binds
    abstract fun provideAdditionPracticeSwimmerLocalDataSource(dataSource: AdditionPracticeSwimmerLocalDataSourceImpl): AdditionPracticeSwimmerLocalDataSource

    /**
     * Binding this same interface a second time anywhere in the graph would be a duplicate-binding
     * error.
     */
    @Binds
    abstract fun provideAdditionPracticeSwimmerRemoteDataSource(dataSource: AdditionPracticeSwimmerRemoteDataSourceImpl): AdditionPracticeSwimmerRemoteDataSource

    /**
     * The parameter is named iml here; Dagger ignores parameter names, so it behaves like the
     * others.
     */
    @Binds
    abstract fun provideAmaLocalDataSource(iml: AMALocalDataSourceImpl): AMALocalDataSource

    /**
     * Remote counterpart of the AMA local binding, also taking its Impl through a parameter named
     * iml.
     */
    @Binds
    abstract fun provideAmaRemoteDataSource(iml: AMARemoteDataSourceImpl): AMARemoteDataSource

    /**
     * Local attendance data source; this interface is a different key from the Attnd interfaces
     * bound next.
     */
    @Binds
    abstract fun provideAttendanceLocalDataSource(dataSource: AttendanceLocalDataSourceImpl): AttendanceLocalDataSource

    /**
     * Remote attendance binding, paired with the local one above.
     */
    @Binds
    abstract fun provideAttendanceRemoteDataSource(dataSource: AttendanceRemoteDataSourceImpl): AttendanceRemoteDataSource

    /**
     * Attnd local binding; its key differs from AttendanceLocalDataSource, so both resolve
     * independently.
     */
    @Binds
    abstract fun provideAttndLocalDataSource(dataSource: AttndLocalDataSourceImpl): AttndLocalDataSource

    /**
     * Attnd remote binding, the counterpart of the local one above.
     */
    @Binds
    abstract fun provideAttndRemoteDataSource(dataSource: AttndRemoteDataSourceImpl): AttndRemoteDataSource

    /**
     * Meet has only this remote binding, so no local meet data source can be injected from this
     * module.
     */
    @Binds
    abstract fun provideMeetRemoteDataSource(iml: MeetRemoteDataSourceImpl): MeetRemoteDataSource

    /**
     * News local binding; consumers ask for the interface and never name the Impl.
     */
    @Binds
    abstract fun provideNewsLocalDataSource(dataSource: NewsLocalDataSourceImpl): NewsLocalDataSource

    /**
     * News remote binding, paired with the local one above.
     */
    @Binds
    abstract fun provideNewsRemoteDataSource(dataSource: NewsRemoteDataSourceImpl): NewsRemoteDataSource

    /**
     * Point of sale, like meet, is bound only on the remote side.
     */
    @Binds
    abstract fun providePosRemoteDataSource(dataSource: PointOfSaleRemoteDataSourceImpl): PointOfSaleRemoteDataSource

    /**
     * Practice local binding; changing the Impl here changes it for every consumer of the
     * interface.
     */
    @Binds
    abstract fun providePracticeLocalDataSource(dataSource: PracticeLocalDataSourceImpl): PracticeLocalDataSource

    /**
     * Practice remote binding, paired with the local one above.
     */
    @Binds
    abstract fun providePracticeRemoteDataSource(dataSource: PracticeRemoteDataSourceImpl): PracticeRemoteDataSource

    /**
     * Send-message local binding; Dagger resolves the Impl's own dependencies when it builds it.
     */
    @Binds
    abstract fun provideSendMessageLocalDataSource(dataSource: SendMessageLocalDataSourceImpl): SendMessageLocalDataSource

    /**
     * Send-message remote binding, paired with the local one above.
     */
    @Binds
    abstract fun provideSendMessageRemoteDataSource(dataSource: SendMessageRemoteDataSourceImpl): SendMessageRemoteDataSource

    /**
     * Slot attendance detail local binding, separate from both attendance families above.
     */
    @Binds
    abstract fun provideSlotAttendanceDetailLocalDataSource(dataSource: SlotAttendanceDetailLocalDataSourceImpl): SlotAttendanceDetailLocalDataSource

    /**
     * Slot attendance detail remote binding, paired with the local one above.
     */
    @Binds
    abstract fun provideSlotAttendanceDetailRemoteDataSource(dataSource: SlotAttendanceDetailRemoteDataSourceImpl): SlotAttendanceDetailRemoteDataSource

    /**
     * User report gets one binding with no local or remote split.
     */
    @Binds
    abstract fun provideUserReportDataSource(dataSource: UserReportDataSourceImpl): UserReportDataSource

    /**
     * Bindings run in alphabetical order of method name; Dagger does not depend on that order.
     */
    @Binds
    abstract fun provideWorkoutLocalDataSource(dataSource: WorkoutLocalDataSourceImpl): WorkoutLocalDataSource

    /**
     * Workout remote binding, the last of the local and remote pairs.
     */
    @Binds
    abstract fun provideWorkoutRemoteDataSource(dataSource: WorkoutRemoteDataSourceImpl): WorkoutRemoteDataSource

}
