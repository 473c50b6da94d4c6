/*
 * Rebuilds the relay team list off the main thread, leaving out the swimmer rows and alternate
 * rows of collapsed teams, then puts the result on the list view. onPreExecute and onPostExecute
 * bracket the work with the watcher's begin and end calls. doInBackground reads
 * listView.collapsedItems, which holds item ids as strings, and also adds to it. onPostExecute
 * replaces the displayed items, keeps or moves the scroll position, and shows either the list or
 * the no-teams label.
 */
package com.elrafen.swimcore.meet.entries.relays.detail

import android.os.Parcelable
import android.view.View
import com.elrafen.swimcore.ui.models.RelayBuilderUIModel
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.iinterface.IProgressWatcher
import androidx.collection.SimpleArrayMap
import org.apache.commons.collections4.CollectionUtils

class RelayTeamBindTask(private val watcher: IProgressWatcher?,
                        private val listView: MeetEntriesEventDetailTeamListView,
                        private val hasNewTeam: Boolean) : JavaAsyncTask<Void, Void?, List<RelayBuilderUIModel>?>() {

    override fun onPreExecute() {
        watcher?.onTaskBegins()
    }

    override fun doInBackground(vararg params: Void): List<RelayBuilderUIModel>? {
        val collapsedTeam: SimpleArrayMap<String, RelayBuilderUIModel?> = SimpleArrayMap() // team name -> team
        if (!CollectionUtils.isEmpty(listView.collapsedItems)) {
            for (collapsedItem in listView.collapsedItems) {
                // The model built from the stored id serves only as a lookup key for indexOf on
                // the current list.
                val tRelayTeamModel = RelayBuilderUIModel(collapsedItem!!.toInt())
                val idx = listView.relayTeamListView?.items?.indexOf(tRelayTeamModel) ?: -1
                if (idx >= 0) {
                    val tm = listView.relayTeamListView?.getItemAt(idx) as RelayBuilderUIModel?
                    val teamName = tm?.teamName ?: ""
                    // an alternate team entry may be replaced by the main team of the same name
                    if (collapsedTeam[teamName] == null || collapsedTeam[teamName]?.isAlternateTeam == true) {
                        collapsedTeam.put(teamName, tm)
                    }
                }
            }
        }
        val items = listView.getRelayBuilderListItems()
        val newItems: MutableList<RelayBuilderUIModel> = ArrayList()
        // When teams are collapsed, a team's header row is kept and its id recorded, while its
        // swimmer rows are dropped; a collapsed main team also hides every alternate row with the
        // same name.
        if (!collapsedTeam.isEmpty) {
            for (item in items) {
                val teamName2 = item.teamName ?: ""
                if (collapsedTeam[teamName2] != null) {
                    if (collapsedTeam[teamName2]?.isAlternateTeam == true) {
                        // For a collapsed alternate team, only alternate rows are affected, so the
                        // main team's rows with the same name pass through unchanged.
                        if (item.isAlternateTeam) {
                            if (item.isSwimmerItemModel()) {
                                continue
                            } else {
                                listView.collapsedItems.add("" + item.id)
                            }
                        }
                    } else {
                        if (item.isSwimmerItemModel() || item.isAlternateTeam) {
                            continue
                        }
                        listView.collapsedItems.add("" + item.id)
                    }
                }
                newItems.add(item)
            }
        } else {
            newItems.addAll(items.toMutableList())
        }
        return newItems
    }

    override fun onPostExecute(result: List<RelayBuilderUIModel>?) {
        watcher?.onTaskEnds()
        var scrollPosition : Parcelable? = null
        if (listView.relayTeamListView != null)
        {
            // The scroll state is captured before setItems so that the list can return to the same
            // position afterwards.
            scrollPosition = listView.relayTeamListView?.layoutManager?.onSaveInstanceState()
        }

        listView.relayTeamListView?.setItems(result)

        listView.displayingItems = ArrayList(listView.relayTeamListView?.items ?: listOf())

        if (hasNewTeam) {
            // A new team is brought into view by scrolling to the last row.
            listView.relayTeamListView?.layoutManager?.scrollToPosition((result?.size ?: 0) - 1)
        } else {
            listView.relayTeamListView?.layoutManager?.onRestoreInstanceState(scrollPosition)
        }
        listView.relayTeamListView?.visibility = if ((result?.size ?: 0) > 0) View.VISIBLE else View.GONE
        listView.lblNoTeams?.visibility = if ((result?.size ?: 0) > 0) View.GONE else  View.VISIBLE
    }
}
