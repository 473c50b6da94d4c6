/*
 * FilterOption subtype for lesson locations, built empty or from an id and name.
 */
package com.elrafen.ondeck.entities

class LessonLocationOption : FilterOption {
    constructor() : super()

    constructor(id: Int, name: String?) : super(id, name)
}
