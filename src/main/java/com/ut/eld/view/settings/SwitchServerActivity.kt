/*
 * Lets the user pick or type a tracker server, checks that it answers a time request, and on
 * success clears local data and points the app at the new server. onInit fills a list that skips
 * duplicates with the current URL followed by fixed entries. Tapping any other row opens a
 * progress dialog, and the toolbar add action opens a custom dialog with a protocol toggle and a
 * domain field. Both paths go through validateUrlAndApply, which runs a blocking request on the
 * disk executor, applies the switch on that thread when it succeeds, then moves to the main thread
 * to close or restart screens. The protocol field is shared state, read whenever a host is built
 * from typed text.
 */
package com.ut.eld.view.settings

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.ActivityListBinding
import app.binding.ItemServerBinding

import retrofit2.Response

import com.ut.eld.AbsBindingActivity
import com.ut.eld.App
import com.ut.eld.R
import com.ut.eld.api.RetrofitManager
import com.ut.eld.api.model.ServerTime
import com.ut.eld.shared.AbsAdapterKt
import com.ut.eld.shared.Logger
import com.ut.eld.shared.UrlHelper
import com.ut.eld.shared.Validator
import com.ut.eld.shared.view.EldViewHolder
import com.ut.eld.view.chat.core.network.RetrofitModule
import com.ut.eld.view.start.StartActivity

import executor.AppExecutors

import org.joda.time.DateTime

class SwitchServerActivity : AbsBindingActivity<ActivityListBinding>(ActivityListBinding::inflate) {

    // Tracker URL without the API path suffix
    private val currentUrl get() = UrlHelper.getTrackerUrl().replace("/api/", "")

    private val adapter = ServersAdapter()

    /**
     * Prefix that the add-server dialog puts before the typed domain; it starts as https and is
     * flipped by the http field.
     */
    private var protocol = HTTP_S

    /**
     * Shows the view without a title and with a transparent window background, so the inflated
     * layout draws its own frame.
     */
    private fun provideDialog(context: Context, view: View): Dialog =
        Dialog(context).also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.setContentView(view)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    @SuppressLint("InflateParams")
    private fun showAddServerDialog() {
        // The view is inflated with no parent because the dialog takes ownership of it through
        // setContentView, which is why the lint warning is suppressed.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_add_server, null)
        val dialog = provideDialog(this, view)
        val http = view.findViewById<EditText>(R.id.http)!!
        val domain = view.findViewById<EditText>(R.id.domain)!!
        val progressBar = view.findViewById<ProgressBar>(R.id.pb)
        view.findViewById<View>(R.id.cancel)!!.setOnClickListener { dialog.dismiss() }
        // Passing a null host makes validateUrlAndApply build the host from protocol plus the
        // domain text.
        view.findViewById<View>(R.id.save)!!.setOnClickListener {
            dialog.setCancelable(false)
            validateUrlAndApply(dialog, domain, null, progressBar)
        }
        http.setOnClickListener {
            protocol = if (http.text.toString() == HTTP_S) {
                HTTP
            } else {
                HTTP_S
            }
            http.setText(protocol)
        }
        // Returning false reports the action as not consumed, so default editor handling still
        // runs after validation starts.
        domain.setOnEditorActionListener { _, _, _ ->
            dialog.setCancelable(false)
            validateUrlAndApply(dialog, domain, null, progressBar)
            false
        }

        dialog.show()
    }

    /**
     * In the row path editText is null, and editText?.text.toString() then yields the string
     * "null", not an empty string, so this early return only stops an empty typed domain.
     */
    private fun validateUrlAndApply(dialog: Dialog?, editText: EditText?, host: String?, pb: ProgressBar?) {
        if (editText?.text.toString().isEmpty()) return
        val host = if (host.isNullOrEmpty()) "$protocol${editText?.text}" else host
        var statusCode: Int? = null
        var result: Response<ServerTime>? = null
        var utcTime: DateTime? = null
        // Kept as the message when the server replies without an exception but is not a success.
        var error = getString(R.string.url_invalid)
        pb?.visibility = View.VISIBLE
        dialog?.setCancelable(false)
        // execute() blocks, so the request runs on the disk executor; the locals above are
        // captured and changed inside this lambda.
        AppExecutors.diskIO.execute {
            try {
                result = RetrofitManager.getApi().getServerTime("$host/api/info/time").execute()
                Logger.d("SwitchServer", "server response code ${result?.code()}")
                // The !! throws if there is no response, and the catch below turns that into the
                // error message.
                statusCode = result?.code()!!
                if (statusCode == 200) {
                    utcTime = result?.body()?.utcTime
                }
            } catch (ex: Exception) {
                error = Validator.getValidString(ex.localizedMessage)
                Logger.e("SwitchServer", "error ", ex)
            }
            // Success needs both a 200 status and a parsed utcTime; a 200 with an empty body
            // counts as failure.
            val isSuccess = statusCode == 200 && utcTime != null
            // The switch is applied on the background thread before the UI hop: app state is
            // invalidated, the database is cleared, the new URL is stored, and the network module
            // is reset.
            if (isSuccess) {
                val app: App = this.application as App
                app.invalidate()
                app.database.clear()
                app.apiUrlUseCase.url = host
                RetrofitModule.invalidate()
            }
            AppExecutors.mainThread.execute {
                if (isSuccess) {
                    // The activity may already be destroyed or finishing when this runs, and
                    // dismissing a dialog of a dead window would fail.
                    if (!isDestroyed && !isFinishing) {
                        dialog?.dismiss()
                    }
                    // When opened from StartActivity, finishing simply returns there; from
                    // anywhere else a fresh StartActivity is launched and every activity in this
                    // task is closed.
                    if (intent.getStringExtra(ARG_LAUNCHED_FROM) == StartActivity::class.java.simpleName) {
                        finish()
                    } else {
                        StartActivity.start(this)
                        App.getInstance().invalidate()
                        finishAffinity()
                    }
                } else {
                    // On failure the dialog becomes cancellable again and the error goes on the
                    // field. In the row path there is no field, so the progress dialog is closed
                    // and a toast shows the error.
                    pb?.visibility = View.GONE
                    dialog?.setCancelable(true)
                    editText?.error = error
                    if (dialog is ProgressDialog) {
                        dialog.dismiss()
                        Toast.makeText(this, error, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onInit() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@SwitchServerActivity)
            adapter = this@SwitchServerActivity.adapter
        }

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.toolbar.inflateMenu(R.menu.menu_server)
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_add_server) {
                showAddServerDialog()
                return@setOnMenuItemClickListener true
            }
            false
        }

        // The current URL goes first so it sits at the top; because the adapter skips equal items,
        // a fixed entry matching it, or a repeated entry, is shown only once.
        adapter.add(Server(currentUrl))
        adapter.add(Server("https://server1.example"))
        adapter.add(Server("https://server2.example"))
        adapter.add(Server("https://server2.example"))
        adapter.add(Server("https://server3.example"))
        adapter.add(Server("https://server4.example"))
        adapter.add(Server("https://server5.example"))
        adapter.add(Server("https://server6.example"))
        adapter.add(Server("https://server7.example"))
        adapter.add(Server("https://server8.example"))
        adapter.add(Server("https://server9.example"))
        adapter.add(Server("https://server10.example"))
        adapter.add(Server("https://server11.example"))
        adapter.add(Server("https://server12.example"))
        adapter.add(Server("https://server13.example"))
        adapter.add(Server("https://server14.example"))
        adapter.add(Server("https://server15.example"))
        adapter.add(Server("https://server16.example"))
        adapter.add(Server("https://server17.example"))
        adapter.add(Server("https://server18.example"))
        adapter.add(Server("https://server19.example"))
        adapter.add(Server("https://server20.example"))
        adapter.add(Server("https://server21.example"))
        adapter.add(Server("https://server22.example"))
        adapter.add(Server("https://server23.example"))

        // A full refresh is made after the bulk insert.
        adapter.notifyDataSetChanged()
    }

    /**
     * Data-class equality compares url only, which is what the adapter's duplicate check relies
     * on.
     */
    data class Server(val url: String)

    private inner class ServersAdapter : AbsAdapterKt<Server, ServersAdapter.ServerHolder>() {

        override fun add(item: Server) {
            if (!contains(item)) super.add(item)
        }

        override fun onBindViewHolder(holder: ServerHolder, position: Int) {
            holder.bind(get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerHolder {
            val itemBinding = ItemServerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ServerHolder(itemBinding)
        }

        inner class ServerHolder(private val binding: ItemServerBinding) : EldViewHolder(binding.root) {

            private val serverTextView get() = binding.textView
            /**
             * Read once when the holder is created; bind compares against this value for
             * highlighting.
             */
            private var currentBaseUrl: String

            init {
                currentBaseUrl = this@SwitchServerActivity.currentUrl
                binding.root.setOnClickListener {
                    // Tapping the server already in use does nothing; any other row starts
                    // validation with its URL as the host.
                    val current = get(adapterPosition)
                    if (current.url != currentUrl) {
                        val progressDialog =
                            ProgressDialog.show(
                                this@SwitchServerActivity,
                                getString(R.string.switch_server),
                                getString(R.string.validating_server_url)
                            )
                        validateUrlAndApply(progressDialog, null, current.url, null)
                    }
                }
            }

            fun bind(server: Server) {
                serverTextView.text = server.url
                // Highlights the row whose URL equals the base URL read when the holder was
                // created.
                serverTextView.setTextColor(getColor(if (currentBaseUrl == server.url) R.color.colorPrimary else R.color.colorTextDayNight))
            }
        }
    }

    companion object {

        private const val HTTP_S = "https://"
        private const val HTTP = "http://"

        private const val ARG_LAUNCHED_FROM = "ARG_LAUNCHED_FROM"

        /**
         * Stores the caller's simple class name so that a successful switch can tell whether to
         * just finish.
         */
        fun start(activity: Context) {
            val intent = Intent(activity, SwitchServerActivity::class.java)
            intent.putExtra(ARG_LAUNCHED_FROM, activity.javaClass.simpleName)
            activity.startActivity(intent)
        }
    }
}
