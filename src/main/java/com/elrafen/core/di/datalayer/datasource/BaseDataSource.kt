/*
 * Declares an abstract base class holding no members or constructor parameters.
 */
package com.elrafen.core.di.datalayer.datasource

abstract class BaseDataSource {
}
