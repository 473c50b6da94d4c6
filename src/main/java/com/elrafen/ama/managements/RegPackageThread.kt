/*
 * An action tagged "RegPackage" whose run asks the fragment to build registration packages for the
 * fixed year and the inherited list.
 */
package com.elrafen.ama.managements

import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll

class RegPackageThread(private val fragment: AccountsFragment, private val year: Int) :
    ThreadRunSelectedAll<String>("RegPackage") {
    override fun run() {
        fragment.generateUSASMemberRegPackage(year, list)
    }

}
