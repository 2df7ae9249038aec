/*
 * Shows the rendered PDF pages for one pager position as a vertical list of images. On each resume
 * the fragment asks the activity-scoped view model for its position's PDF. The view model answers
 * through bitmapReadyLiveData, and only a success whose data equals this fragment's position
 * updates the adapter's page count. The adapter keeps just a count, and each view holder reads its
 * bitmap from viewModel.cachedPDFs at bind time, so the cache entry for pagePosition must exist
 * before binding.
 */
package com.ut.eld.view.inspection.pdfinspection.online

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPdfPageBinding
import app.binding.LayoutListBinding
import com.ut.eld.AbsFragment
import com.ut.eld.shared.AbsAdapterKt
import com.ut.eld.shared.view.EldViewHolder
import com.ut.eld.view.inspection.pdfinspection.Inspection7DaysViewModel

class InspectionDayFragment : AbsFragment<LayoutListBinding>(LayoutListBinding::inflate) {
    /**
     * activityViewModels gives every day fragment in the activity the same instance, so each of
     * them receives every readiness event.
     */
    private val viewModel: Inspection7DaysViewModel by activityViewModels()

    private var pagePosition: Int = 0

    private val adapter = PdfPagesListAdapter()

    override fun onInflated() {
        super.onInflated()
        viewModel.bitmapReadyLiveData.observe(viewLifecycleOwner) {
            log("bitmapReadyLiveData: ${it.inspect()}")
            if (it.isSuccessfull()) {
                // The same LiveData reports every position, so events for other pages are ignored;
                // for example, fragment 2 skips an event carrying 3.
                if (pagePosition == it.data) {
                    val pages =
                        viewModel.cachedPDFs[pagePosition]!!.get() ?: emptyArray<Bitmap>()
                    adapter.setPagesCount(pages.size)
                    log("bitmapReadyLiveData: setting data")
                }
            } else if (it.isError()) {
                showMessage(it.message ?: "")
            }
        }
    }

    override fun onInit() {
        super.onInit()
        // The value comes from the bundle written by newInstance.
        pagePosition = requireArguments().getInt(ARG_POSITION)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        log("onResume: $pagePosition")
        // Each resume requests the PDF again, and the outcome arrives through bitmapReadyLiveData,
        // which is observed in onInflated.
        viewModel.getPdfByPagePosition(pagePosition)
    }

    inner class PdfPagesListAdapter : AbsAdapterKt<Int, PdfPagesListAdapter.PdfPageViewHolder>() {
        /**
         * Only this count sizes the list; bitmaps are looked up by position in bind.
         */
        private var pagesCount: Int = 0

        override fun getItemCount(): Int = pagesCount

        override fun onBindViewHolder(holder: PdfPageViewHolder, position: Int) {
            holder.bind()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfPageViewHolder {
            val binding = ItemPdfPageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PdfPageViewHolder(binding)
        }

        override fun refresh(data: List<Int>) {
            // Blocking refresh leaves setPagesCount as the only way to size the list.
            throw IllegalStateException("Call setPagesCount(count:Int) instead")
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setPagesCount(count: Int) {
            this.pagesCount = count
            repeat(pagesCount) {
                items.add(it)
            }
            notifyDataSetChanged()
        }

        inner class PdfPageViewHolder(private val binding: ItemPdfPageBinding) :
            EldViewHolder(binding.root) {

            fun bind() {
                val pages = viewModel.cachedPDFs[pagePosition]!!.get() ?: emptyArray<Bitmap>()
                // getOrNull yields null for a position past the cached array, and a null bitmap
                // clears the image view.
                val bitmap = pages.getOrNull(adapterPosition)
                bitmap?.let {
                    val params = binding.imageView.layoutParams

                    // Enlarge the page view to 1.5x the bitmap height
                    if (params.height != it.height) {
                        // Integer division rounds down, so a height of 801 becomes 801 + 400 =
                        // 1201.
                        params.height = it.height + it.height / 2
                    }
                }
                binding.imageView.setImageBitmap(bitmap)
            }
        }

    }

    companion object {
        private const val ARG_POSITION = "ARG_POSITION"

        fun newInstance(position: Int): InspectionDayFragment {
            val fragment = InspectionDayFragment()
            // Passing the position through arguments keeps it when the system recreates the
            // fragment.
            fragment.arguments = Bundle().apply {
                putInt(ARG_POSITION, position)
            }
            return fragment
        }
    }
}
