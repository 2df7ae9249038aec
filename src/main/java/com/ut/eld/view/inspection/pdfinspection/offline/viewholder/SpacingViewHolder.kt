package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import app.binding.OfflineReportSpacingBinding

/**
 * Empty row that separates the report's sections.
 */
class SpacingViewHolder(binding: OfflineReportSpacingBinding) : AbsOfflineReportViewHolder(binding.root)
