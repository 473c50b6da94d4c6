/*
 * Remote-side type for the AdditionClassMemberDataSource lookups, adding no members of its own.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

interface AdditionClassMemberRemoteDataSource: AdditionClassMemberDataSource {
}
