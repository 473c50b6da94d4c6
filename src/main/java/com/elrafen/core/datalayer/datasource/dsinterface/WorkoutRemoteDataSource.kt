/*
 * Names the remote variant of WorkoutDataSource without adding any members.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

interface WorkoutRemoteDataSource: WorkoutDataSource
