/*
 * Maps each registration status to a label string, a text color and an icon resource; the mapper
 * uppercases the label for its status text.
 */
package com.elrafen.ondeck.entities

import com.elrafen.core.R

/**
 * NotRegistered and Expired use the disabled icon, while the other three use the regular one.
 */
enum class USASRegStatus(val resourceId: Int, val colorId: Int, val drawableId: Int) {
    Current(R.string.label_current, R.color.primary_text_color, R.drawable.usa_swimming_icon),
    NotRegistered(R.string.label_not_registered, R.color.second_text_color, R.drawable.usa_swimming_disabled),
    ExpiringWithin90Days(R.string.label_expiring_within_90_days, R.color.usas_reg_expiring_within_90_days_status, R.drawable.usa_swimming_icon),
    Expired(R.string.label_expired, R.color.primary_red_text, R.drawable.usa_swimming_disabled),
    Registered(R.string.label_registered, R.color.primary_text_color, R.drawable.usa_swimming_icon);
}
