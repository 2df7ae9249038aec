/*
 * Badge kinds that `ChartLabelView` maps to card and line colors.
 */
package com.ut.eld.chart

enum class ChartBadgeType {
    Hos34,
    Hos14,
    Adc,
    Ssb,
    Range,
}
