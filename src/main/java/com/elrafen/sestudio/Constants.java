/*
 * Sort options for a class's students, each with a fixed integer value and a settable descending
 * flag.
 */
package com.elrafen.sestudio;

public class Constants {
    public enum CLASS_STUDENTS_SORT_BY {
        CLASS(0),
        ALPHABETICALLY(1),
        GENDER(2),
        MEMBER_GROUP(3);

        private final int value;
        /**
         * Each constant is one shared instance, so this flag is seen by every user of that
         * constant.
         */
        private boolean isDescendingOrder;

        CLASS_STUDENTS_SORT_BY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean isDescendingOrder() {
            return isDescendingOrder;
        }

        public void setDescendingOrder(boolean descendingOrder) {
            isDescendingOrder = descendingOrder;
        }
    }
}
