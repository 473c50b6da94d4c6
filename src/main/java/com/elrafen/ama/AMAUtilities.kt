/*
 * Provides stateless helpers for account and member management screens. They read status lists,
 * competitive categories and display settings from the cached configuration in UserDataManager,
 * CacheDataManager and ApplicationDataManager, and fall back to empty lists, empty strings, null
 * or placeholder objects when that data is absent. They also build Member, Account and data-view
 * info objects from detail, basic-info and Swimmer sources, and convert members and accounts back
 * into data-view info. The name helpers all go through preferredNameOrFirstName, so the global
 * preferred-name setting affects every formatted name.
 */
package com.elrafen.ama

import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.interfaces.IPerson
import com.elrafen.core.managers.TeamFeatureModuleManager
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.AdminType
import com.elrafen.mainset.model.Swimmer
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AccountStatus
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.DataViewAMAInfo
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.IGender
import com.elrafen.ondeck.entities.LegalGenderType
import com.elrafen.ondeck.entities.LessonAdminType
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.entities.MemberStatus
import com.elrafen.ondeck.entities.USASMemberDetailMapper
import com.elrafen.ondeck.entities.USASRegStatus
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel

import java.util.Calendar
import java.util.Date

class AMAUtilities {
    companion object {
        const val FILTER_ALIAS_GENDER = "gender"
        const val FILTER_ALIAS_GENDERTYPE = "genderType"
        /**
         * Status id counted as active by isPersonActive; convertAccountToDataViewAccountInfo
         * writes it for active accounts and writes 0 for every other account.
         */
        const val AMA_STATUS_ACTIVE = 20

        /**
         * Passed by getCompetitiveCategoryMale and getCompetitiveCategoryFemale to
         * getCompetitiveCategory, which matches them against the cached category ids.
         */
        const val COMPETITIVE_CATEGORY_MALE_ID = 1
        const val COMPETITIVE_CATEGORY_FEMALE_ID = 2

        private val accountStatuses: MutableList<AccountStatus> = mutableListOf()


        /**
         * Delegates to URLConfiguration and passes expectedWidth through unchanged, including the
         * default of 0.
         */
        fun getMemberAvatarUrl(memberId: Long, expectedWidth: Int = 0): String {
            return URLConfiguration.getAvatarMemberCDNUrl(memberId, expectedWidth)
        }

        /**
         * Widens the Int id to Long so both overloads produce the same URL.
         */
        fun getMemberAvatarUrl(memberId: Int, expectedWidth: Int = 0): String {
            return getMemberAvatarUrl(memberId.toLong(), expectedWidth)
        }

        /**
         * Rejects two combinations. A non-NAA user may not be paired with a message-and-attendance
         * class type. An NAA user must be paired with message-and-attendance or NO_ACCESS. For
         * example, NAA with NO_ACCESS passes both checks and returns true. NAA with an unknown
         * class type id leaves both flags false, so the second check fails and the result is
         * false. A non-NAA user with an unknown class type id returns true.
         */
        fun ableChooseAdminAndClassAdminPair(classAdminTypeId: Int, currentAdminTypeId: Int): Boolean {
            val loggedInAdminType = AdminType.get(currentAdminTypeId)
            val accessibleClassAdminType = LessonAdminType.getClassAdminType(classAdminTypeId)
            val isMessageAndAttendance = accessibleClassAdminType != null
                    && (accessibleClassAdminType.id == LessonAdminType.Type.MOBILE_ATTND.id
                    || accessibleClassAdminType.id == LessonAdminType.Type.MOBILE_ATTND_MESSAGE.id)
            val isNoAccess = accessibleClassAdminType != null
                    && accessibleClassAdminType.id == LessonAdminType.Type.NO_ACCESS.id

            // Normal NAA user - NAA(Full) + Msg+Att only
            val isInvalidPair1 = loggedInAdminType.id != AdminType.NAA.id
                            && isMessageAndAttendance

            // NAA on App has the permission with NAA(full) + NoAccess/Msg+ATt only. Cannot NAA(full) + not NoAccess/Msg+Att only
            val isInvalidPair2 = loggedInAdminType.id == AdminType.NAA.id
                    && (!isMessageAndAttendance && !isNoAccess)

            return !isInvalidPair1 && !isInvalidPair2
        }

        /**
         * Returns true as soon as either flag is set; a member that is inactive but not deleted
         * still counts.
         */
        fun isDeletedOrInactiveMember(member: IAttendeeUIViewModel): Boolean {
            return member.isDeleted || member.isInActiveAttendee
        }

        /**
         * Returns an empty list when the AMA configuration has not been loaded, so callers never
         * receive null.
         */
        fun getAccountStatuses(): List<FilterOption> {
            return UserDataManager.amaConfigs?.accountStatuses ?: emptyList()
        }


        /**
         * Never returns null. An unmatched id yields the configured default status, or, with no
         * configuration loaded, a new AccountStatus with id 0 and the NULLABLE_VALUE name. Stored
         * ids are narrowed with toInt before being compared.
         */
        fun getAccountStatusById(id: Int): AccountStatus {
            val statuses = UserDataManager.amaConfigs?.accountStatuses ?: emptyList()
            val defaultStatus = UserDataManager.amaConfigs?.defaultAccountStatus
                    ?: AccountStatus().apply {
                        this.setId(0)
                        this.setName(Constants.NULLABLE_VALUE)
                    }

            return statuses.firstOrNull {
                it.getId().toInt() == id
            } ?: defaultStatus
        }


        fun getMemberStatuses(): List<FilterOption> {
            return UserDataManager.amaConfigs?.memberStatuses ?: emptyList()
        }

        fun getCompetitiveCategoryMale(): String {
            return getCompetitiveCategory(AMAUtilities.COMPETITIVE_CATEGORY_MALE_ID)
        }

        fun getCompetitiveCategoryFemale(): String {
            return getCompetitiveCategory(AMAUtilities.COMPETITIVE_CATEGORY_FEMALE_ID)
        }

        /**
         * The category list depends on the sport type. Gomo teams read the select options only
         * while the competitive-category module is enabled. All other teams always read the
         * additional select options. A null id, a missing list or no matching id each yield an
         * empty string. For example, on a Gomo team with the module disabled, id 1 returns an
         * empty string.
         */
        fun getCompetitiveCategory(competitiveCategoryId: Int?): String {
            val list = when {
                SportsTypeUtils.isGomoTeam() -> {
                    if (isCompetitiveCategoryEnabled()) CacheDataManager.getSelectOptions().competitiveCategories
                    else null
                }
                else -> {
                    CacheDataManager.getAdditionalSelectOptions().competitiveCategories
                }
            }

            return list?.find { competitiveCategoryId != null && it.id == competitiveCategoryId }?.name
                    ?: ""
        }

        fun isCompetitiveCategoryEnabled(): Boolean {
            val clientModuleData = UserDataManager.getClientModuleData()
            // Reads the module flag from the client module data, which may be absent.
            return clientModuleData?.competitiveCategoryEnabled.safe()
        }

        /**
         * Requires both a non-empty number and the verified flag; a verified flag with no number
         * is treated as not verified.
         */
        fun isSMSVerified(mobileNumber: String?, isVerified: Boolean): Boolean {
            return !mobileNumber.isNullOrEmpty() && isVerified
        }

        /**
         * The carrier check applies only while the postal SMS service is switched off.
         */
        fun shouldCheckSMSCarrier(): Boolean {
            return !TeamFeatureModuleManager.isPostalSMSServiceEnabled
        }

        /**
         * A valid SMS with no verification date returns the bare text "Verified" with no date.
         * Every other case is passed to the date-based overload.
         */
        fun verificationDate(
                isValidSms: Boolean, expiredAt: Date?, verifiedAt: Date?, unverifiedAt: Date?,
        ): String? {
            if (isValidSms && verifiedAt == null)
                return "Verified"

            return verificationDate(expiredAt, verifiedAt, unverifiedAt)
        }

        /**
         * Expiry takes precedence over verification, and verification over unverification. Each
         * message shows the date as MM/dd/yy and then the time as hh:mm a. A date counts as
         * present only when its formatted string is non-empty. Returns null when none of the three
         * produce text.
         */
        private fun verificationDate(
                expiredDate: Date?, verifiedDate: Date?,
                unverifiedDate: Date?,
        ): String? {
            val verifiedDateString = DateFormatUtils.dateToString(verifiedDate, "MM/dd/yy")
            val unverifiedDateString = DateFormatUtils.dateToString(unverifiedDate, "MM/dd/yy")
            val expiredDateString = DateFormatUtils.dateToString(expiredDate, "MM/dd/yy")
            if (expiredDateString.isNotEmpty())
                return "Expires $expiredDateString at ${DateFormatUtils.dateToString(expiredDate, "hh:mm a")}"
            if (verifiedDateString.isNotEmpty())
                return "Verified $verifiedDateString at ${DateFormatUtils.dateToString(verifiedDate, "hh:mm a")}"
            if (unverifiedDateString.isNotEmpty())
                return "Unverified $unverifiedDateString at ${DateFormatUtils.dateToString(unverifiedDate, "hh:mm a")}"
            return null
        }

        /**
         * Edits the filter map in place and returns the same object. It throws if getFilters() is
         * null. For categories whose alias is gender or genderType, compared without case, it
         * keeps only the options whose id belongs to a LegalGenderType with teamSupport set. If
         * the cached gender options are empty, the category keeps all of its options. The casts
         * assume every cached gender option is a LegalGenderType.
         */
        fun validateLimitGender(customizedFilter: CustomizedFilter): CustomizedFilter {
            val validGenderFilters = customizedFilter.getFilters()!!
            validGenderFilters.forEach { (category, options) ->
                val categoryAlias = category.getAlias()
                if (FILTER_ALIAS_GENDER.equals(categoryAlias, true) || FILTER_ALIAS_GENDERTYPE.equals(categoryAlias, true)) {
                    val genderOptions = CacheDataManager.getSelectOptions().getGroupFilterOptions(
                            FILTER_ALIAS_GENDER)
                    if (!genderOptions.isNullOrEmpty()) {
                        val teamSportIds = genderOptions.filter { (it as LegalGenderType).teamSupport }
                                .map { (it as LegalGenderType).id }
                        validGenderFilters[category] = options.filter { teamSportIds.contains(it.id) }
                    }
                }
            }

            return customizedFilter
        }

        fun isMember(person: com.elrafen.ondeck.entities.Person): Boolean {
            return person is Member
        }

        /**
         * A null list gives an empty list; each Int id is widened to Long.
         */
        fun getIdsFromPersons(persons: List<com.elrafen.ondeck.entities.Person>?): List<Long> {
            return persons?.map { it.id.toLong() } ?: emptyList()
        }

        fun getIdsFromPerson(person: com.elrafen.ondeck.entities.Person?): List<Long> {
            return if (person != null) listOf(person.id.toLong()) else emptyList()
        }

        /**
         * String.toLong throws NumberFormatException for any entry that is not a plain integer.
         */
        fun getIdsFromStringPersons(persons: List<String>?): List<Long> {
            return persons?.map { it.toLong() } ?: emptyList()
        }

        /**
         * Returns null when the client module data or its select options are absent, and otherwise
         * whatever the status lookup finds.
         */
        fun memberStatus(statusId: Int): MemberStatus? {
            val clientModuleData = UserDataManager.getClientModuleData()
            return clientModuleData?.selectOptions?.getMemberStatusById(statusId)
        }

        /**
         * Users who can manage AMA always get null. Everyone else has the id looked up only among
         * the members of their own cached account.
         */
        fun getMembersOfLoggedAccount(id: Int): Member? {
            val loggedAccount = if (UserDataManager.isLoggedAccountCanManageAma()) null else
                CacheDataManager.getCurrentUserAccountDetail()

            return loggedAccount?.memberList?.firstOrNull { it.id == id }
        }

        /**
         * Placeholder used where only the id is known; both name parts are set to MISSING_FIELD so
         * that name formatting still has text to show.
         */
        fun createEmptyAccount(accountId: Int): Account {
            return Account().also {
                it.id = accountId
                it.setFirstName(Constants.MISSING_FIELD)
                it.setLastName(Constants.MISSING_FIELD)
            }
        }

        fun createEmptyMember(memberId: Int): Member {
            return Member().also {
                it.id = memberId
                it.setFirstName(Constants.MISSING_FIELD)
                it.setLastName(Constants.MISSING_FIELD)
            }
        }

        /**
         * The preferred name is used only when the global setting is on and the preferred name is
         * non-empty; otherwise the first name is returned, even if it is null.
         */
        fun preferredNameOrFirstName(firstName: String?, preferredName: String?): String? {
            val isGlobalSettingUsePreferredName: Boolean = ApplicationDataManager.isUsePreferredNameGlobal()
            return if (isGlobalSettingUsePreferredName && !preferredName.isNullOrEmpty())
                preferredName else firstName
        }

        /**
         * Returns true whenever USAS member info may not be displayed. Otherwise the result is
         * true if either the swimmer identity field or the last-registration field is hidden.
         */
        fun isHiddenUSASField(displayFields: List<String>?): Boolean {
            if (!CacheDataManager.allowDisplayingUSASMemberInfo())
                return true

            return isHiddenField("swimmer_identity", displayFields)
                    || isHiddenField("dt_last_reg_gen", displayFields)
        }

        /**
         * A null or empty field list means nothing is hidden. A bypassed field stays visible if
         * the list contains either us_swimmer_info or uk_swimmer_info. Any other field is first
         * mapped to its mismatched column name, when one exists, and is then looked up. For
         * example, with a list holding only "a", a field "b" that has no mapping is hidden.
         */
        fun isHiddenField(fieldName: String, displayFields: List<String>?): Boolean {
            return !displayFields.isNullOrEmpty() && if (DataViewAMAInfo.bypassedFields
                    .contains(fieldName)) {
                !displayFields.contains("us_swimmer_info") && !displayFields.contains("uk_swimmer_info")
            } else {
                val columnName = ClientModuleData.getMissMatchColumn(fieldName) ?: fieldName
                !displayFields.contains(columnName)
            }
        }

        /**
         * Computes whole years, returning 0 for a null date. The year difference is reduced by one
         * when this year's birthday has not yet come. For example, with a year difference of 24, a
         * birthday on the 15th of the current month and today the 10th, the result is 23. A birth
         * date in the future gives a negative age.
         */
        fun calculateAge(dob: Date?): Int {
            if (dob == null) {
                return 0
            }

            val today = Calendar.getInstance()
            val dobCalendar = Calendar.getInstance()
            dobCalendar.time = dob

            var age = today.get(Calendar.YEAR) - dobCalendar.get(Calendar.YEAR)

            val todayMonth = today.get(Calendar.MONTH)
            val dobMonth = dobCalendar.get(Calendar.MONTH)
            val todayDay = today.get(Calendar.DAY_OF_MONTH)
            val dobDay = dobCalendar.get(Calendar.DAY_OF_MONTH)

            if (todayMonth < dobMonth || (todayMonth == dobMonth && todayDay < dobDay)) {
                age--
            }

            return age
        }

        /**
         * Returns NotRegistered when there is no USAS detail or it has no registrations. Otherwise
         * it rebuilds a Member from the detail and maps it. Current and ExpiringWithin90Days both
         * collapse into Registered, and every other mapped status is returned as is.
         */
        fun getUSASRegStatus(memberDetail: MemberDetail?): USASRegStatus {
            val usasStatus = if (memberDetail?.usasMemberDetail != null) {
                if (memberDetail.usasMemberDetail!!.registrations.size > 0) {
                    val mapper = USASMemberDetailMapper()
                    val member = Member.create(memberDetail)
                    val detail = mapper.createUSASMemberDetail(member)
                    if (detail.status_2 == USASRegStatus.Current || detail.status_2 == USASRegStatus.ExpiringWithin90Days)
                        USASRegStatus.Registered
                    else detail.status_2
                } else
                    USASRegStatus.NotRegistered
            } else
                USASRegStatus.NotRegistered

            return usasStatus
        }

        /**
         * A null sex code becomes 0 both for the gender lookup and for setSex, and a gender that
         * cannot be resolved is stored as 0. The account SMS flag is set when either the member's
         * own SMS or the account's SMS is valid.
         */
        fun createMemberFromBasicInfo(memberBasicInfo: DataViewMemberInfo): Member {
            val member = Member().apply {
                this.id = memberBasicInfo.id
                this.setFirstName(memberBasicInfo.firstName)
                this.setLastName(memberBasicInfo.lastName)
                this.setPreferredName(memberBasicInfo.preferredName)
                val genderEnum: IGender? =
                        PersonDisplayUtils.Companion.genderBySexCode(memberBasicInfo.sex ?: 0)
                this.setGender(genderEnum?.obId ?: 0)
                this.setRosterGroupID(memberBasicInfo.rosterGroupID)
                this.setLocationID(memberBasicInfo.locationID)
                this.setStatus(memberBasicInfo.status)
                this.setAccountStatus(memberBasicInfo.accountStatus)
                this.setDob(memberBasicInfo.dob)
                this.setValidAccountSMS(memberBasicInfo.hasValidSMS() || memberBasicInfo.hasValidAccountSMS())
                this.setValidSMS(memberBasicInfo.hasValidSMS())
                this.setSex(memberBasicInfo.sex ?: 0)
                this.setCompetitiveCategory(memberBasicInfo.competitiveCategory)
            }
            return member
        }

        /**
         * Attaches the full detail first and then copies its fields. genderId feeds both gender
         * and sex, and the account status is narrowed with toInt.
         */
        fun iniMemberFromDetail(memberDetail: MemberDetail): Member {
            val member = Member()
            member.setMemberDetailInfo(memberDetail)
            member.id = memberDetail.id
            member.setFirstName(memberDetail.firstName)
            member.setLastName(memberDetail.lastName)
            member.setPreferredName(memberDetail.preferredName)
            member.setGender(memberDetail.genderId)
            member.setBillingGroupID(memberDetail.billingGroupId)
            member.setSubBillingGroupID(memberDetail.subBillingGroupId)
            member.rosterGroupID = memberDetail.rosterGroupId
            member.locationID = memberDetail.locationId
            member.status = memberDetail.memberStatusId
            member.accountStatus = memberDetail.accountStatus.toInt()
            member.swimmerOrgId = memberDetail.swimmerId
            member.dob = memberDetail.dob
            member.imageUrl = memberDetail.pictureFile
            member.lastRegGenDate = memberDetail.lastRegGeneratedDate
            member.setValidAccountSMS(memberDetail.isSmsValid || memberDetail.isHasValidAccountSMS)
            member.setValidSMS(memberDetail.isSmsValid)
            member.setSex(memberDetail.genderId)
            member.setUSASMemberDetail(memberDetail.usasMemberDetail)
            member.setDtLastClassDate(memberDetail.dtLastClassDate)
            member.setLastClassDate(memberDetail.lastClassDate)

            return member
        }

        /**
         * Uses the list format: last name, then a comma, then the display name.
         */
        fun fullNameInList(person: IPerson): String {
            return fullNameInList(person.personFirstName, person.personLastName,
                    person.personPreferredName)
        }

        /**
         * Uses the detail format: the display name, then the last name.
         */
        fun fullNameInDetail(person: IPerson): String {
            return fullNameInDetail(person.personFirstName, person.personLastName,
                    person.personPreferredName)
        }

        /**
         * Builds "Last, Display" from the preferred or first name. It returns "No Name" only when
         * both the display name and the last name are null or empty.
         */
        fun fullNameInList(firstName: String?, lastName: String?,
                           preferredName: String?): String {
            val displayName = com.elrafen.ama.AMAUtilities.Companion.preferredNameOrFirstName(firstName,
                    preferredName)
            return if (displayName.isNullOrEmpty() &&
                            lastName.isNullOrEmpty()) "No Name" else lastName + ", " + displayName
        }

        /**
         * Builds "Display Last", with the same "No Name" rule as the list format.
         */
        fun fullNameInDetail(firstName: String?, lastName: String?,
                             preferredName: String?): String {
            val displayName = com.elrafen.ama.AMAUtilities.Companion.preferredNameOrFirstName(firstName,
                    preferredName)
            return if (displayName.isNullOrEmpty() && lastName.isNullOrEmpty()) "No Name" else "$displayName $lastName"
        }

        /**
         * Splits on spaces first and falls back to commas when there is only one word. It joins
         * the first two pieces with CRLF and drops the rest. For example, "Ann Lee Smith" becomes
         * Ann and Lee on two lines, and the list form "Smith, Ann" splits on the space into
         * "Smith," and "Ann".
         */
        fun fullName2Lines(fullName: String?): String {
            if (fullName == null) return ""
            val names = fullName.split(" ")
            val subnames = if (names.size > 1) names else fullName.split(",")
            return if (subnames.size > 1)
                "${subnames[0]}\r\n${subnames[1]}"
            else fullName
        }

        /**
         * The swimmer's sex code goes into the gender, its dob goes through setBirthday, and its
         * team group id is stored as the billing group.
         */
        fun iniMemberFromSwimmer(swimmer: Swimmer): Member {
            val member = Member()
            member.setFirstName(swimmer.firstName)
            member.setLastName(swimmer.lastName)
            member.setGender(swimmer.sex)
            member.setPreferredName(swimmer.preferredName)
            member.id = swimmer.id
            member.setStatus(swimmer.memberStatusId)
            member.setBirthday(swimmer.dob)
            member.setBillingGroupID(swimmer.teamGroupId)
            member.setLocationID(swimmer.locationId)
            member.setRosterGroupID(swimmer.rosterGroupId)

            return member
        }

        /**
         * Mirrors createMemberFromBasicInfo and also copies the deleted flag and the gender. A
         * null sex becomes 0, and the account SMS flag combines member and account validity.
         */
        fun convertMemberToDataViewMemberInfo(member: Member): DataViewMemberInfo {
            return DataViewMemberInfo().also {
                it.id = member.id
                it.setFirstName(member.firstName)
                it.setLastName(member.lastName)
                it.setPreferredName(member.preferredName)
                it.setRosterGroupID(member.rosterGroupID)
                it.setLocationID(member.locationID)
                it.setStatus(member.status)
                it.setDeletedRecord(member.isDeletedRecord)
                it.setGender(member.gender)
                it.setSex(member.sex ?: 0)
                it.setAccountStatus(member.accountStatus)
                it.setDob(member.dob)
                it.setValidAccountSMS(
                        member.hasValidSMS() || member.hasValidAccountSMS())
                it.setValidSMS(member.hasValidSMS())
                it.setCompetitiveCategory(member.competitiveCategory)
            }
        }

        /**
         * Collapses the account status to AMA_STATUS_ACTIVE or 0, and copies the detail info only
         * when it is present.
         */
        fun convertAccountToDataViewAccountInfo(account: Account): DataViewAccountInfo {
            return DataViewAccountInfo().also {
                it.id = account.id
                it.setFirstName(account.firstName)
                it.setLastName(account.lastName)
                it.setStatusId(if (account.isActiveStatus) AMA_STATUS_ACTIVE else 0)
                if (account.detailInfo != null)
                    it.setDetailInfo(account.detailInfo)
                it.setValidEmail(account.isEmailDeliverable)
                it.setValidSMS(account.hasValidSMS())
            }
        }

        /**
         * Only an exact match with AMA_STATUS_ACTIVE counts as active.
         */
        fun isPersonActive(statusId: Int): Boolean {
            return statusId == AMA_STATUS_ACTIVE
        }
    }

}
