/*
 * Annual fee and kit dates for one record, each with a nullable expiry flag.
 */
package com.elrafen.core.models

import java.util.Date

data class AnnualFeeDateResponse(
   val id: Long,
   val annualFeeDate: Date?,
   val annualFeeDateExpired: Boolean?,
   val annualKitDate: Date?,
   val annualKitDateExpired: Boolean?)
