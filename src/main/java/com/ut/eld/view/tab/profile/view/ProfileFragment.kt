/*
 * Shows the driver's profile as a list of sections and passes every edit to
 * ProfileFragmentViewModel. Edits reach the view model in three ways: typed text saved after a
 * pause through main-thread Handlers, dialogs that answer with fragment results keyed by request
 * codes, and activity results for picking a vehicle or co-driver. The view model's sections and
 * cities feed the two adapters. Its draft flag drives an indefinite Snackbar with Save and Reset
 * buttons. Each resume refreshes the view model and listens for a local "action-vehicle-updated"
 * broadcast until the next pause.
 */
package com.ut.eld.view.tab.profile.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.snackbar.Snackbar
import com.ut.eld.R
import com.ut.eld.disableChangeAnimation
import com.ut.eld.getParcelableCompat
import com.ut.eld.shared.EldAutocompleteAdapter
import com.ut.eld.shared.Pref
import com.ut.eld.shared.KeyboardUtils
import com.ut.eld.view.tab.log.AbsTabFragment
import com.ut.eld.view.tab.profile.add_vehicle.view.SelectVehicleActivity
import com.ut.eld.view.tab.profile.co_driver.view.SelectCoDriverActivity
import com.ut.eld.view.tab.profile.data.model.Odometer
import com.ut.eld.view.tab.profile.data.model.ProfileVehicle
import com.ut.eld.view.tab.profile.view.adapter.ProfileAdapter
import com.ut.eld.view.tab.profile.view.dialogs.AddOdometerDialogFragment
import com.ut.eld.view.tab.profile.view.dialogs.AddToProfileTextDialogFragment
import com.ut.eld.view.tab.profile.view.dialogs.AddTotalDistanceDialogFragment
import com.ut.eld.view.tab.profile.view.dialogs.DeleteFromProfileDialogFragment
import com.ut.eld.view.tab.profile.view.dialogs.DeleteOdometerDialogFragment
import app.binding.ProfileBottomBarBinding
import app.binding.ProfileFragmentBinding

class ProfileFragment : AbsTabFragment<ProfileFragmentBinding>(
  ProfileFragmentBinding::inflate
) {

  companion object {

    fun newInstance() = ProfileFragment()

    /**
     * Request keys for the dialogs. Each key is passed to a dialog and also registered on
     * childFragmentManager, so a result only arrives if both use the same key.
     */
    private const val RC_ADD_ODOMETER = "rc-add-odometer"
    private const val RC_DELETE_ODOMETER = "rc-delete-odometer"
    private const val RC_ADD_TO_HORIZONTAL_LIST = "rc-add-to-profile"
    private const val RC_REMOVE_FROM_HORIZONTAL_LIST = "rc-delete-from-profile"
    private const val RC_ADD_TOTAL_DISTANCE = "rc-add-total-distance"

    /**
     * Debounce delay in milliseconds. Each keystroke restarts the timer. For example, keystrokes
     * at 0, 200 and 400 ms lead to a single save at 900 ms.
     */
    private const val SAVE_TEXT_ON_TYPING_DELAY = 500L
  }

  private val viewModel by viewModels<ProfileFragmentViewModel>()

  /**
   * Lazy because requireContext() only works once the fragment is attached.
   */
  private val citiesAdapter by lazy {
    EldAutocompleteAdapter<String>(requireContext())
  }

  private var bottomBarSnack: Snackbar? = null

  /**
   * Lazy, so it is first built in initBinding, after the fragment is attached.
   */
  private val profileAdapter: ProfileAdapter by lazy {
    ProfileAdapter(
      citiesAdapter,
      onLongClickedHorizontalListItem = { section, item ->

        var needShowDeleteButton = true

        if (section is ProfileSections.HorizontalListItems) {

          // Only vehicles depend on a setting. When Pref.isAOBRD() is false, a long press on a
          // vehicle does nothing. The other three types always go on to the highlight check.
          when (section.type) {

            ProfileHorizontalListItemType.Vehicle -> {
              if (!Pref.isAOBRD()) {
                needShowDeleteButton = false
              }
            }

            ProfileHorizontalListItemType.CoDriver -> {
              // can be deleted
            }

            ProfileHorizontalListItemType.Trailer -> {
              // can be deleted
            }

            ProfileHorizontalListItemType.ShippingDocument -> {
              // can be deleted
            }
          }

          if (needShowDeleteButton) {
            // a highlighted (selected) item cannot be deleted
            if (item.isHighlighted) {
              Toast.makeText(
                requireContext(),
                getString(R.string.profile_cannot_delete_selected_vehicle),
                Toast.LENGTH_SHORT
              ).show()
            } else {
              // Deletion waits for the dialog's confirmation, which comes back under
              // RC_REMOVE_FROM_HORIZONTAL_LIST and is handled in onRemoveFromHorizontalListResult.
              showDeleteFromProfileDialog(
                DeleteFromProfileDialogFragment.DeleteFromProfileItem(
                  section.type, item.value
                )
              )
            }
          }
        }
      },
      onClickedAddToHorizontalList = {
        when (it) {
          ProfileHorizontalListItemType.Vehicle -> startSelectVehicle()
          ProfileHorizontalListItemType.CoDriver -> startSelectCoDriver()
          ProfileHorizontalListItemType.Trailer -> startAddTrailer()
          ProfileHorizontalListItemType.ShippingDocument -> startAddShippingDocument()
        }
      },
      onDeleteOdometer = { vehicle, odometer ->
        DeleteOdometerDialogFragment.show(childFragmentManager, vehicle, odometer, RC_DELETE_ODOMETER)
      },
      onAddOdometer = { vehicle ->
        showAddOdometerDialog(vehicle)
      },
      onTyping = { section, text ->
        when (section) {
          is ProfileSections.Autocomplete -> {
            when (section.type) {
              ProfileAutocompleteType.From -> {
                // The text is stored in the view model at once, so the latest value is there when
                // the delayed saveFrom runs.
                viewModel.fromText = text

                delayFromSaving()
              }

              ProfileAutocompleteType.To -> {
                viewModel.toText = text

                delayToSaving()
              }
            }
          }

          is ProfileSections.Remarks -> {
            viewModel.remarksText = text

            delayRemarksSaving()
          }

          else -> Unit
        }
      },
      onAddTotalDistance = {
        AddTotalDistanceDialogFragment.show(
          childFragmentManager,
          RC_ADD_TOTAL_DISTANCE
        )
      }
    )
  }

  /**
   * Created as a field initializer because the Activity Result API requires registration before
   * the fragment is created.
   */
  private val selectCoDriver = registerForActivityResult(
    SelectCoDriverActivity.SelectCoDriverContract()
  ) {
    viewModel.addCoDriver(it)
  }

  private val selectVehicle = registerForActivityResult(
    SelectVehicleActivity.SelectVehicleContract()
  ) {
    viewModel.addVehicle(it)
  }

  /**
   * Each text field has its own Handler and Runnable, so typing in one field does not cancel
   * another field's pending save.
   */
  private val fromHandler = Handler(Looper.getMainLooper())
  private val fromRunnable = Runnable { viewModel.saveFrom() }
  private val toHandler = Handler(Looper.getMainLooper())
  private val toRunnable = Runnable { viewModel.saveTo() }
  private val remarksHandler = Handler(Looper.getMainLooper())
  private val remarksRunnable = Runnable { viewModel.saveRemarks() }

  /**
   * One listener serves all request keys. registerFragmentResult attaches it once per key.
   */
  private val fragmentResultListener = FragmentResultListener { requestKey, result ->

    when (requestKey) {

      RC_DELETE_ODOMETER -> {
        onRemoveOdometerResult(result)
      }

      RC_REMOVE_FROM_HORIZONTAL_LIST -> {
        onRemoveFromHorizontalListResult(result)
      }

      RC_ADD_TO_HORIZONTAL_LIST -> {
        onAddToHorizontalListResult(result)
      }

      RC_ADD_TOTAL_DISTANCE -> {
        onAddTotalDistanceResult(result)
      }

      RC_ADD_ODOMETER -> {
        onAddOdometerResult(result)
      }
    }
  }

  private val localBm by lazy { LocalBroadcastManager.getInstance(requireContext()) }

  private val changeProfileReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      // The action string must match the IntentFilter used in onResume.
      when (intent?.action) {

        "action-vehicle-updated" -> {
          viewModel.refresh()
        }
      }
    }
  }

  private fun checkShouldShowBottomBar() {

    // This only shows the bar. Hiding is not needed here because onPause already hid it.
    if (viewModel.isDraftObservable.value == true) {
      setIsBottomBarVisible(true)
    }
  }

  private fun delayFromSaving() {

    fromHandler.removeCallbacks(fromRunnable)
    fromHandler.postDelayed(fromRunnable, SAVE_TEXT_ON_TYPING_DELAY)
  }

  private fun delayRemarksSaving() {

    remarksHandler.removeCallbacks(remarksRunnable)
    remarksHandler.postDelayed(remarksRunnable, SAVE_TEXT_ON_TYPING_DELAY)
  }

  private fun delayToSaving() {

    toHandler.removeCallbacks(toRunnable)
    toHandler.postDelayed(toRunnable, SAVE_TEXT_ON_TYPING_DELAY)
  }

  private fun hideBottomBar() {
    bottomBarSnack?.dismiss()
  }

  private fun initBinding() {

    // This must run before the adapter is attached, because RecyclerView throws if stable ids are
    // changed once an adapter has observers.
    profileAdapter.setHasStableIds(true)

    binding.recyclerView.apply {

      setHasFixedSize(true)

      adapter = profileAdapter

      disableChangeAnimation()
    }
  }

  private fun initFragmentResultListeners() {
    registerFragmentResult(RC_ADD_TO_HORIZONTAL_LIST)
    registerFragmentResult(RC_REMOVE_FROM_HORIZONTAL_LIST)
    registerFragmentResult(RC_ADD_ODOMETER)
    registerFragmentResult(RC_DELETE_ODOMETER)
    registerFragmentResult(RC_ADD_TOTAL_DISTANCE)
  }

  private fun initViewModel() {

    viewModel.citiesObservable.observe(viewLifecycleOwner) {

      citiesAdapter.refresh(it)
    }

    viewModel.sectionsObservable.observe(viewLifecycleOwner) {

      profileAdapter.submitList(it)
    }

    viewModel.isDraftObservable.observe(viewLifecycleOwner) {

      // Draft changes while the fragment is paused are ignored here. checkShouldShowBottomBar
      // reads the current value on the next resume.
      if (isResumed) {
        setIsBottomBarVisible(it)
      }
    }
  }

  private fun onAddOdometerResult(result: Bundle) {

    val vehicle = result.getParcelableCompat(
      "arg_vehicle",
      ProfileVehicle::class.java
    )!!
    // The keys must match those the add-odometer dialog writes. A missing start or end reads as 0.
    val fromValue = result.getInt("arg_start")
    val toValue = result.getInt("arg_end")

    viewModel.addOdometerToVehicle(vehicle, fromValue, toValue)
  }

  private fun onAddToHorizontalListResult(result: Bundle) {

    // Missing text becomes an empty string and is passed on unchanged.
    val text = result.getString("text") ?: ""

    val action = result.getParcelableCompat("action", AddToProfileTextDialogFragment.Action::class.java)!!

    when (action) {

      is AddToProfileTextDialogFragment.Action.AddTrailer -> {
        viewModel.addTrailer(text)
      }

      is AddToProfileTextDialogFragment.Action.AddShippingDocument -> {
        viewModel.addShippingDocument(text)
      }
    }
  }

  private fun onAddTotalDistanceResult(result: Bundle) {
    val newTotalDistance = result.getInt("extra-distance")
    viewModel.saveTotalDistance(newTotalDistance)
  }

  private fun onRemoveFromHorizontalListResult(result: Bundle) {

    val arg = result.getParcelableCompat(
      "arg-item",
      DeleteFromProfileDialogFragment.DeleteFromProfileItem::class.java
    )

    // A result without an item is ignored.
    if (arg != null) {

      viewModel.removeHorizontalListItem(arg)
    }
  }

  private fun onRemoveOdometerResult(result: Bundle) {

    // These keys must match the ones the delete-odometer dialog puts in its result.
    val vehicle = result.getParcelableCompat(
      "arg-vehicle",
      ProfileVehicle::class.java
    )!!
    val odometer = result.getParcelableCompat(
      "arg-odometer",
      Odometer::class.java
    )!!

    viewModel.removeOdometerFromVehicle(vehicle, odometer)
  }

  private fun registerFragmentResult(rc: String) {
    // Bound to viewLifecycleOwner, so the listener is removed with the view and added again on the
    // next onViewCreated.
    childFragmentManager.setFragmentResultListener(rc, viewLifecycleOwner, fragmentResultListener)
  }

  private fun setIsBottomBarVisible(isVisible: Boolean) {

    if (isVisible) {
      showBottomBar()
    } else {
      hideBottomBar()
    }
  }

  private fun showAddOdometerDialog(vehicle: ProfileVehicle) {

    AddOdometerDialogFragment.show(
      childFragmentManager,
      vehicle,
      RC_ADD_ODOMETER
    )
  }

  private fun showAddToProfileDialog(action: AddToProfileTextDialogFragment.Action) {

    AddToProfileTextDialogFragment.show(
      childFragmentManager,
      action,
      RC_ADD_TO_HORIZONTAL_LIST
    )
  }

  private fun showBottomBar() {

    // Prevents a second bar from stacking on one that is already visible.
    if (bottomBarSnack?.isShown == true) {
      return
    }

    // Anchored to the activity's content root so the bar spans the whole screen. Without an
    // activity, nothing is shown.
    val anchor = activity?.findViewById<View>(android.R.id.content) ?: return

    val bottomBarBinding = ProfileBottomBarBinding.inflate(layoutInflater)

    // Empty text and indefinite duration: the bar stays until Save, Reset or hideBottomBar
    // dismisses it.
    bottomBarSnack = Snackbar.make(anchor, "", Snackbar.LENGTH_INDEFINITE)

    (bottomBarSnack!!.view).apply {

      // Padding and margins are cleared so the custom bar sits flush with the screen edges and
      // bottom.
      setPadding(0,0,0,0)

      (layoutParams as FrameLayout.LayoutParams).also {
        it.marginStart = 0
        it.marginEnd = 0
        it.bottomMargin = 0

        layoutParams = it
      }

      (this as ViewGroup).also {

        // Replaces the Snackbar's default text and action views with the inflated profile bar.
        removeAllViews()
        addView(bottomBarBinding.root)
      }
    }

    bottomBarBinding.btnSave.setOnClickListener {

      // The save is issued before the bar is dismissed and the confirmation toast is shown.
      viewModel.save()

      bottomBarSnack?.dismiss()

      Toast.makeText(
        requireContext(),
        R.string.profile_updated_msg, Toast.LENGTH_SHORT
      ).show()
    }

    bottomBarBinding.btnReset.setOnClickListener {

      // Reset only dismisses the bar. The view model's draft flag decides whether the bar appears
      // again on a later change or resume.
      viewModel.reset()

      bottomBarSnack?.dismiss()
    }

    bottomBarSnack?.show()
  }

  private fun showDeleteFromProfileDialog(item: DeleteFromProfileDialogFragment.DeleteFromProfileItem) {

    DeleteFromProfileDialogFragment.show(
      childFragmentManager,
      item, RC_REMOVE_FROM_HORIZONTAL_LIST
    )
  }

  private fun startAddShippingDocument() {
    showAddToProfileDialog(AddToProfileTextDialogFragment.Action.AddShippingDocument)
  }

  private fun startAddTrailer() {
    showAddToProfileDialog(AddToProfileTextDialogFragment.Action.AddTrailer)
  }

  private fun startSelectCoDriver() {
    selectCoDriver.launch(1)
  }

  private fun startSelectVehicle() {
    selectVehicle.launch(1)
  }

  /**
   * Pending debounce runnables are not cancelled here, so text typed just before pausing is still
   * saved after the delay.
   */
  override fun onPause() {
    super.onPause()

    KeyboardUtils.hideKeyboard(binding.recyclerView)

    setIsBottomBarVisible(false)

    localBm.unregisterReceiver(changeProfileReceiver)
  }

  override fun onResume() {
    super.onResume()

    // Reloads the data on each resume. Broadcasts sent while paused are missed, because the
    // receiver is only registered between onResume and onPause.
    viewModel.refresh()

    checkShouldShowBottomBar()

    localBm.registerReceiver(changeProfileReceiver, IntentFilter("action-vehicle-updated"))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    initBinding()
    initViewModel()
    // Result listeners need viewLifecycleOwner, so they are registered here rather than in
    // onCreate.
    initFragmentResultListeners()
  }
}
