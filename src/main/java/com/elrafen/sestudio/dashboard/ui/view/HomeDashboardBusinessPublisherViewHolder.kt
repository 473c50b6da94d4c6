/*
 * Drives a home dashboard card that shows Facebook and Google review data for the logged-in team's
 * business locations. When dashboard data arrives through setInfoContainer and reports a
 * connection, a location is picked. For that location the card fetches its publishing targets,
 * then its performance infos, then programmatically clicks a tab to load that tab's reviews. Two
 * pieces of shared state link these steps: mapButtonSocialView pairs each tab button with its
 * content view, and allowContentVisibleTabs holds the tags of tabs whose performance info came
 * back without an error. The loading, main and no-connection views are switched by startLoading,
 * stopLoading, setHasContent and onLocationChanged.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.elrafen.core.CoreAppService
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.views.show
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.databinding.HomeDashboardBusinessPublisherItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BPIDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.AssociatedContact
import com.elrafen.ondeck.entities.BusinessPerformanceInfo
import com.elrafen.ondeck.entities.BusinessReviewInfo
import com.elrafen.ondeck.entities.ServicePublishingTarget
import com.elrafen.ondeck.ui.views.MultiLocationSpiner
import com.elrafen.sestudio.dashboard.model.HomeDashboardBusinessPublisher

class HomeDashboardBusinessPublisherViewHolder(context: Context) : HomeDashboardViewHolder<HomeDashboardBusinessPublisher>(context), BusinessPublisherSocialView.IHaveReview {
  companion object {
    private const val facebookTag = "facebook"
    private const val googleTag = "google"
  }
  private lateinit var binding: HomeDashboardBusinessPublisherItemBinding

  private var tabSelected: View? = null
  /**
   * Always GONE; getVisibilityNavigation returns it unchanged.
   */
  private val visibilityNavigation: Int = View.GONE
  /**
   * Filled only by setupSocialTabButton, so its keys are exactly the two tab buttons registered in
   * init.
   */
  private val mapButtonSocialView = hashMapOf<View, BusinessPublisherSocialView>()
  /**
   * Holds tab tags ("facebook"/"google"); cleared on every location change and refilled by
   * setInformationSocialView.
   */
  private val allowContentVisibleTabs = mutableListOf<String>()
  /**
   * Shared click handler for both tabs, also fired by displayPerformance through performClick. It
   * deselects every tab and selects the clicked one. A tab not in allowContentVisibleTabs falls
   * straight to the no-content state without fetching anything.
   */
  var listener: View.OnClickListener = View.OnClickListener { view ->
    for (v in mapButtonSocialView.keys) {
      v.isSelected = false
    }
    view.isSelected = true
    tabSelected = view

    // The tag is the string set in init, so it matches what setInformationSocialView stores in
    // allowContentVisibleTabs.
    val tab = view?.tag.toString()

    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_business_publisher", "${tab}_data")
    // only tabs whose performance info loaded without error may show content
    if (this.allowContentVisibleTabs.contains(tab)) {
      for (v in mapButtonSocialView.values) {
        v.show(false)
      }
      startLoading()

      //fetch data
      mapButtonSocialView[view]?.loadReviewAndShow(BPIViewFetchDataListener {
        stopLoading()
        setHasContent(it != null)
      })
    } else {
      setHasContent(false)
    }
  }

  override fun onCreateContainerView(): View {
    binding = HomeDashboardBusinessPublisherItemBinding.inflate(LayoutInflater.from(context))
    return binding.root
  }

  /**
   * Reads binding, so onCreateContainerView must already have assigned it before this block runs;
   * otherwise the lateinit access throws.
   */
  init {
    binding.tabGoogle.tag = googleTag
    binding.tabFacebook.tag = facebookTag

    binding.llFacebook.setHaveReview(this)
    binding.llGoogle.setHaveReview(this)

    binding.btnViewMore.setOnClickListener {
      tabSelected?.let { tab ->
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_business_publisher", "${tab.tag}_view_more")
      }

      this.navigationToWebPage()
    }

    binding.toolContainer.clipToOutline = true
    // Tabs must be registered here before any click, since the listener looks up the content view
    // through mapButtonSocialView.
    setupSocialTabButton(binding.tabFacebook, binding.llFacebook)
    setupSocialTabButton(binding.tabGoogle, binding.llGoogle)
  }

  /**
   * Tries to open the reviews page in the Chrome package. If no activity can handle that intent,
   * it falls back to UIHelper.openWebLink. When BaseActivity.getInstance() returns null, nothing
   * is started and the fallback does not run.
   */
  private fun navigationToWebPage(){
    val teamAlias = com.elrafen.ondeck.businesses.CacheDataManager.getCurrentLoggedInTeamAlias()
    val publisherURL = URLConfiguration.getBusinessPublisherReviews(teamAlias)
    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(publisherURL))
          .apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setPackage("com.android.chrome")
          }
    try {
      BaseActivity.getInstance()?.startActivity(browserIntent)
    } catch (e:ActivityNotFoundException){
      com.elrafen.ondeck.ui.helpers.UIHelper.openWebLink(context, publisherURL, "Business Publisher", true)
    }
  }

  override fun setInfoContainer(viewContainer: View?,data: HomeDashboardBusinessPublisher?) {
    super.setInfoContainer(viewContainer, data)
    setupBusinessPublisherView(data)
  }

  /**
   * setupSocialView runs only when isSuccess is true, and the non-null assertion on data relies on
   * that.
   */
  private fun setupBusinessPublisherView(data: HomeDashboardBusinessPublisher?) {
    val isSuccess = data?.hasConnection().safe()

    setHasContent(isSuccess)
    if (isSuccess) {
      setupSocialView(data!!)
    }
  }

  private fun setHasContent(hasContent: Boolean) {
    binding.llMain.show(hasContent)
    binding.llNotConnection.show(!hasContent)
  }

  /**
   * Clears the tabs unlocked for the previous location, so its results cannot make the new
   * location's tabs show content.
   */
  private fun onLocationChanged() {
    allowContentVisibleTabs.clear()
    binding.llMain.show(false)
    binding.llNotConnection.show(false)
    binding.containerTab.show(false)
  }

  /**
   * The location picker is shown only for two or more locations. The listener is attached before
   * index 0 is selected, so the selection made here can reach selectedLocation and start the load
   * chain.
   */
  private fun setupSocialView(data: HomeDashboardBusinessPublisher) {
    val isMultiLocation = data.locations.size > 1

    binding.llMultiLocation.show(isMultiLocation)
    val locationSpinner = binding.llMultiLocation.setupSpinerLocation(data.locations)
    binding.llMultiLocation.setiSelectedLocation(object: MultiLocationSpiner.ISelectedLocation {
      override fun selectedLocation(contact: AssociatedContact) {
        onLocationChanged()
        loadAssociatedContactTargets(contact)
      }

      override fun userInteractive() {

      }
    })
    binding.llMultiLocation.selectedLocation(locationSpinner, 0)
  }

  private fun startLoading(){
    binding.loadingView.show(true)
    binding.llMain.show(false)
    binding.llNotConnection.show(false)
  }

  private fun stopLoading(){
    binding.loadingView.show(false)
  }

  /**
   * First step of the load chain. A null or empty target list, or an error, ends loading with the
   * no-connection view; otherwise targets go to loadUIContactTargets.
   */
  private fun loadAssociatedContactTargets(associatedContact: AssociatedContact) {
    startLoading()
    BPIDataManager.getAssociatedContactTargets(associatedContact.id, object :
      BaseDataManager.DataManagerListener<List<ServicePublishingTarget>> {
      override fun onResponse(response: List<ServicePublishingTarget>?) {
        if (!response.isNullOrEmpty()) {
          this@HomeDashboardBusinessPublisherViewHolder.loadUIContactTargets(response, associatedContact.id, associatedContact.locationName)
        }
        else {
          stopLoading()
          setHasContent(false)
        }
      }

      override fun onError(message: String) {
        Toast.makeText(context, "getAssociatedContactTargets failed: $message", Toast.LENGTH_SHORT).show()
        stopLoading()
        setHasContent(false)
      }

      override fun onPrepare() {

      }
    }, null)
  }

  /**
   * Passes each target to the social view matching its service type; any other type is ignored. A
   * non-empty list continues to the performance fetch while loading stays visible.
   */
  private fun loadUIContactTargets(targetList: List<ServicePublishingTarget>, contactInfoId: Int, locationName:String) {
    for( ss in targetList) {
      if(ss.serviceType== ServicePublishingTarget.ServiceType.FACEBOOK) {
        binding.llFacebook.setServicePublishingInformation(locationName, ss.id, ss.name)
      }
      if(ss.serviceType== ServicePublishingTarget.ServiceType.GOOGLE) {
        binding.llGoogle.setServicePublishingInformation(locationName, ss.id, ss.name)
      }
    }

    binding.containerTab.show(targetList.isNotEmpty())
    if (targetList.isEmpty()) {
      stopLoading()
      setHasContent(false)
    } else {
      loadContactPerformances(contactInfoId)
    }
  }

  /**
   * Second step; stopLoading runs before displayPerformance, which clicks a tab to start the third
   * step.
   */
  private fun loadContactPerformances(contactInfoId: Int) {
    BPIDataManager.getContactBusinessPerformances(contactInfoId, object : BaseDataManager.DataManagerListener<List<BusinessPerformanceInfo>> {
      override fun onResponse(performanceInfos: List<BusinessPerformanceInfo>) {
        stopLoading()
        displayPerformance(performanceInfos)
      }

      override fun onError(message: String) {
        stopLoading()
        setHasContent(false)
        Toast.makeText(context, "getContactBusinessPerformances failed: $message", Toast.LENGTH_SHORT).show()
      }

      override fun onPrepare() {

      }
    }, null)
  }

  /**
   * Google wins whenever any Google entry is present; Facebook is chosen only when there is none.
   * For example, [Facebook ok, Google with error] selects Google. Google is not unlocked, so the
   * click shows no-connection. An empty list also defaults to Google.
   */
  private fun displayPerformance(performanceInfos: List<BusinessPerformanceInfo>) {
    var selectedTab:View? = null
    for (info in performanceInfos) {
      if (info.socialServiceType == ServicePublishingTarget.ServiceType.FACEBOOK) {
        setInformationSocialView(info, binding.tabFacebook, binding.llFacebook)
        if(selectedTab==null){
          selectedTab = binding.tabFacebook
        }
      }
      if (info.socialServiceType == ServicePublishingTarget.ServiceType.GOOGLE) {
        setInformationSocialView(info, binding.tabGoogle, binding.llGoogle)
        selectedTab = binding.tabGoogle
      }
    }
    tabSelected = selectedTab?:binding.tabGoogle
    tabSelected!!.performClick()
  }

  /**
   * Only an error-free info fills the view and unlocks the tab; an errored one leaves the tab
   * locked but still selectable.
   */
  private fun setInformationSocialView(info: BusinessPerformanceInfo, button:View, view: BusinessPublisherSocialView) {
    button.let {
      if (info.error == null) {
        view.setPerformanceInfo(info)
        allowContentVisibleTabs.add(it.tag.toString())
      }
    }
  }

  private fun setupSocialTabButton(button: View,view: BusinessPublisherSocialView) {
    button.setOnClickListener(listener)
    mapButtonSocialView[button] = view
  }

  override fun getVisibilityNavigation(): Int {
    return visibilityNavigation
  }

  override fun setVisibilityBtnViewMore(visibility: Int) {
    binding.btnViewMore.visibility = visibility
  }

  /**
   * Null data, or data whose isSuccess is not true, counts as hideable.
   */
  override fun isSupportHideEmpty(data: HomeDashboardBusinessPublisher?): Boolean {
    return data?.isSuccess != true
  }

  /**
   * Adapts the data-manager callbacks into one completion: errors become null, and onPrepare does
   * nothing.
   */
  private class BPIViewFetchDataListener(val onCompletion: (data: BusinessReviewInfo?) -> Unit) : BaseDataManager.DataManagerListener<BusinessReviewInfo> {
    override fun onPrepare() { }

    override fun onError(message: String?) {
      onCompletion.invoke(null)
    }

    override fun onResponse(response: BusinessReviewInfo?) {
      onCompletion.invoke(response)
    }
  }
}
