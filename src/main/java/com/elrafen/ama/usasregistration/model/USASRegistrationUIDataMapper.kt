/*
 * Contract for converting a list of source records into registration grid rows.
 */
package com.elrafen.ama.usasregistration.model

interface USASRegistrationUIDataMapper<T>{
    fun toUIRegistrionData(list: List<T>): List<USASRegistrationUIData>
}
