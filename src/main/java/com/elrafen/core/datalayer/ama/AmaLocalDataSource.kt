/*
 * Declares an empty interface, so implementers take on no obligations.
 */
package com.elrafen.core.datalayer.ama

interface AmaLocalDataSource {

}
