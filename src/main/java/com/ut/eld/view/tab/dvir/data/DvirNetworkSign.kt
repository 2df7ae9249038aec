/*
 * This is the Simple XML element "mechanicsign", whose optional "sign" value is written as CDATA.
 */
package com.ut.eld.view.tab.dvir.data

import org.simpleframework.xml.Element

@Element(data = true, name = "mechanicsign")
data class DvirNetworkSign(
  @Element(data = true, required = false, name = "sign")
  val sign: String? = null

)
