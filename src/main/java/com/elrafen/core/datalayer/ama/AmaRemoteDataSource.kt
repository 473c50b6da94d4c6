/*
 * Declares an interface with no members for implementers to satisfy.
 */
package com.elrafen.core.datalayer.ama

interface AmaRemoteDataSource {

}
