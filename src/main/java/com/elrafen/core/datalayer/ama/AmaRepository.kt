/*
 * Declares a marker-like interface that currently requires no methods whatsoever.
 */
package com.elrafen.core.datalayer.ama

interface AmaRepository {

}
