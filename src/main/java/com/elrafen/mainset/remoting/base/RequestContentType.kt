package com.elrafen.mainset.remoting.base

/**
 * Content type of an endpoint's request body; without it a call is sent form-url-encoded.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RequestContentType(val contentType: ContentType)
