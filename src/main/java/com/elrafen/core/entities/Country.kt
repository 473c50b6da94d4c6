package com.elrafen.core.entities

import com.elrafen.core.utilities.CountryRegionUtils.Companion.CountryRegion
import java.io.Serializable

/**
 * A country of CountryRegionUtils' table: its name, ISO 3166 alpha-3 code, alpha-2 code and the
 * region (US, EU or Global) that decides the team's wording and consent rules.
 */
data class Country(
    val name: String,
    val alpha3: String,
    val alpha2: String,
    val regionCode: CountryRegion
) : Serializable
