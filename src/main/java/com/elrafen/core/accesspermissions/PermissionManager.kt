package com.elrafen.core.accesspermissions

import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.handler.rbac.AccountWalletRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.AffiliationRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.AmaRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.AttendanceRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.ClassRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.DashboardRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.EventJobRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.FinanceRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.MeetRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.NewsRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.PosRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.PracticeRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.ReportRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.SocialFeedRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.USASwimmingRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.VideoRBACPermissionHandler
import com.elrafen.core.accesspermissions.handler.rbac.WorkoutRBACPermissionHandler
import com.elrafen.kotlinext.safe

/**
 * --- HOW TO INIT Handler
 * PermissionManager.put("myType", MyTypePermissioner())
 * - New handler must be put to handlers collection
 * - Each handler has its own key in {PermissionManager}
 *
 * --- SAMPLE PERMISSION ---
 * Check allow access permission for logged user
 * - use static method
 * PermissionHelper.isAllow(String) || Application.Key
 *
 * --- SAMPLES Instruction ---
 * How to handle Permission Key
 * + Define a new Permissioner{IPermissible}
 * + Write code for check condition for a (business) logic
 * + Ex Define a new Permissioner for Attendance
 * AttendancePermissioner : IPermissible {
 *      override allow(String key) : Boolean = when (key) {
 *          ATTENDANCE_KEY_xyz -> canDo_xyz()
 *          ATTENDANCE_KEY_abc -> canDo_abc()
 *      ...
 * }
 */
object PermissionManager {
    /** KEY as handler name, VALUE is an IPermission Interface */
    private val handlers: MutableMap<String, IPermissible> = mutableMapOf()

    /** Assign Dev Logger for Debug Mode */
    var log = if (CoreAppService.getInstance().isDebugMode) PermissionLog() else null

    /**
     * Registers one handler per key prefix. A key is routed by its text before the first
     * underscore, lowercased, so each map key here must be lowercase and contain no underscore.
     * Assigning a prefix again replaces the earlier handler.
     */
    fun initPermissionHandlers() {
        handlers["ama"] = AmaRBACPermissionHandler()
        handlers["finance"] = FinanceRBACPermissionHandler()
        handlers["socialfeed"] = SocialFeedRBACPermissionHandler()
        handlers["video"] = VideoRBACPermissionHandler()
        handlers["attendance"] = AttendanceRBACPermissionHandler()
        handlers["calevent"] = EventJobRBACPermissionHandler()
        handlers["pos"] = PosRBACPermissionHandler()
        handlers["usaswimming"] = USASwimmingRBACPermissionHandler()
        handlers["swimmeet"] = MeetRBACPermissionHandler()
        handlers["class"] = ClassRBACPermissionHandler()
        handlers["practice"] = PracticeRBACPermissionHandler()
        handlers["dashboard"] = DashboardRBACPermissionHandler()
        handlers["news"] = NewsRBACPermissionHandler()
        handlers["workout"] = WorkoutRBACPermissionHandler()
        handlers["acctwallet"] = AccountWalletRBACPermissionHandler()
        handlers["affiliation"] = AffiliationRBACPermissionHandler()
        handlers["report"] = ReportRBACPermissionHandler()
    }

    /**
     * Routes by prefix, for example "ama_Is_Coach" goes to "ama". The full key is passed on, so
     * handlers match the whole string with its case. A key with no underscore uses the whole key
     * as its prefix.
     */
    fun allow(key: String): Boolean {
        val firstKey = key.split("_").firstOrNull().safe().lowercase()
        // An unknown prefix is only logged, and only when the debug logger exists; the lookup
        // below still runs.
        if (!handlers.keys.contains(firstKey)) log?.onNotFoundHandler(key)

        val handler = handlers[firstKey]
        // A false result is logged only when the debug logger exists.
        return handler?.allow(key).safe().apply {
            if (!this) log?.onDoNotAllowed(key)
        }
    }

    /**
     * Adds or replaces the handler for a prefix; allow reaches it only if the key is lowercase and
     * has no underscore.
     */
    fun put(key: String, handler: IPermissible) {
        handlers[key] = handler
    }
}
