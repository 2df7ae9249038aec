/*
 * Callback contract with a single method for activity-resume notifications.
 */
package com.ut.eld

interface OnActivityResumeListener {
    fun onActivityResumed()
}
