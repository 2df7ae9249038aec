/*
 * Lists the two channels an output file can be sent through.
 */
package com.ut.eld.view.inspection.module

enum class SendViaType {
	WebService,
	Email,
}
