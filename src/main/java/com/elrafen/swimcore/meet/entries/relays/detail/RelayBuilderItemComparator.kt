package com.elrafen.swimcore.meet.entries.relays.detail

/**
 * Orders a relay team's members by leg order, as MeetEntriesEventDetailTeamListView names it:
 * LegOrderComparator does the comparison.
 */
typealias RelayBuilderItemComparator = LegOrderComparator
