/*
 * Holds one value of any type T, nullable when T is.
 */
package com.elrafen.dataviews.services

class SuccessResult<T>(val data: T) : ServiceResult()
