/*
 * Hosts five creation screens in a view pager that changes page only through a bottom navigation
 * bar. setupPager builds the adapter from page fragments held as fields. It takes the starting tab
 * from the activity-scoped view model or the arguments and mirrors it into the bar. Feature labels
 * from the view model add "new" badges to the template and garvivik items; selecting either item
 * removes its badge and reports the visit. Back presses and playback readiness go to the current
 * page, and a floating home button shows only for an experiment launch off the camera tab.
 */
package com.lanranex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.app.resources.getString2
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.views.prompts.PromptsFragment
import com.mivolix.mitania.views.valvoTro.ValvoTroFragment
import com.mivolix.mitania.views.createVideo.RecordVideoFragment
import com.zalvovel.CreationViewModel
import com.garvivik.GarvivikSelectFragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nexus.math.DeviceHelper
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonString
import com.nexus.math.makeInvisible
import com.nexus.math.removeViewById
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.OnBackPressedInterface
import com.evvalia.PlaybackReady
import com.evvalia.TabPagerAdapter
import io.reactivex.Single
import com.template.flow.TemplatesFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.FeatureLabel
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import kotlinx.android.synthetic.main.fragment_creation_pager.*

class CreationPagerFragment : BaseFragment(),
	BottomNavigationView.OnNavigationItemSelectedListener {

	// Assigned in setupPager, so isPlaybackReady and onBackPressed depend on onViewCreated having
	// run.
	private lateinit var pagerAdapter: TabPagerAdapter

	// Stays null until the first emission, and while it is null no badge is added or cleared.
	private var featureLabel: FeatureLabel? = null

	// Scoped to the activity, so the remembered tab and busy state outlive this fragment's view.
	private val creationViewModel by activityViewModels<CreationViewModel>()

	// Created with the fragment rather than the view, so the same page instances are handed to
	// each new adapter in setupPager.
	private val cameraTab = RecordVideoFragment.newInstance()
	private val templateTab = TemplatesFragment.create()
	private val promptsTab = PromptsFragment.newInstance()
	private val garvivikTab = GarvivikSelectFragment.createInstance()
	private val collabTab = ValvoTroFragment.newInstance()

	var pageTitle: String? = null

	companion object {
		/**
		 * Accepts exactly the page indices 0 to 4, and validates the remote experiment value in
		 * shouldShowFloatingHome.
		 */
		fun isValidTab(tabPosition: Int): Boolean =
			tabPosition == 3 || tabPosition == 1 || tabPosition == 2 || tabPosition == 0 || tabPosition == 4

		/**
		 * The stored position is used only when the view model has no remembered tab yet.
		 */
		fun newInstanceAtTab(tabPosition: Int): CreationPagerFragment {
			val fragment = CreationPagerFragment()
			fragment.arguments = Bundle().apply {
				putInt("TAB_POSITION", tabPosition)
			}
			return fragment
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = inflater.inflate(R.layout.fragment_creation_pager, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupPager()
	}

	// List order fixes the page indices used everywhere else: 0 prompts, 1 template, 2 camera, 3
	// garvivik, 4 collab. Reordering it means updating isValidTab, both tab-id mappings and the child
	// indices in addNewLabelViews.
	private fun buildTabItems(): List<TabPagerAdapter.TabData> {
		return listOf(
			TabPagerAdapter.TabData(promptsTab, getString2(R.string.text_prompts)),
			TabPagerAdapter.TabData(templateTab, getString2(R.string.tab_label_template)),
			TabPagerAdapter.TabData(cameraTab, getString2(R.string.tab_label_camera)),
			TabPagerAdapter.TabData(garvivikTab, getString2(R.string.text_garvivik)),
			TabPagerAdapter.TabData(collabTab, getString2(R.string.text_collab))
		)
	}

	private fun observeFeatureLabel() {
		// Results arrive on the main thread because addNewLabelViews touches views; errors are
		// ignored and leave the previous labels in place.
		disposables.addItemSafely(creationViewModel.featureLabels
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				featureLabel = it
				addNewLabelViews()
			}, {

			}))
	}

	private fun setupPager() {
		pagerAdapter = TabPagerAdapter(childFragmentManager, buildTabItems())
		cam_pager.apply {
			adapter = pagerAdapter
			// With five pages, a limit of 4 keeps every page alive, so switching tabs never
			// recreates one.
			offscreenPageLimit = 4
			// onDestroyView removes the pages with the adapter, so a saved page state would name
			// fragments that no longer exist when the pager comes back from the back stack.
			isSaveEnabled = false
			swipeLocked = true
			// Sets the starting visibility from the current busy value, where null counts as not
			// busy, before the observer below takes over.
			toggleTabLayout(creationViewModel.busyState.value == true)
			observeFeatureLabel()
			// A tab position already held by the shared view model takes precedence over the argument.
			// Without either, the camera tab (2) opens.
			val tabPosition = creationViewModel.creationTabPosition ?: (arguments?.getInt("TAB_POSITION", 2) ?: 2)
			// Stores the resolved position only once, so a recreated view reopens on the last
			// selected tab rather than the argument.
			if (creationViewModel.creationTabPosition == null) creationViewModel.rememberCreationTab(
				tabPosition
			)
			// The listener is attached only further down, so this initial selection writes no
			// preference and clears no badge; any other position selects the camera item.
			tab_layout_creation.selectedItemId = when (tabPosition) {
				2 -> R.id.tab_camera
				1 -> R.id.tab_template
				0 -> R.id.tab_prompts
				3 -> R.id.tab_garvivik
				4 -> R.id.tab_collab
				else -> R.id.tab_camera
			}
			currentItem = tabPosition
		}

		tab_layout_creation.setOnNavigationItemSelectedListener(this)

		// Bound to the view lifecycle so updates stop at onDestroyView; true hides the bar.
		creationViewModel.busyState.observe(viewLifecycleOwner) { hasContent ->
			toggleTabLayout(hasContent)
		}

		val isFloatingVisibility = shouldShowFloatingHome()
		layout_floating_home.setVisibilityState(isFloatingVisibility)

		// Goes back through the host and tags the template page's event params with the
		// floating_home source.
		layout_floating_home.setTouchScaleFeedback {
			hostActivity?.onBackPressed()
			templateTab.eventParams.addJsonString("to_feed", "floating_home")
		}
	}

	fun hideTabLayout() {
		tab_layout_creation?.showView()
	}

	fun showTabLayout() {
		tab_layout_creation?.makeInvisible()
	}

	private fun toggleTabLayout(isHidden: Boolean) {
		tab_layout_creation.setVisibilityState(!isHidden, true)
	}

	// Each branch saves the page index under MOST_RECENT_CAMERA_TAB and switches pages; returning
	// true lets the bar mark the item selected. Only template and garvivik carry badges to clear.
	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.tab_template -> {
				if (featureLabel?.templateTab == true) clearTabFlag(1)
				pref.put("MOST_RECENT_CAMERA_TAB" to 1)
				selectTab(1)
				true
			}
			R.id.tab_camera -> {
				pref.put("MOST_RECENT_CAMERA_TAB" to 2)
				selectTab(2)
				true
			}
			R.id.tab_prompts -> {
				pref.put("MOST_RECENT_CAMERA_TAB" to 0)
				selectTab(0)
				true
			}
			R.id.tab_garvivik -> {
				if (featureLabel?.garvivikTab == true) clearTabFlag(3)
				pref.put("MOST_RECENT_CAMERA_TAB" to 3)
				selectTab(3)
				true
			}
			R.id.tab_collab -> {
				pref.put("MOST_RECENT_CAMERA_TAB" to 4)
				selectTab(4)
				true
			}
			else -> false
		}
	}

	// Sets back_or_cancel only when no to_feed value is present yet. Gives false when the pager is
	// gone or the shown page is not PlaybackReady.
	override fun isPlaybackReady(): Boolean {
		if (!eventParams.has("to_feed"))
			eventParams.addJsonString("to_feed", "back_or_cancel")
		val pager = cam_pager ?: return false
		val tab = pagerAdapter.getItem(pager.currentItem) as? PlaybackReady
		return tab?.isPlaybackReady() ?: false
	}

	// Removes the "new" badge of the tab and tells the server the tab was visited.
	fun clearTabFlag(tab: Int) {
		// The badge is removed at once, but the label flag is cleared only when the request
		// succeeds. After a failure the flag stays true, so the next label emission adds the badge
		// again. Any tab other than 1 or 3 yields no request.
		val ss: Single<BooleanResponse>? = when (tab) {
			1 -> {
				showNewLabel(1)
				creationViewModel.markTemplateTabVisited()
			}
			3 -> {
				showNewLabel(3)
				creationViewModel.getVisitedGarvivikTab()
			}
			else -> null
		}
		disposables.addItemSafely(ss?.subscribeOn(Schedulers.io())
			?.observeOn(AndroidSchedulers.mainThread())
			?.subscribe({
				when (tab) {
					1 -> featureLabel?.templateTab = false
					3 -> featureLabel?.garvivikTab = false
				}
			}, { }))
	}

	private fun addNewLabelViews() {
		// Assumes the bar's first child is its menu view, whose items follow page order, so index
		// 3 is garvivik and 1 is template. No badge is added to the tab being shown.
		val childBottomNav = tab_layout_creation.getChildAt(0) as BottomNavigationMenuView
		if (featureLabel?.garvivikTab == true && cam_pager.currentItem != 3) {
			val itemGarvivik: BottomNavigationItemView = childBottomNav.getChildAt(3) as BottomNavigationItemView
			LayoutInflater.from(context).inflate(R.layout.item_label_new, itemGarvivik, true)
		}
		if (featureLabel?.templateTab == true && cam_pager.currentItem != 1) {
			val itemTemplate: BottomNavigationItemView = childBottomNav.getChildAt(1) as BottomNavigationItemView
			LayoutInflater.from(context).inflate(R.layout.item_label_new, itemTemplate, true)
		}
	}

	// Returns quietly when the view or the item at that index is missing, then removes the
	// label_new_tv view from that item.
	private fun showNewLabel(index: Int) {
		val itemTemplate: BottomNavigationItemView =
			(tab_layout_creation?.getChildAt(0) as? BottomNavigationMenuView)?.getChildAt(index) as? BottomNavigationItemView
				?: return
		itemTemplate.removeViewById(R.id.label_new_tv)
	}

	// The tab is remembered before switching so a recreated view reopens here. The floating button
	// is re-checked because it depends on the current page.
	private fun selectTab(position: Int) {
		creationViewModel.rememberCreationTab(position)
		cam_pager.setCurrentItem(position, false)
		layout_floating_home.setVisibilityState(shouldShowFloatingHome())
	}

	// Example on an experiment launch: remote value 3 with page 1 shows the button, page 2 hides
	// it, and remote value 9 hides it on every page.
	private fun shouldShowFloatingHome() = isExperimentLaunch() && isValidTab(
		DeviceHelper.getRemoteInt("launch_experiment")
	) && cam_pager?.currentItem != 2

	// Requires both a guest passing DeviceHelper.isIndianGuest and an EXPERIMENT_LAUNCH extra on
	// the host intent.
	private fun isExperimentLaunch() = DeviceHelper.isIndianGuest() && hostActivity?.intent?.hasExtra(
		"EXPERIMENT_LAUNCH") == true

	fun refreshDrafts() {
		creationViewModel.clearSession()
		(hostActivity as VideoCreationActivity).finishOrReturn(resultCode = 11)
		if (creationViewModel.isDraft())
			UserManager.addSectionToUpdate(CommonSectionId.UPDATE_DRAFTS)
	}

	// The shown tab handles back first (the camera's sheet for a session with clips).
	override fun onBackPressed(): Boolean =
		(pagerAdapter.getItem(cam_pager?.currentItem ?: return false) as? OnBackPressedInterface)?.onBackPressed() == true

	override fun getScreenName(): String = pageTitle ?: super.getScreenName()

	override fun onDestroyView() {
		super.onDestroyView()
		// The page fragments stay as fields and go into a fresh adapter when setupPager runs on
		// the next view.
		cam_pager.adapter = null
	}
}
