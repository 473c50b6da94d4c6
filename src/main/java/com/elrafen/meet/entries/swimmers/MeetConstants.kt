package com.elrafen.meet.entries.swimmers

/**
 * Constants shared by the meet entry screens. SWIMMERS_ACTION says what the relay swimmer picker
 * is opened for; it travels as its ordinal under "RelaySwimmersAction". EVENTBUS names the
 * RelayEventMessage messages (by name) that hand the picked swimmers back to the relay builder.
 */
object MeetConstants {

    enum class SWIMMERS_ACTION {
        REPLACE,
        ALTERNATE,
        EXCLUDE
    }

    enum class EVENTBUS {
        REPLACE_MEMBERS,
        ALTERNATE_MEMBERS,
        EXCLUDE_MEMBERS
    }
}
