package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import app.binding.ItemOfflineReportDvirsHeaderBinding

/**
 * Title row above the report's DVIRs; its text is fixed in the layout.
 */
class DvirHeaderViewHolder(binding: ItemOfflineReportDvirsHeaderBinding) : AbsOfflineReportViewHolder(binding.root)
