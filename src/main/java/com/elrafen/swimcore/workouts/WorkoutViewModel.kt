/*
 * Holds two selection-mode flags, both false by default, with no logic.
 */
package com.elrafen.swimcore.workouts

import com.elrafen.core.viewmodels.BaseViewModel

class WorkoutViewModel : BaseViewModel() {
  var isForceSelection: Boolean = false
  var isExclusiveSelection: Boolean = false
}
