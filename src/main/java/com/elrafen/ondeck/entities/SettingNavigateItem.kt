/*
 * Settings row that adds a start icon resource, which is 0 by default.
 */
package com.elrafen.ondeck.entities

class SettingNavigateItem(fieldKey: String, title: String, val startIconRes: Int = 0) :
    SettingItem(fieldKey, title)
