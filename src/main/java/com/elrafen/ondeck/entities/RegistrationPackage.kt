/*
 * Holds a registration package's year, name, generation date and relative PDF and ZIP paths, and
 * builds absolute download URLs by prefixing the configured server URL.
 */
package com.elrafen.ondeck.entities

import com.elrafen.core.configs.URLConfiguration
import com.elrafen.ondeck.utilities.Utils
import java.util.Calendar
import java.util.Date

class RegistrationPackage : ODObject() {
    var year: Int=0
    var generatedDate: String? = null
    var name: String? = null
    var pdfUrl: String? = null
    var zipUrl: String? = null

    val fullZipUrl: String
        get() = "${URLConfiguration.getServerUrl()}/$zipUrl"

    val fullPdfUrl: String
        get() = "${URLConfiguration.getServerUrl()}/$pdfUrl"

    fun getGeneratedDateValue(): Date? {
        // A null or empty date gives the current time rather than null; otherwise the string is
        // parsed with the single yyyy-MM-dd pattern.
        return if (generatedDate.isNullOrEmpty()) Calendar.getInstance().time else Utils.stringToDate(generatedDate, arrayOf("yyyy-MM-dd"))
    }

    override fun equals(other: Any?): Boolean {
        // Two packages with the same name and generatedDate are equal; any other case falls back
        // to the parent's comparison.
        if (other is RegistrationPackage && name == other.name && generatedDate == other.generatedDate)
            return true
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Hashes only generatedDate and name, the two fields equals compares.
        var result = generatedDate?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    companion object {
        private const val serialVersionUID = -3963855213090008630L
    }
}
