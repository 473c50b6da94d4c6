/*
 * Settings row that shows a state through an optional resource, a colour and a text.
 */
package com.elrafen.ondeck.entities

class SettingStateItem(fieldKey: String, title: String, val stateRes: Int?, val stateColor: Int, val stateText: String) :
    SettingItem(fieldKey, title)
