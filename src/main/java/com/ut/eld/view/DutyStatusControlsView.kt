/*
 * RecyclerView that shows duty status choices as checkable buttons in a grid and reports the
 * chosen EventType to a listener. The mode comes from a styled attribute in the constructor. The
 * first setCurrentEventType call builds the item list for that mode; later calls only refresh
 * which button is checked. The inner adapter and its holders share the view's currentEventType,
 * which both decides the checked button and is replaced when the user taps one.
 */
package com.ut.eld.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemStatusControlOldBinding
import app.eld.event.DutyEventTypes
import app.eld4.EventType
import com.google.android.material.button.MaterialButton
import com.ut.eld.R
import com.ut.eld.data.UserData
import com.ut.eld.disableChangeAnimation
import com.ut.eld.shared.view.EldViewHolder

@SuppressLint("NotifyDataSetChanged")
class DutyStatusControlsView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs), Loggable {
    private val adapter = Adapter()
    private var mode = ControlsMode.Change
    var listener: OnDutyStatusSelectedListener? = null

    /**
     * Selected status shared by the adapter, holders and setCurrentEventType.
     */
    private var currentEventType = EventType.DutyOn

    init {
        init(attrs)
    }

    fun setCurrentEventType(eldEventType: EventType) {
        currentEventType = eldEventType
        // An empty adapter means the list was never built, so it is filled once; afterwards only
        // the check marks are redrawn.
        if (adapter.itemCount == 0) adapter.init() else adapter.notifyDataSetChanged()
    }

    private fun init(attrs: AttributeSet?) {
        setWillNotDraw(false)

        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(attrs, R.styleable.DutyStatusControlsView, 0, 0)

            try {
                when (val index = array.getInt(0, 0)) {
                    else -> {
                        // The attribute's integer is used as the ControlsMode ordinal: 0 is
                        // Change, 1 is Update.
                        mode = ControlsMode.values()[index]
                    }
                }
            } finally {
                array.recycle()
            }
        }
    }

    inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {
        private val initialItems = arrayListOf(EventType.DutyOff, EventType.DutySleeper, EventType.DutyOn)
        val items = ArrayList<EventType>()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = ItemStatusControlOldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return Holder(binding)
        }

        fun init() {
            when (mode) {
                ControlsMode.Change -> {
                    // Change mode always offers off, sleeper and on, then appends personal
                    // conveyance and yard moves only when the driver is allowed them.
                    items.addAll(initialItems)

                    val userdata = UserData

                    when {
                        userdata.driver.isAllowedPersonalConveyance -> items.add(EventType.DutyOffPersonalConveyance)
                    }

                    when {
                        userdata.driver.isAllowedYardMoves -> items.add(EventType.DutyOnYardMoves)
                    }
                }

                ControlsMode.Update -> {
                    val user = UserData
                    val driver = user.driver

                    val isNeededAdminSign = driver.isAllowEditDriving
                    val isModifyingDriving = DutyEventTypes.isDriving(this@DutyStatusControlsView.currentEventType)
                    val isAOBRD = driver.isAobrd

                    log("init: isAllowEditDriving $isNeededAdminSign")
                    log("init: isModifyingDriving $isModifyingDriving")
                    log("init: isAOBRD $isAOBRD")

                    // When the event being updated is a driving type, only that type is offered;
                    // otherwise the three base statuses are shown.
                    when {
                        !isModifyingDriving -> items.addAll(initialItems)
                        else -> items.add(this@DutyStatusControlsView.currentEventType)
                    }
                }
            }


            listSetup()
            notifyDataSetChanged()
        }

        private fun listSetup() {
            // Column count is the item count capped at three, so five items lay out as a row of
            // three and a row of two.
            val size = if (items.size > 3) 3 else items.size
            val layoutManager = GridLayoutManager(context, size)

            this@DutyStatusControlsView.layoutManager = layoutManager

            when {
                items.size > 3 -> {
                    // a fourth item takes the whole row
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return when {
                                // With exactly four items, the fourth spans all three columns.
                                // With more, every item spans one column.
                                items.size == 4 && position == 3 -> 3
                                else -> 1
                            }
                        }
                    }
                }
            }
            this@DutyStatusControlsView.setAdapter(this@DutyStatusControlsView.adapter)
            // The decorator receives the pixel size resolved from the dimension resource.
            addItemDecoration(DutyStatusControlsDecorator(context.resources.getDimensionPixelSize(R.dimen.dp_16)))

            this@DutyStatusControlsView.disableChangeAnimation()
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(items[position])
        }

        inner class Holder(private val binding: ItemStatusControlOldBinding) : EldViewHolder(binding.root),
            MaterialButton.OnCheckedChangeListener {

            fun bind(event: EventType) {
                with(binding.button) {
                    // The listener is removed while isChecked is set, so binding does not trigger
                    // onCheckedChanged and change the selection.
                    removeOnCheckedChangeListener(this@Holder)
                    this.isChecked = this@DutyStatusControlsView.currentEventType == event
                    text = getString(DutyEventTypes.getNameResource(event))
                    addOnCheckedChangeListener(this@Holder)
                }
            }

            override fun onCheckedChanged(button: MaterialButton?, isChecked: Boolean) {
                // Looked up before currentEventType changes, so it holds the previously selected
                // item. That item is then redrawn and its button unchecked on rebind.
                val index = items.indexOf(this@DutyStatusControlsView.currentEventType)

                // Holders no longer attached to an adapter position (-1) are ignored.
                if (absoluteAdapterPosition >= 0) {
                    currentEventType = this@Adapter.items[absoluteAdapterPosition]
                    this@Adapter.notifyItemChanged(index)
                    listener?.onDutyStatusSelected(currentEventType)
                }
            }
        }
    }
}
