/*
 * Hosts the main screen: a ViewPager2 of tab pages tied to a TabLayout, a navigation drawer, a
 * horizontal strip of HOS days, and indicators for the device connection, network and MD events.
 * onInit starts the location and device services, wires the views, subscribes to MainViewModel and
 * sets the certification result listener. onResume registers three local broadcast receivers,
 * which onPause unregisters, and it re-syncs the device state and checks for firmware and app
 * updates. The pager and the tab layout drive each other, and selectTab gives other classes a way
 * to switch pages. The UI device state kept in the view model survives recreation through the
 * saved-instance bundle.
 */
package com.ut.eld.view.tab

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityMainBinding
import app.binding.MainScreenBinding
import app.binding.TabItemBinding
import app.debug.AdapterPrefs
import app.debug.ConnectionState
import app.driving.calc.HomeTerminalDays
import app.driving.calc.isToday
import app.eld.event.DutyEventTypes
import app.eld2.ActiveEventsIndicator
import app.checkstate.CheckType
import app.profile.highlights.DayHighlights
import app.storage.FilesManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.ut.eld.AbsLogoffActivity
import com.ut.eld.App
import com.ut.eld.LocationService
import com.ut.eld.NetworkState
import com.ut.eld.PdfViewActivity
import com.ut.eld.R
import com.ut.eld.SinglePaneActivity
import com.ut.eld.data.UserData
import com.ut.eld.hasBluetoothPermissions
import com.ut.eld.hos.HosCalculatorService
import com.ut.eld.registerLocalBroadcastReceiver
import com.ut.eld.services.DevicesService
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Pref
import com.ut.eld.shared.SimpleTabSelectedListener
import com.ut.eld.unregisterLocalReceivers
import com.ut.eld.view.MainViewModel
import com.ut.eld.view.burger.BurgerMenuActivity
import com.ut.eld.view.burger.check.CheckInDialogFragment
import com.ut.eld.view.burger.check.CheckOutDialogFragment
import com.ut.eld.view.capture.CameraActivity
import com.ut.eld.view.certification.CertifyDatesDialogFragment
import com.ut.eld.view.chat.ChatActivityKt
import com.ut.eld.view.chat.core.ChatService
import com.ut.eld.view.dialog.DeviceUnavailableDialog
import com.ut.eld.view.dialog.UpdateFirmwareDialog
import com.ut.eld.view.main.view.EldDay
import com.ut.eld.view.main.view.OnHosValuesSelectedListener
import com.ut.eld.view.md.MdEventListDialogFragment
import com.ut.eld.view.settings.SettingsActivityKt
import com.ut.eld.view.tab.drawer.DrawerItem
import com.ut.eld.view.tab.dvir.crud.read.DvirListFragment
import com.ut.eld.view.tab.log.AbsTabFragment
import com.ut.eld.view.tab.log.view.LogFragment
import com.ut.eld.view.tab.profile.view.ProfileFragment
import com.ut.eld.view.tab.signredesign.SignFragment
import com.ut.eld.withNetworkOn
import com.ut.scaner.ui.activities.ScannerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.util.Locale

/**
 * Implements MainContract.View and TabsController for the tab fragments. Logoff handling, the
 * dialog field, network state, logging and the device callbacks come from AbsLogoffActivity.
 */
class MainActivity : AbsLogoffActivity<ActivityMainBinding>(ActivityMainBinding::inflate), MainContract.View,
    TabsController {

    override val viewModel: MainViewModel by viewModels()
    /**
     * Lazy, but _currentTab reads it in its initializer, so the adapter is built when the activity
     * object is constructed.
     */
    internal val pagerAdapter by lazy { MainPagerAdapter(this) }
    private var deviceUnavailableDialog: DeviceUnavailableDialog? = null
    private var dialogUpdateFirmware: UpdateFirmwareDialog? = null

    /**
     * The tab that a page fragment last reported through registerTab, starting with the logs tab,
     * exposed as currentTab.
     */
    private var _currentTab: MainTab = pagerAdapter.logsTab
    /**
     * Position of the last tab handled in onTabSelected, so that the fragment losing focus can be
     * told when another tab is picked.
     */
    var previouslySelectedTab: Int = 0

    private val appBar: MainScreenBinding
        get() = binding.appBar

    private fun initBindings() {
        val binding = binding
        with(binding) {
            setupToolbar(binding)
            setupDrawer(binding)
            setupTabLayout(binding)
            setupViewPager(binding)

            appBar.fabAddDvir.setOnClickListener {
                SinglePaneActivity.startCreateDvir(this@MainActivity)
            }

            appBar.ibtnNightMode.setOnClickListener {
                toggleNightMode()
            }

            appBar.hosHorizontalLayout.setListener(object : OnHosValuesSelectedListener {
                override fun onHosValueSelected(hosValue: EldDay) {
                    // selectTab returns true only when it had to move the pager. The log page is
                    // not showing yet in that case, so the date is parked as pending instead of
                    // loaded at once.
                    if (selectTab(pagerAdapter.logsTab)) {
                        // ONLY SELECT TAB
                        viewModel.setPendingSelectedDateKey(hosValue.dateKey)
                    } else {
                        // selected tab is already log -> LOAD DATE
                        viewModel.setSelectedDateKey(hosValue.dateKey)
                    }
                    // Collapses the app bar only while the tab layout still reports the sign tab
                    // as selected.
                    if (appBar.tabLayout.selectedTabPosition == pagerAdapter.signTab.position) {
                        appBar.appBar.setExpanded(false)
                    }
                }
            })
        }
    }

    /**
     * Keeps the given action view as the unread-chat badge. Until this runs with a non-null view,
     * refreshTotalUnreadMessages has nowhere to write the count.
     */
    private fun initDrawerBadgeView(actionView: View?) {
        if (actionView != null) {
            tvChatUnreadMsgsCount = actionView as TextView
            tvChatUnreadMsgsCount!!.apply {
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(ContextCompat.getColor(this@MainActivity, R.color.colorAccent))
            }
        }
    }

    private fun observeViewModel() {
        val viewModel = viewModel
        with(viewModel) {
            checkInOutStatus.observe(this@MainActivity) { checkType ->
                log("DriverCheck State $checkType")
                // Passes the check state to the drawer list adapter so the check-in or check-out
                // entry reflects it.
                binding.navViewList.adapter.driverCheckState = checkType
            }

            lastTwoWeeks.observe(this@MainActivity) { result ->
                val hosLayout = appBar.hosHorizontalLayout
                // When the current day has changed, the strip is first cleared with an empty list
                // and no key, and only then filled, so it is rebuilt from scratch.
                if (viewModel.isCurrentDayChanged()) {
                    hosLayout.refresh(emptyList(), "")
                }
                // A null result is shown as an empty strip.
                hosLayout.refresh(result ?: emptyList(), getSelectedDayKey())
            }

            selectedHosObservable.observe(this@MainActivity) {
                log("onHighlightsChanged: selectedHosObservable ${it?.highlight}")
                if (it != null) {
                    // Stores the start of the selected day in home-terminal days app-wide before
                    // the tab alerts are recomputed.
                    App.setSelectedDate(HomeTerminalDays.startOfDay(it.day))
                    onHighlightsChanged(it.highlight)
                }
            }

            // One indicator helper is bound to the MD icon and reused by every emission below.
            val mdIndicatorsViewHelper = ActiveEventsIndicator(appBar.ivMd)

            mdIconObservable.observe(this@MainActivity) {
                mdIndicatorsViewHelper.updateIndicator(it)
            }
        }
    }

    //region drawer item clicks

    internal fun onDrawerItemClicked(it: DrawerItem) {
        when (it) {
            DrawerItem.Profile -> BurgerMenuActivity.start(this, BurgerMenuActivity.BurgerMenuItem.Profile)
            DrawerItem.DriverCheckState -> {
                // Only an explicit CheckIn state offers check-out. Any other value, null included,
                // opens the check-in dialog.
                if (viewModel.checkInOutStatus.value == CheckType.CheckIn) {
                    CheckOutDialogFragment.show(supportFragmentManager)
                } else {
                    CheckInDialogFragment.show(supportFragmentManager)
                }
            }
            DrawerItem.InspectionModule -> BurgerMenuActivity.start(this, BurgerMenuActivity.BurgerMenuItem.InspectionModule)
            // Opens the app if it is installed, or else its store page; see runPackage.
            DrawerItem.TruckPark -> runPackage(TRUCKPARK_ID)
            DrawerItem.AppWeight -> runPackage(APP_WEIGHT_ID)
            DrawerItem.PaperScan -> openPaperScan()
            DrawerItem.Chat -> ChatActivityKt.start(this)
            // The camera is launched only through withNetworkOn.
            DrawerItem.TakePicture -> withNetworkOn { CameraActivity.launch(this) }
            DrawerItem.Settings -> SettingsActivityKt.start(this)
            DrawerItem.HosBasicRules -> openBasicRules()
            else -> {
            }
        }
    }
    //endregion

    //region Tab highlights + driver check

    /**
     * Tab indicators management
     */
    internal fun onHighlightsChanged(highlights: DayHighlights?) {
        // Null highlights leave every tab alert as it was.
        if (highlights == null) {
            return
        }
        val value = viewModel.selectedHosObservable.value
        if (value != null) {
            val day = value.day
            if (day != null) {
                // The info tab shows an alert if any one of the three profile errors is set. If
                // the selected HOS value or its day is null, none of the three tabs is updated. On
                // a past day that is not signed, the sign tab alerts; on today's log it never
                // does. The DVIR tab alerts whenever the DVIR is not filled.
                setTabIsHighlighted(pagerAdapter.infoTab, highlights.isProfileDistanceError || highlights.isProfileShippingDocsError || highlights.isTrailerEmptyError)
                setTabIsHighlighted(pagerAdapter.signTab, !day.isToday && !highlights.isSigned)
                setTabIsHighlighted(pagerAdapter.dvirTab, !highlights.isDvirFilled)
            }

        }
    }

    private fun setTabIsHighlighted(tab: MainTab, isHighlighted: Boolean) {
        // Finds the tab by its position and toggles the alert view inside its custom layout.
        // Nothing happens when there is no tab at that position or it has no custom view.
        binding.appBar.tabLayout.getTabAt(tab.position)
            ?.let { shownTab ->
                shownTab.customView?.let {
                    TabItemBinding.bind(it).apply {
                        tabAlert.visibility = if (isHighlighted) View.VISIBLE else View.GONE
                    }
                }
            }
    }

    //endregion

    //region Drawer Items management

    private fun openBasicRules() {
        PdfViewActivity.launch(this)
    }

    private fun openPaperScan() {
        // The scanner opens only when Pref.getChatError() is empty and both the documents folder
        // and its temp folder resolve to non-null paths. Otherwise the click does nothing.
        if (Pref.getChatError().isEmpty()) {
            FilesManager.run {
                getDocumentsDir()?.let { docs ->
                    getDocumentsTempDir()?.let { tempDir ->
                        ScannerActivity.launch(this@MainActivity, docs.absolutePath, tempDir.absolutePath)
                    }
                }
            }
        }

    }

    private var tvChatUnreadMsgsCount: TextView? = null

    //endregion

    //region App Lifecycle Functions

    override fun finishMain() {
        super.finishMain()
        // Besides the base class handling, this screen is always closed here.
        finish()
    }

    override val currentTab: MainTab
        get() = _currentTab

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For this request code, whose result the log calls ForceUpdate, a result other than
        // RESULT_OK is only written to the log file.
        if (requestCode == 12345) {
            if (resultCode != RESULT_OK) {
                logToFile("[ForceUpdate] Update flow failed! Result code: $resultCode")
            }
        }
    }

    override fun onBackPressed() {
        // Back works in stages: an open drawer is closed first, then any page other than the first
        // returns to page 0, and only on page 0 does a confirmation dialog offer to exit. From the
        // DVIR page with the drawer open, it takes two presses to reach the dialog.
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START)
        } else {
            if (appBar.viewPageMain.currentItem != 0) {
                appBar.viewPageMain.currentItem = 0
            } else {
                dialog = MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.confirm_exit_dialog_text)
                    .setPositiveButton(R.string.confirm_exit_dialog_yes) { _, _ -> finish() }
                    .setNegativeButton(R.string.confirm_exit_dialog_no, null)
                    .show()
            }
        }
    }

    override fun onBluetoothNotConnected() {
        super.onBluetoothNotConnected()
        // The indicator is forced to Disconnected directly, without going through showDeviceState,
        // so the view model's UI state is not touched here.
        binding.appBar.connectionStateView.setDeviceState(ConnectionState.Disconnected)
    }

    override fun onDestroy() {
        // The flag is cleared before the app-wide state is cleared and the base class tears down.
        IS_LAUNCHED = false
        App.clear()
        super.onDestroy()
    }

    override fun onDeviceStateChanged(state: ConnectionState) {
        super.onDeviceStateChanged(state)
        showDeviceState(state)
    }

    override fun onInit() {
        super.onInit()

        // Services start and the selected-date use case is initialized before
        // recreateSelfIfNeeded, so these calls run even when this instance is about to be
        // recreated.
        LocationService.start(this)
        app.selectedDateUseCase.initialize()
        DevicesService.startService(this)
        recreateSelfIfNeeded()

        // Turns off the app-wide cache saving while this screen is set up.
        App.setSaveCache(false)

        initBindings()
        observeViewModel()
        // Applies the current network state once, so the offline icon is correct before any change
        // callback arrives.
        onNetworkStateChanged(networkState)

        if (Pref.isNeedToShowReCertificationDialog()) {
            // The flag is cleared before the dialog is shown, so the login recertification check
            // runs only once per request.
            Pref.setNeedToShowReCertificatinDialog(false)
            checkReCertificationNeeded(CertifyDatesDialogFragment.Mode.Login)
        }

        // A result without EXTRA_DATE gives an empty date key. The work waits until the activity
        // is resumed, then sets the date in the view model and the strip, waits 100 ms, and only
        // then switches to the sign tab.
        supportFragmentManager.setFragmentResultListener("rc-certification-alert", this) { _, res ->
            val logDateKey = res.getString("EXTRA_DATE") ?: ""
            lifecycleScope.launchWhenResumed {
                log("GOT RESULT FROM CertificationAlertDialogFragment")
                viewModel.setSelectedDateKey(logDateKey)
                appBar.hosHorizontalLayout.select(logDateKey)
                delay(100)
                selectTab(pagerAdapter.signTab)
            }
        }

        binding.appBar.ivMd.setOnClickListener {
            MdEventListDialogFragment.show(supportFragmentManager)
        }
    }

    override fun onNetworkStateChanged(state: NetworkState) {
        super.onNetworkStateChanged(state)
        // The offline icon is visible for every state other than Connected.
        appBar.icOffline.visibility = if (state != NetworkState.Connected) View.VISIBLE else View.GONE
        networkStateListener?.onNetworkStateChanged(state)
        // The data-transfer monitor is notified on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { app.dataTransferMonitorUseCase.onNetworkStateChanged(state) }
    }

    override fun onNewMsg(intent: Intent?) {
        // A null intent does not refresh the unread count.
        intent?.run {
            refreshTotalUnreadMessages()
        }
    }

    private fun recreateSelfIfNeeded() {
        if (App.shouldRecreateBottomActivity) {
            // The flag is reset before recreate(), so the next pass through onInit does not
            // recreate again.
            App.shouldRecreateBottomActivity = false
            recreate()
        }
    }

    private fun refreshTotalUnreadMessages() {
        // The count is written to the badge as returned, with no formatting.
        val unReadCount = ChatService.getNotReadCount(this)
        Logger.d(TAG, "refreshTotalUnreadMessages : $unReadCount")
        tvChatUnreadMsgsCount?.text = unReadCount
    }

    override fun onPause() {
        super.onPause()
        // This pairs with registerReceivers in onResume, so the receivers are active only while
        // the activity is in the foreground.
        unregisterLocalReceivers(firmwareUpdateReceiver, blueLinkReceiver, bleScannerReceiver)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the state saved in onSaveInstanceState. It is skipped when the key is missing
        // or holds something other than a ConnectionState.
        if (savedInstanceState.getSerializable(KEY_CURRENT_UI_DEVICE_SATE) is ConnectionState) {
            viewModel.currentUiDeviceState = savedInstanceState.getSerializable(KEY_CURRENT_UI_DEVICE_SATE) as ConnectionState
        }
    }


    override fun onResume() {
        // The launched flag, the MD sync request and the HOS calculator attachment all happen
        // before super.onResume runs.
        IS_LAUNCHED = true
        app.mdEventsManager.requestSync()
        HosCalculatorService.instance.attach(this)

        super.onResume()

        viewModel.resumed()
        if (viewModel.isTimeVerificationNeeded()) {
            SinglePaneActivity.startTimeVerification(this)
        }
        showCurrentTime()
        registerReceivers()
        refreshTotalUnreadMessages()
        // Update Firmware
        if (AdapterPrefs.hasFirmwareUpdate()
                || AdapterPrefs.isPendingConfirmForUpdate()
                || AdapterPrefs.isStartedUpdateFirmware()) {
            showDialogUpdateFirmware()
        }

        // Without Bluetooth permissions, the indicator is forced to Disconnected and the user is
        // sent toward app settings. With permissions, the service state is compared with the state
        // last shown. If they differ, the new state is shown, and BLE is restarted when that state
        // is NA or Disconnected. For example, a UI showing Connected while the service reports
        // Disconnected is switched to Disconnected and BLE is restarted. If they match, the same
        // state is simply shown again.
        if (!hasBluetoothPermissions) {
            log("onResume: hasBluetoothPermissions -> showPermissionDeniedDialog")
            showDeviceState(ConnectionState.Disconnected)
            showPermissionDeniedDialog(R.string.error_no_required_bt_permission) { openAppSettings() }
        } else {
            if (DevicesService.currentDeviceState != viewModel.currentUiDeviceState) {
                log("onResume: hasBluetoothPermissions -> BluetoothPermissions granted | DeviceState: ${DevicesService.currentDeviceState}")

                val deviceState = DevicesService.currentDeviceState
                showDeviceState(deviceState)

                if (DevicesService.currentDeviceState === ConnectionState.NA
                    || DevicesService.currentDeviceState === ConnectionState.Disconnected
                ) {
                    log("onResume: hasBluetoothPermissions -> restart BLE")
                    DevicesService.restartBle(this)
                }
            } else {
                val state = DevicesService.currentDeviceState
                showDeviceState(state)
            }
        }

        // The app-update check is skipped while the current duty status counts as driving.
        if (!DutyEventTypes.isDriving(UserData.currentDutyEventType)) {
            app.forceUpdateUseCase.checkForUpdate(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The state is stored before super.onSaveInstanceState so it is part of the bundle.
        outState.putSerializable(KEY_CURRENT_UI_DEVICE_SATE, viewModel.currentUiDeviceState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        checkLocationPermissions()
    }

    override fun onUpdateUi() {
        super.onUpdateUi()
        showCurrentTime()
    }

    /**
     * All three receivers are registered in registerReceivers under their own local actions.
     */
    private val firmwareUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            showDialogUpdateFirmware()
        }
    }

    private val bleScannerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showDialogDeviceUnavailable()
        }
    }

    private val blueLinkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Only the blue-link status action is handled. "done" and "fail" both hide the
            // progress dialog, and "fail" also shows a toast. Any other status, or null as an
            // empty string, is shown as the progress message with the dialog kept open.
            if (intent?.action == "com.ut.eld.action.blue.link.status") {
                val status = intent?.getStringExtra("arg_blue_link_status_")
                Logger.logToFilDevice("JBusConfig", "[ARG_BLUELINK_UPDATE_STATUS] :: $status")
                if (status == "done") {
                    setIsProgressDialogShowing("", false)
                } else if (status == "fail") {
                    setIsProgressDialogShowing("", false)
                    Toast.makeText(context, "Flashing settings failed. Device disconnected", Toast.LENGTH_SHORT).show()
                } else {
                    setIsProgressDialogShowing(status ?: "")
                }
            }
        }
    }

    /**
     * Maps the reporting fragment's simple class name to its tab. An unknown name returns early
     * and leaves _currentTab unchanged.
     */
    override fun registerTab(className: String) {
        _currentTab = when (className) {
            LogFragment::class.java.simpleName -> pagerAdapter.logsTab
            ProfileFragment::class.java.simpleName -> pagerAdapter.infoTab
            DvirListFragment::class.java.simpleName -> pagerAdapter.dvirTab
            SignFragment::class.java.simpleName -> pagerAdapter.signTab
            else -> {
                return
            }
        }
    }

    private fun registerReceivers() {
        // These action strings must match the ones the senders broadcast. blueLinkReceiver also
        // checks its action itself.
        registerLocalBroadcastReceiver(bleScannerReceiver, "com.ut.eld.action.update.device.unavailable.show")
        registerLocalBroadcastReceiver(blueLinkReceiver, "com.ut.eld.action.blue.link.status")
        registerLocalBroadcastReceiver(firmwareUpdateReceiver, "com.ut.eld.action.update.firmware.show")
    }

    // Functions region
    private fun setupDrawer(binding: ActivityMainBinding) {
        // The logout view is optional; if it is not found, no listener is set.
        binding.navView.findViewById<View?>(R.id.logout)?.setOnClickListener { logoff() }
        binding.navViewList.setDrawerItemClickedListener(::onDrawerItemClicked)
        binding.appBar.icBurger.setOnClickListener {
            // The burger icon toggles the drawer: it closes it if open and opens it if closed.
            with(binding.drawer) { if (isDrawerOpen(binding.navView)) closeDrawer(binding.navView) else openDrawer(binding.navView) }
        }
    }

    @SuppressLint("CutPasteId")
    private fun setupTabLayout(binding: ActivityMainBinding) {
        with(binding.appBar.tabLayout) {
            addOnTabSelectedListener(object : SimpleTabSelectedListener() {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    super.onTabSelected(tab)
                    if (tab != null) {
                        // Only a real change of position tells the previous page's fragment that
                        // it lost focus. Fragments that are not AbsTabFragment are skipped.
                        if (previouslySelectedTab != tab.position) {
                            (pagerAdapter.getFragmentForPosition(previouslySelectedTab) as? AbsTabFragment<*>)?.onTabLostFocus()
                        }
                        previouslySelectedTab = tab.position
                        // Tab selection drives the pager. When the pager itself caused the
                        // selection, this sets the same item again.
                        binding.appBar.viewPageMain.setCurrentItem(tab.position)
                        // The add-DVIR button is shown only while the DVIR tab is selected.
                        binding.appBar.fabAddDvir.isVisible = tab.position == pagerAdapter.dvirTab.position
                    }
                }
            })
            // Fills each tab's custom view with its title from the adapter. Tabs without a custom
            // view keep their default look.
            for (i in 0 until tabCount) {
                getTabAt(i)?.let { tabLayout ->
                    tabLayout.customView?.also { tabLayoutView ->
                        pagerAdapter.getTabForPosition(i).also { mainTab ->
                            TabItemBinding.bind(tabLayoutView).apply {
                                tabName.setText(mainTab.title)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupToolbar(binding: ActivityMainBinding) {
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
        }
    }

    private fun setupViewPager(binding: ActivityMainBinding) {
        appBar.viewPageMain.also { pager ->
            pager.isUserInputEnabled = false
            pager.adapter = pagerAdapter
            pager.offscreenPageLimit = 3
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // A page change selects the matching tab, which runs onTabSelected above and
                    // keeps previouslySelectedTab and the DVIR button in step.
                    binding.appBar.tabLayout.getTabAt(position)?.also { tab ->
                        tab.select()

                        //show full AppBar except on the Sign and Dvir tabs
                        with(pagerAdapter.getTabForPosition(position)) {
                            // The app bar expands on every tab except Sign and Dvir, where it
                            // collapses.
                            binding.appBar.appBar.setExpanded(this !is MainTab.Sign && this !is MainTab.Dvir, true)
                        }
                    }
                }
            })
        }
    }

    private fun showCurrentTime() {
        // Shows the home-terminal time in a 12-hour US format, for example 03:07 PM. onResume and
        // onUpdateUi refresh it.
        appBar.tvToolbarTitle.text = DateTime.now(DateTimeUtil.getHomeTerminalTimeZone()).toString("hh:mm a", Locale.US)
    }

    private fun showDeviceState(deviceState: ConnectionState) {
        // An identity check: the view model is written only when the state actually changes, but
        // the indicator is always redrawn.
        if (viewModel.currentUiDeviceState !== deviceState) {
            viewModel.currentUiDeviceState = deviceState
        }
        binding.appBar.connectionStateView.setDeviceState(deviceState)
        log("showDeviceState: ${viewModel.currentUiDeviceState}")
    }

    private fun showDialogDeviceUnavailable() {
        // A new dialog is shown only when none has been created or the last one is not visible,
        // which keeps repeated broadcasts from stacking dialogs.
        if (deviceUnavailableDialog == null || !deviceUnavailableDialog!!.isVisible) {
            deviceUnavailableDialog = DeviceUnavailableDialog.show(supportFragmentManager)
        }
    }

    private fun showDialogUpdateFirmware() {
        if (dialogUpdateFirmware == null || !dialogUpdateFirmware!!.isVisible) {
            // The same guard as for the device-unavailable dialog, applied to the firmware dialog.
            dialogUpdateFirmware = UpdateFirmwareDialog.show(supportFragmentManager)
        }
    }

    private fun toggleNightMode() {
        app.nightModeStateUseCase.toggleState()
    }
    // Run app package
    fun runPackage(packageName: String) {
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        var intent = launchIntent
        if (launchIntent == null) {
            val goToMarket = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=$packageName")
            }
            intent = goToMarket
        }
        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "Google Play Store failure.", Toast.LENGTH_SHORT).show()
        }
    }

    //endregion

    //region tab selection

    override fun selectTab(tab: MainTab): Boolean {
        // Returns false and does nothing when the pager already shows the tab. Otherwise it moves
        // the pager, and through onPageSelected the tab, and returns true.
        if (appBar.viewPageMain.currentItem == tab.position) {
            return false
        } else {
            appBar.viewPageMain.setCurrentItem(tab.position)
            return true
        }
    }

    //endregion

    companion object {
        private const val KEY_CURRENT_UI_DEVICE_SATE = "KEY_CURRENT_UI_DEVICE_SATE"
        private val TAG: String = MainActivity::class.java.simpleName

        private const val TRUCKPARK_ID = "com.truckpark.mobile"
        private const val APP_WEIGHT_ID = "com.AppWeigh"

        /**
         * Set to true in onResume and to false only in onDestroy, so it stays true while the
         * activity is paused or stopped.
         */
        var IS_LAUNCHED = false

        fun start(activity: AppCompatActivity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
    }
}
