/*
 * Feeds a filter adapter the course list given at construction; allItems returns that same list on
 * every call.
 */
package com.elrafen.swimcore.workouts

import com.elrafen.mainset.ui.adapter.FilterSourceAdapter
import com.elrafen.ondeck.entities.Course

class CourseFilterSourceAdapter(private val sourceCourses: List<Course>): FilterSourceAdapter<Course>() {
    override fun allItems(): List<Course> {
        return sourceCourses
    }
}
