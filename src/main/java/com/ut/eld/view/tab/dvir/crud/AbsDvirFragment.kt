/*
 * An abstract fragment base for a DVIR form screen that wires one shared layout to an
 * AbsDvirViewModel supplied by each subclass. User input flows toward the view model through text
 * watchers, the radio listener, the time and vehicle pickers and the signature dialogs. View model
 * state flows back through LiveData observers that fill the edit fields and set field errors.
 * onViewCreated connects both directions and registers fragment result listeners on
 * childFragmentManager under the request keys from the companion object. Subclasses use the
 * protected setters to configure buttons, radio labels and the loading state, and can override the
 * two button click hooks.
 */
package com.ut.eld.view.tab.dvir.crud

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentResultListener
import app.binding.ActivityDvirBinding
import app.signature.SignatureDialogFragment
import app.signature.SignatureSaver
import com.ut.eld.AbsFragment
import com.ut.eld.R
import com.ut.eld.shared.SimpleTextWatcher
import com.ut.eld.shared.view.EldTimePickerDialogFragment
import com.ut.eld.view.tab.dvir.view.SkipOrAddMechanicSignDialogFragment
import com.ut.eld.view.tab.profile.add_vehicle.view.SelectVehicleActivity
import eld.vehicle.Vehicle
import org.joda.time.DateTime

abstract class AbsDvirFragment :
    AbsFragment<ActivityDvirBinding>(ActivityDvirBinding::inflate) {


    companion object{
        /**
         * These strings are the fragment result request keys; signResultListener compares the key
         * against RC_DRIVER_SIGN to tell a driver signature from a mechanic one, so the keys must
         * stay distinct.
         */
        const val RC_DRIVER_SIGN = "rc-driver-sign"
        const val RC_MECHANIC_SIGN = "rc-mechanic-sign"
        const val RC_SHOULD_SKIP_MECH_SIGN = "rc-should-skip-mech-sign"
    }

    abstract val viewModel: AbsDvirViewModel

    /**
     * A null result, such as a cancelled picker, leaves the view model unchanged.
     */
    protected val selectVehicleContract = registerForActivityResult(SelectVehicleActivity.SelectVehicleContract()) { vehicle: Vehicle? ->
        if(vehicle != null)
            viewModel.setVehicle(vehicle)
    }

    /**
     * The three states of the two-button radio group; None means no button is checked.
     */
    sealed class RadioCheck {
        object None: RadioCheck()
        object Bottom: RadioCheck()
        object Top: RadioCheck()
    }

    /**
     * RadioGroup reports -1 when the check is cleared, which maps to None; for example, checking
     * radio2 reports Bottom. An id that matches neither radio returns without calling the view
     * model.
     */
    private val radioCheckChangedListener = RadioGroup.OnCheckedChangeListener { _, i ->
        viewModel.setRadioCheck(when {
            i == -1 -> RadioCheck.None
            i == binding.radio1.id -> RadioCheck.Top
            i == binding.radio2.id -> RadioCheck.Bottom
            else -> return@OnCheckedChangeListener
        })
    }

    // The watchers detach themselves while pushing the text to the view model
    private val locationWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            binding.locationEdit.removeTextChangedListener(this)
            viewModel.setLocationString(s.toString())
            binding.locationEdit.addTextChangedListener(this)

        }
    }
    private val descriptionWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            binding.descriptionEdit.removeTextChangedListener(this)
            viewModel.setDescription(s.toString())
            binding.descriptionEdit.addTextChangedListener(this)

        }
    }
    /**
     * Shared by both signature keys, so any key other than RC_DRIVER_SIGN is passed as false,
     * meaning a mechanic signature. A missing "sign-result" parcel is logged and ignored.
     */
    private val signResultListener = FragmentResultListener { requestKey, result ->
        val signResult = result.getParcelable<SignatureSaver.SignatureResult>("sign-result")
        log("$requestKey: ${result.get("sign-result")}")
        if(signResult != null) {
            viewModel.setSignResult(
                requestKey == RC_DRIVER_SIGN,
                signResult
            )
        }
    }

    /**
     * Only an explicit Add choice opens the mechanic signature dialog; any other value, including
     * null when "extra-choice" is absent, marks the mechanic signature as skipped.
     */
    private val shouldSkipMechSignListener = FragmentResultListener { _, result ->
        val choice = result.getParcelable<SkipOrAddMechanicSignDialogFragment.Choice>("extra-choice")
        log("$choice")
        if(choice is SkipOrAddMechanicSignDialogFragment.Choice.Add) {
            showSignDialog(RC_MECHANIC_SIGN)
        } else {
            viewModel.setMechanicSignIsSkipped(true)
        }
    }

    /**
     * The Ok and Na statuses give an empty string here, while the location overload gives null for
     * the same two statuses.
     */
    private fun getAsStringError(status: BaseDvirUseCase.DescriptionFieldStatus):String{
       return when(status){
            BaseDvirUseCase.DescriptionFieldStatus.Empty -> getString(R.string.make_description)
            BaseDvirUseCase.DescriptionFieldStatus.Ok -> ""
            BaseDvirUseCase.DescriptionFieldStatus.Na -> ""
        }
    }

    /**
     * Each validation failure, whether empty, too long, too short or a wrong symbol, maps to its
     * own string resource; Ok and Na clear the error with null.
     */
    private fun getAsStringError(status: BaseDvirUseCase.LocationFieldStatus): String? {
        return when(status){
            BaseDvirUseCase.LocationFieldStatus.Empty -> getString(R.string.make_location)
            BaseDvirUseCase.LocationFieldStatus.Ok -> null
            BaseDvirUseCase.LocationFieldStatus.Na -> null
            BaseDvirUseCase.LocationFieldStatus.TooLong -> getString(R.string.enter_location_validation_than_50)
            BaseDvirUseCase.LocationFieldStatus.TooShort -> getString(R.string.enter_location_validation_less_2)
            BaseDvirUseCase.LocationFieldStatus.WrongSymbol -> getString(R.string.enter_location_validation_symbol)
        }
    }

    /**
     * None gives an empty label. The Cancel label matters because onLeftButtonClicked compares the
     * button text with R.string.cancel.
     */
    protected fun getAsString(button: BaseDvirUseCase.Button): String {
        return when(button){
            BaseDvirUseCase.Button.Cancel -> getString(R.string.cancel)
            BaseDvirUseCase.Button.WorkOnIt -> getString(R.string.dvir_working_on_it)
            BaseDvirUseCase.Button.Fixed -> getString(R.string.fixed)
            BaseDvirUseCase.Button.AddDriverSign -> getString(R.string.dvir_add_signature)
            BaseDvirUseCase.Button.None -> ""
        }
    }

    private fun init(viewModel: AbsDvirViewModel){
        viewModel.vehicleObservable.observe(viewLifecycleOwner){
            binding.vehicleEdit.setText(it)
        }
        viewModel.timeObservable.observe(viewLifecycleOwner){
            binding.timeEdit.setText(it)
        }
        viewModel.locationObservable.observe(viewLifecycleOwner){
            // The equality check matters because the watchers are attached, so setText would fire
            // them and push the same value back. It also avoids resetting the field while the user
            // is typing.
            if(binding.locationEdit.text.toString() != it) {
                binding.locationEdit.setText(it)
            }
        }
        viewModel.descriptionObservable.observe(viewLifecycleOwner){
            if(binding.descriptionEdit.text.toString() != it){
                binding.descriptionEdit.setText(it)
            }
        }
        viewModel.locationFieldStatusObservable.observe(viewLifecycleOwner){
            binding.locationLayout.error = getAsStringError(it)
        }
        viewModel.descriptionFieldStatusObservable.observe(viewLifecycleOwner){
            binding.descriptionLayout.error = getAsStringError(it)
        }
    }

    protected fun init(binding: ActivityDvirBinding){
        binding.vehicleLayout.setEndIconOnClickListener {
            selectVehicleContract.launch(1)
        }
        binding.timeLayout.setEndIconOnClickListener {
            // The picker opens at the view model's current selectedTime. A non-empty error is
            // shown as a toast. With no error, a null dateTime is ignored.
            EldTimePickerDialogFragment
                .showTimePicker(childFragmentManager, viewModel.selectedTime,1)
                .listener = object : EldTimePickerDialogFragment.OnTimeSetListener{
                    override fun onTimeSet(dateTime: DateTime?, err: String?, callerId: Int) {
                        if(err.isNullOrEmpty()){
                            dateTime?.apply {
                                viewModel.setTime(this)
                            }
                        }else{
                            Toast.makeText(context, err, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
        }
        // The watchers are attached before init(viewModel) registers its observers. The first
        // delivered location and description values are kept from echoing back only by the
        // equality checks in those observers.
        binding.locationEdit.addTextChangedListener(locationWatcher)
        binding.descriptionEdit.addTextChangedListener(descriptionWatcher)

        binding.cancelButton.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.leftButton.setOnClickListener {
            onLeftButtonClicked(binding.leftButton.getText().toString())
        }
        binding.rightButton.setOnClickListener {
            onRightButtonClicked(binding.rightButton.getText().toString())
        }
    }

    /**
     * After navigating back on a Cancel label, execution continues and still reports the left
     * button to the view model as true.
     */
    protected open fun onLeftButtonClicked(textOnAButton: String){
        if(textOnAButton == getString(R.string.cancel)){
            activity?.onBackPressed()
        }
        viewModel.onButtonClicked(true)
    }

    /**
     * The label is not used here; it is passed so that overrides can branch on it.
     */
    protected open fun onRightButtonClicked(textOnAButton: String){
        viewModel.onButtonClicked(false)
    }

    protected fun setCancelButtonVisible(isVisible: Boolean){
        binding.cancelButton.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    protected fun setLeftButtonVisible(isVisible: Boolean){
        binding.leftButton.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    protected fun setRightButtonVisible(isVisible: Boolean){
        binding.rightButton.visibility = if(isVisible) View.VISIBLE else View.GONE
    }


    protected fun setLeftButtonText(text: String){
        binding.leftButton.text = text
    }

    protected fun setRightButtonText(text: String){
        binding.rightButton.text = text
    }

    protected fun setTopRadioText(text: Int){
        binding.radio1.setText(text)
    }

    protected fun setBottomRadioText(text: Int){
        binding.radio2.setText(text)
    }

    protected fun setDescriptionVisible(isVisible: Boolean){
        binding.descriptionLayout.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    protected fun setRadioCheck(check: RadioCheck){
        // Detach the listener so a programmatic check is not reported back to the view model
        unregisterRadiosListener()
        when(check){
            RadioCheck.None -> binding.dvirRadioGroup.clearCheck()
            else -> (if(check is RadioCheck.Top) binding.radio1 else binding.radio2).isChecked = true
        }
        registerRadiosListener()
    }

    private fun registerRadiosListener(){
        binding.dvirRadioGroup.setOnCheckedChangeListener(radioCheckChangedListener)
    }

    private fun unregisterRadiosListener(){
        binding.dvirRadioGroup.setOnCheckedChangeListener(null)
    }

    /**
     * True dims the whole root to 0.2 alpha, disables the radios, both action buttons and the
     * location and description layouts, and shows the progress bar; false reverses each step. The
     * vehicle and time layouts and the cancel button are not touched.
     */
    protected fun setIsLoading(isLoading: Boolean){
        binding.root.alpha = if(isLoading) .2F else 1F
        binding.dvirRadioGroup.isEnabled = !isLoading
        binding.leftButton.isEnabled = !isLoading
        binding.rightButton.isEnabled = !isLoading
        binding.locationLayout.isEnabled = !isLoading
        binding.progressBar.isVisible = isLoading
        binding.descriptionLayout.isEnabled = !isLoading
    }

    /**
     * The request code becomes the fragment result key. Only RC_DRIVER_SIGN and RC_MECHANIC_SIGN
     * have a listener, so any other code's result goes unhandled.
     */
    protected fun showSignDialog(requestCode: String){
        SignatureDialogFragment.Launcher
            .show(childFragmentManager, requestCode)
    }

    /**
     * The user's answer comes back through shouldSkipMechSignListener, which either opens the
     * mechanic signature dialog or marks that signature as skipped.
     */
    protected fun showSkipDriverSignDialog(){
        SkipOrAddMechanicSignDialogFragment.show(childFragmentManager, RC_SHOULD_SKIP_MECH_SIGN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The radio listener must be set here because setRadioCheck only re-attaches it after a
        // programmatic change; without this line, user taps would not reach the view model until
        // the first such call.
        registerRadiosListener()
        init(binding)
        init(viewModel)
        // The listeners are tied to viewLifecycleOwner, so they are removed with the view and
        // registered again when it is recreated.
        childFragmentManager.setFragmentResultListener(RC_DRIVER_SIGN, viewLifecycleOwner, signResultListener)
        childFragmentManager.setFragmentResultListener(RC_MECHANIC_SIGN, viewLifecycleOwner, signResultListener)

        childFragmentManager.setFragmentResultListener(RC_SHOULD_SKIP_MECH_SIGN, viewLifecycleOwner, shouldSkipMechSignListener)
    }

}
