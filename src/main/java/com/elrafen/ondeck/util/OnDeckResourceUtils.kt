/*
 * Maps the resource ids that the shared core code asks for onto the substitute ids this app wants
 * shown, by overriding the lookups of CoreResourceUtils. Each of getStringId, getDrawableId and
 * getMergedResourceId matches the incoming id against a fixed table and returns the replacement,
 * or passes the id on when the table has no entry. Strings fall back to the superclass, while
 * drawables go first through getMergedResourceId and only then to the superclass. getStringFilter
 * hands out one OndeckStringsFilter, created with this object, that rewrites finished text into
 * regional wording.
 */
package com.elrafen.ondeck.util

import com.elrafen.core.CoreResourceUtils
import com.elrafen.core.IStringResourceFilter
import com.elrafen.ondeck.R

/**
 * Stateless apart from the filter field, so one instance can answer any number of lookups in any
 * order. No call has to come before another.
 */
class OnDeckResourceUtils : CoreResourceUtils() {

    /**
     * Created once per OnDeckResourceUtils and returned by every getStringFilter call, so all
     * callers of one instance share the same filter. The filter reads the server region on each
     * call, so keeping it for a long time never freezes a region decision.
     */
    private val stringResourceFilter: IStringResourceFilter = OndeckStringsFilter()

    /**
     * The id is compared as a plain Int, so any resource id can be redirected here, not only
     * R.string ids. The plurals entry further down depends on this. The first matching branch
     * wins, and the table has no duplicate keys. For example, passing R.string.label_members
     * returns R.string.ondeck_label_members, while an id missing from the table is returned by
     * whatever super.getStringId gives.
     */
    override fun getStringId(stringId: Int): Int {
        return when (stringId) {
            // The menu title, the support and help links and the default contact email below use
            // od_-prefixed replacements. Most other entries use ondeck_-prefixed ones.
            R.string.title_menu_workout_practice -> {
                R.string.od_title_menu_workout_practice
            }

            (R.string.title_menu_social_feeds) -> {
                // Social feeds are relabelled as team feeds. The same pair is also mapped in
                // getMergedResourceId, so both lookup paths agree for this id.
                R.string.title_menu_team_feeds
            }

            R.string.search_members_hint -> {
                R.string.ondeck_search_members_hint
            }

            R.string.practice_label_on_attendance -> {
                R.string.ondeck_practice_label_on_attendance
            }

            // The two video producer tabs reuse the general practice and swim_meet strings rather
            // than tab-specific text.
            R.string.video_producer_tab_practices -> {
                R.string.practice
            }

            R.string.video_producer_tab_swim_meets -> {
                R.string.swim_meet
            }

            R.string.label_no_swimmer -> {
                R.string.ondeck_label_no_swimmer
            }

            // Maps the id to itself. This stops the lookup here, so super.getStringId is never
            // consulted for remote_help, and the shared string is used unchanged.
            R.string.remote_help -> {
                R.string.remote_help
            }

            R.string.label_member -> {
                R.string.ondeck_label_member
            }

            R.string.label_members -> {
                R.string.ondeck_label_members
            }

            R.string.label_members_semicolon -> {
                R.string.ondeck_label_members_semicolon
            }

            R.string.label_members_teams -> {
                R.string.ondeck_label_members_teams
            }

            R.string.label_select_member -> {
                R.string.ondeck_label_select_member
            }

            R.string.label_select_members -> {
                R.string.ondeck_label_select_members
            }

            R.string.label_recipients_practice_members -> {
                R.string.ondeck_label_recipients_practice_members
            }

            R.string.label_recipients_absent_members -> {
                R.string.ondeck_label_recipients_absent_members
            }

            R.string.label_recipients_select_members -> {
                R.string.ondeck_label_recipients_select_members
            }

            R.string.label_recipients_fast_test_members -> {
                R.string.ondeck_label_recipients_fast_test_members
            }

            R.string.finishing_order -> {
                R.string.ondeck_finishing_order
            }

            R.string.starting_order -> {
                R.string.ondeck_starting_order
            }

            R.string.label_fastest_time -> {
                R.string.ondeck_label_fastest_time
            }

            R.string.assign_members -> {
                R.string.ondeck_assign_members
            }

            // The usas wording in this message id is kept as it stands. Only the ondeck_ variant
            // is substituted.
            R.string.message_usas_multiple_edit_success -> {
                R.string.ondeck_message_usas_multiple_edit_success
            }

            R.string.title_header_add_members -> {
                R.string.ondeck_title_header_add_members
            }

            R.string.label_members_multi_edit_note -> {
                R.string.ondeck_label_members_multi_edit_note
            }

            R.string.label_bulk_entry_time_adjust_message -> {
                R.string.ondeck_label_bulk_entry_time_adjust_message
            }

            R.string.label_member_default -> {
                R.string.ondeck_label_member_default
            }

            R.string.label_max_entries_for_this_meet_per_member -> {
                R.string.ondeck_label_max_entries_for_this_meet_per_member
            }

            R.string.label_max_entries_for_session_per_member -> {
                R.string.ondeck_label_max_entries_for_session_per_member
            }

            R.string.label_max_ind_event_entries_per_member -> {
                R.string.ondeck_label_max_ind_event_entries_per_member
            }

            R.string.label_max_relay_event_entries_per_member -> {
                R.string.ondeck_label_max_relay_event_entries_per_member
            }

            R.string.label_max_combined_event_entries_per_member -> {
                R.string.ondeck_label_max_combined_event_entries_per_member
            }

            R.string.title_member_practice -> {
                R.string.ondeck_title_member_practice
            }

            R.string.title_member_of_practice -> {
                R.string.ondeck_title_member_of_practice
            }

            R.string.title_member_of_attendances -> {
                R.string.ondeck_title_member_of_attendances
            }

            R.string.title_header_edit_commitment -> {
                R.string.ondeck_title_header_edit_commitment
            }

            R.string.title_header_member_attendances -> {
                R.string.ondeck_title_header_member_attendances
            }

            R.string.title_header_manage_meet_entries_member_of_events -> {
                R.string.ondeck_title_header_manage_meet_entries_member_of_events
            }

            R.string.title_header_member_entry -> {
                R.string.ondeck_title_header_member_entry
            }

            R.string.label_member_of_results -> {
                R.string.ondeck_label_member_of_results
            }

            R.string.label_member_of_time_race -> {
                R.string.ondeck_label_member_of_time_race
            }

            R.string.label_move_member_to_heat_title -> {
                R.string.ondeck_label_move_member_to_heat_title
            }

            R.string.label_member_id -> {
                R.string.ondeck_label_member_id
            }

            R.string.label_build_member_id -> {
                R.string.ondeck_label_build_member_id
            }

            R.string.label_member_requested_events -> {
                R.string.ondeck_label_member_requested_events
            }

            R.string.label_edit_member_note -> {
                R.string.ondeck_label_edit_member_note
            }

            R.string.label_member_notes -> {
                R.string.ondeck_label_member_notes
            }

            R.string.label_member_note_semicolon -> {
                R.string.ondeck_label_member_note_semicolon
            }

            R.string.label_move_members_to_heat_message -> {
                R.string.ondeck_label_move_members_to_heat_message
            }

            R.string.label_assign_members_to_heat -> {
                R.string.ondeck_label_assign_members_to_heat
            }

            R.string.message_build_member_id_successfully -> {
                R.string.ondeck_message_build_member_id_successfully
            }

            R.string.message_build_member_id_failed -> {
                R.string.ondeck_message_build_member_id_failed
            }

            R.string.message_merge_member_id_successfully -> {
                R.string.ondeck_message_merge_member_id_successfully
            }

            R.string.message_merge_member_id_failed -> {
                R.string.ondeck_message_merge_member_id_failed
            }

            R.string.message_confirm_rebuild_member_id -> {
                R.string.ondeck_message_confirm_rebuild_member_id
            }

            R.string.message_no_attached_member_found -> {
                R.string.ondeck_message_no_attached_member_found
            }

            R.string.sort_criteria_swimmer -> {
                R.string.ondeck_sort_criteria_swimmer
            }

            R.string.member_videos -> {
                R.string.ondeck_member_videos
            }

            R.string.type_member -> {
                R.string.ondeck_type_member
            }

            R.string.member_of_best_times -> {
                R.string.ondeck_member_of_best_times
            }

            R.string.member_commit_saved -> {
                R.string.ondeck_member_commit_saved
            }

            R.string.label_no_disabilities_found -> {
                R.string.ondeck_label_no_disabilities_found
            }

            R.string.label_no_ethnicities_found -> {
                R.string.ondeck_label_no_ethnicities_found
            }

            R.string.title_header_member_intensity -> {
                R.string.ondeck_title_header_member_intensity
            }

            R.string.label_no_members_with_time_to_show -> {
                R.string.ondeck_label_no_members_with_time_to_show
            }

            R.string.label_no_attendance_for_member -> {
                R.string.ondeck_label_no_attendance_for_member
            }

            R.string.label_no_best_times_for_member -> {
                R.string.ondeck_label_no_best_times_for_member
            }

            R.string.label_no_meet_results_for_member -> {
                R.string.ondeck_label_no_meet_results_for_member
            }

            R.string.label_no_future_meets_for_member -> {
                R.string.ondeck_label_no_future_meets_for_member
            }

            R.string.label_no_bio_notes_for_member -> {
                R.string.ondeck_label_no_bio_notes_for_member
            }

            R.string.label_filtering_members -> {
                R.string.ondeck_label_filtering_members
            }

            R.string.label_my_kids_not_exist -> {
                R.string.ondeck_label_my_kids_not_exist
            }

            R.string.label_no_members_in_this_meet -> {
                R.string.ondeck_label_no_members_in_this_meet
            }

            R.string.message_committing_member -> {
                R.string.ondeck_message_committing_member
            }

            R.string.message_run_meet_duplicate_heat_lane -> {
                R.string.ondeck_message_run_meet_duplicate_heat_lane
            }

            // Role labels, like the tumoney admin and mainset coach entries here, are redirected
            // in the same one-to-one way as the member labels above.
            R.string.label_tumoney_admin -> {
                R.string.ondeck_label_tumoney_admin
            }

            R.string.label_mainset_coach -> {
                R.string.ondeck_label_mainset_coach
            }

            R.string.message_swimmer_exceed_time_race -> {
                R.string.ondeck_message_swimmer_exceed_time_race
            }

            R.string.message_no_attached_member_have_approved_events_found -> {
                R.string.ondeck_message_no_attached_member_have_approved_events_found
            }

            R.string.message_no_attached_member_have_approved_events_found_my_kids -> {
                R.string.ondeck_message_no_attached_member_have_approved_events_found_my_kids
            }

            R.string.message_no_approved_member_in_this_event -> {
                R.string.ondeck_message_no_approved_member_in_this_event
            }

            R.string.message_member_not_assigned_lane -> {
                R.string.ondeck_message_member_not_assigned_lane
            }

            R.string.message_can_not_edit_inactive_member -> {
                R.string.ondeck_message_can_not_edit_inactive_member
            }

            R.string.message_no_results_for_members -> {
                R.string.ondeck_message_no_results_for_members
            }

            R.string.send_workout_unsaved_message_has_member -> {
                R.string.ondeck_send_workout_unsaved_message_has_member
            }

            R.string.msg_no_member_selected -> {
                R.string.ondeck_msg_no_member_selected
            }

            R.string.this_member_doesnt_have_any_workouts_recorded -> {
                R.string.ondeck_this_member_doesnt_have_any_workouts_recorded
            }

            R.string.this_member_workouts_have_been_hidden_by_a_coach -> {
                R.string.ondeck_this_member_workouts_have_been_hidden_by_a_coach
            }

            R.string.label_member_intensity_no_data -> {
                R.string.ondeck_label_member_intensity_no_data
            }

            R.string.message_attachment_history_legends_help -> {
                R.string.ondeck_message_attachment_history_legends_help
            }

            R.string.message_run_meet_confirm_unassign_members -> {
                R.string.ondeck_message_run_meet_confirm_unassign_members
            }

            R.string.message_run_meet_relay_team_missing_member -> {
                R.string.ondeck_message_run_meet_relay_team_missing_member
            }

            R.string.message_run_meet_time_race_relay_team_missing_member -> {
                R.string.ondeck_message_run_meet_time_race_relay_team_missing_member
            }

            R.string.message_scratched_members_cannot_be_timed -> {
                R.string.ondeck_message_scratched_members_cannot_be_timed
            }

            R.string.message_no_members_assigned_in_rosters_locations -> {
                R.string.ondeck_message_no_members_assigned_in_rosters_locations
            }

            R.string.message_assign_workout -> {
                R.string.ondeck_message_assign_workout
            }

            R.string.you_dont_have_any_members -> {
                R.string.ondeck_you_dont_have_any_members
            }

            R.string.has_my_members -> {
                R.string.ondeck_has_my_members
            }

            R.string.no_active_member_to_show -> {
                R.string.ondeck_no_active_member_to_show
            }

            R.string.sort_members_by -> {
                R.string.ondeck_sort_members_by
            }

            R.string.members_requested -> {
                R.string.ondeck_members_requested
            }

            R.string.label_accounts_members -> {
                R.string.ondeck_label_accounts_members
            }

            R.string.label_approved_members -> {
                R.string.ondeck_label_approved_members
            }

            R.string.show_swim_up_members -> {
                R.string.ondeck_show_swim_up_members
            }

            R.string.exclude_members -> {
                R.string.ondeck_exclude_members
            }

            R.string.exclude_member_semicolon -> {
                R.string.ondeck_exclude_member_semicolon
            }

            R.string.title_relay_select_members -> {
                R.string.ondeck_title_relay_select_members
            }

            R.string.title_relay_builder_select_member -> {
                R.string.ondeck_title_relay_builder_select_member
            }

            R.string.title_relay_builder_replace_members -> {
                R.string.ondeck_title_relay_builder_replace_members
            }

            R.string.title_relay_builder_alter_members -> {
                R.string.ondeck_title_relay_builder_alter_members
            }

            R.string.label_relay_builder_options_header -> {
                R.string.ondeck_label_relay_builder_options_header
            }

            R.string.message_unseeded_swimmers -> {
                R.string.ondeck_message_unseeded_swimmers
            }

            R.string.message_no_lane -> {
                R.string.ondeck_message_no_lane
            }

            R.string.message_cant_assign_to_workout -> {
                R.string.ondeck_message_cant_assign_to_workout
            }

            R.string.message_no_members -> {
                R.string.ondeck_message_no_members
            }

            R.string.cant_assign_more_member -> {
                R.string.ondeck_cant_assign_more_member
            }

            R.string.dont_enough_time_jump -> {
                R.string.ondeck_dont_enough_time_jump
            }

            R.string.dont_any_members_start -> {
                R.string.ondeck_dont_any_members_start
            }

            // The support form URL, default email, help URL and se_connected URL are resources
            // too. Swapping them here changes where links and mail go, not just the wording.
            R.string.url_contact_support_form -> {
                R.string.od_url_contact_support_form
            }

            R.string.contact_us_default_email -> {
                R.string.od_contact_us_default_email
            }

            R.string.url_need_help -> {
                R.string.od_url_need_help
            }

            R.string.url_se_connected -> {
                R.string.od_url_se_connected
            }

            R.string.label_roster_groups -> {
                R.string.ondeck_label_roster_groups
            }

            // The replacement here uses a label_ondeck_ prefix rather than ondeck_, so a search by
            // prefix alone would miss it.
            R.string.label_select_roster_group -> {
                R.string.label_ondeck_select_roster_group
            }

            // This key and its result are plurals ids passing through getStringId. Because the
            // when compares raw Ints, a caller that resolves a quantity string through this method
            // gets the roster-group plural instead of the member-group one.
            R.plurals.label_plural_member_group -> {
                R.plurals.label_plural_roster_group
            }

            R.string.message_attendance_account_outstanding_balance -> {
                R.string.ondeck_message_attendance_account_outstanding_balance
            }

            // Roster strings map to sw_-prefixed resources. The member-group entries that follow
            // map to roster-group wording, which OndeckStringsFilter can later turn into squad
            // wording on AU and UK servers.
            R.string.roster -> {
                R.string.sw_roster
            }

            R.string.roster_semicolon -> {
                R.string.sw_roster_semicolon
            }

            R.string.label_all_member_groups -> {
                R.string.label_all_roster_groups
            }

            R.string.label_member_2 -> {
                R.string.label_roster_2
            }

            // Member preferred-name labels switch to the athlete variant.
            R.string.lbl_member_prefered_name -> {
                R.string.lbl_athlete_prefered_name
            }

            else -> {
                // Ids without an entry are resolved by the superclass. A result from this table
                // never reaches super, so an entry here overrides any superclass mapping for that
                // id.
                super.getStringId(stringId)
            }
        }
    }

    /**
     * Two levels of matching are used. The outer when handles the small member brand icon, and the
     * inner when handles the blue icon and the waiting animation. Anything else is passed to
     * getMergedResourceId. For example, R.drawable.ic_brand_member_small yields
     * R.drawable.ic_brand_swimmer_gray_small without touching the merged table.
     */
    override fun getDrawableId(drawableId: Int): Int {
        return when (drawableId) {
            R.drawable.ic_brand_member_small -> {
                R.drawable.ic_brand_swimmer_gray_small
            }

            else -> {
                // Only reached when the outer check failed. The result is the same as if these two
                // entries sat in the outer when, since neither key repeats the outer one.
                when (drawableId) {
                    R.drawable.ic_brand_member_blue_small -> {
                        R.drawable.ic_brand_swimmer_blue_small
                    }
                    // The generic waiting animation is swapped for the swimming one wherever a
                    // drawable id is resolved through this method.
                    R.drawable.waiting_animation -> {
                        R.drawable.swimming_waiting_animation
                    }
                    else -> {
                        // Drawables not matched above still get a chance at a redirect. For
                        // example, R.drawable.icon_video_athlete matches neither when, so it
                        // reaches getMergedResourceId and comes back as
                        // R.drawable.ondeck_icon_video_athlete.
                        getMergedResourceId(drawableId)
                    }
                }
            }
        }
    }

    /**
     * One table for mixed resource types: strings, a drawable and plurals are all matched by raw
     * Int here. getDrawableId falls through to this method for unmatched drawables. Ids without an
     * entry go to super.getMergedResourceId.
     */
    override fun getMergedResourceId(resId: Int): Int {
        return when (resId) {
            // These two string entries repeat the mappings in getStringId. A change to one table
            // needs the same change in the other, or the two paths will return different ids.
            R.string.title_menu_social_feeds -> {
                R.string.title_menu_team_feeds
            }
            R.string.search_members_hint -> {
                R.string.ondeck_search_members_hint
            }
            R.drawable.icon_video_athlete -> {
                R.drawable.ondeck_icon_video_athlete
            }
            // Plurals for athlete counts and the unassigned and non-timing swimmer messages are
            // redirected only in this table. getStringId has no entry for them.
            R.plurals.athlete -> {
                R.plurals.ondeck_athlete
            }
            R.plurals.message_unassigned_swimmers_exists -> {
                R.plurals.ondeck_message_unassigned_swimmers_exists
            }
            R.plurals.message_non_timing_swimmers_exists -> {
                R.plurals.ondeck_message_non_timing_swimmers_exists
            }
            else -> {
                // Whatever the superclass returns is passed straight back, including an id it
                // leaves unchanged.
                super.getMergedResourceId(resId)
            }
        }
    }

    /**
     * Always the same instance held in stringResourceFilter, never a new filter per call.
     */
    override fun getStringFilter(): IStringResourceFilter {
        return stringResourceFilter
    }

}
