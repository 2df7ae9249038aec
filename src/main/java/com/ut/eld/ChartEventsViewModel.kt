package com.ut.eld

import android.app.Application
import com.ut.eld.shared.EldViewModel

/**
 * Base of the view models of screens that draw the day's duty events on a time chart.
 */
abstract class ChartEventsViewModel(application: Application) : EldViewModel(application)
