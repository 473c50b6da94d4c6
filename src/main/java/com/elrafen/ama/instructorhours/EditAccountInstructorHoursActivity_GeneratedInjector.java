/*
 * Declares one method that a component implements to inject an EditAccountInstructorHoursActivity.
 */
package com.elrafen.ama.instructorhours;

public interface EditAccountInstructorHoursActivity_GeneratedInjector {
    void injectEditAccountInstructorHoursActivity(EditAccountInstructorHoursActivity editAccountInstructorHoursActivity);
}
