/*
 * Builds a Coach from an AttendanceAccount by copying its properties over.
 */
package com.elrafen.core.entities;

public class Coach extends AttendanceAccount {
    public Coach(AttendanceAccount coach) {
        copyProperties(coach, Coach.this);
    }

    public void setNameTitle(String nameTitle) {
    }
}
