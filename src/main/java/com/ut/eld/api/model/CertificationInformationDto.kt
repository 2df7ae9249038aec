/*
 * Parcelable certification record bound to the XML elements "date" and "issignature". When an
 * element is absent, the default stays: an empty date and false.
 */
package com.ut.eld.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.simpleframework.xml.Element

@Parcelize
data class CertificationInformationDto(
    @param:Element(name = "date", required = false)
    @field:Element(name = "date", required = false)
    val date: String = "",
    @param:Element(name = "issignature", required = false)
    @field:Element(name = "issignature", required = false)
    val isSigned: Boolean = false
) : Parcelable
