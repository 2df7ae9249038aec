/*
 * Shows a list of dvir records from DvirListViewModel in a RecyclerView and sends each item's
 * edit, delete and comment taps to a screen or dialog. onViewCreated first sets up the recycler
 * (layout manager, spacing decoration, adapter) and then observes the view model, so every list
 * emission toggles the empty-state views and is submitted to the adapter. Adapter callbacks pass
 * an item position, which is turned back into a record through getDvirByPosition. The spacing
 * decoration picks its offsets by layout manager type: a two-column grid or a single column.
 */
package com.ut.eld.view.tab.dvir.crud.read

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DvirListBinding
import com.ut.eld.App
import com.ut.eld.R
import com.ut.eld.SinglePaneActivity
import com.ut.eld.shared.extensions.pickLayoutManager
import com.ut.eld.view.tab.dvir.crud.delete.DeleteDvirDialogFragment
import com.ut.eld.view.tab.dvir.crud.read.data.FullTextDialogFragment
import com.ut.eld.view.tab.log.AbsTabFragment

class DvirListFragment : AbsTabFragment<DvirListBinding>(DvirListBinding::inflate) {

    private val viewModel: DvirListViewModel by viewModels()
    /**
     * Keeps the last delete dialog shown, so a later tap can check whether it is still on screen.
     */
    private var deleteDvirDialog: DeleteDvirDialogFragment? = null

    /**
     * Built lazily on first use in init(binding), when the view exists. If the view model returns
     * null for a position, the tap does nothing.
     */
    private val adapter: DvirListAdapter by lazy {
        DvirListAdapter(
            onEditClicked = {
                context?.let { context ->
                    viewModel.getDvirByPosition(it)?.let { dvir ->
                        SinglePaneActivity.startUpdateDvir(context, dvir)
                    }
                }
            },
            onDeleteClicked = {
                activity?.let { activity ->
                    if (App.getInstance().isNetworkAvailable().not()) {
                        // Delete is refused while offline, with a toast, before any dialog opens.
                        Toast.makeText(activity, R.string.connection_lost, Toast.LENGTH_SHORT).show()
                        // Leaves only the activity let block, which ends this click handler.
                        return@let
                    }
                    viewModel.getDvirByPosition(it)?.let { dvir ->
                        // Avoid stacking a second delete dialog over one already on screen
                        val isShowing = deleteDvirDialog?.dialog?.isShowing
                        // A null result covers both the case where no dialog was made yet and the
                        // case where the fragment has no live dialog.
                        if (isShowing == false || isShowing == null) {
                            deleteDvirDialog = DeleteDvirDialogFragment.show(childFragmentManager, dvir)
                        }
                    }
                }
            },
            onCommentClicked = { comment ->
                FullTextDialogFragment.show(
                    childFragmentManager,
                    FullTextDialogFragment.Config(getString(R.string.comment), comment)
                )
            })
    }

    private val itemDecoration: RecyclerView.ItemDecoration by lazy {
        // Captured by the decoration object and rewritten at the start of each getItemOffsets
        // call, so it is only read within the call that set it.
        var adapterPosition: Int = 0
        val smallSpaceSize = resources.getDimensionPixelSize(R.dimen.dp_16)
        val bigSpaceSize = resources.getDimensionPixelSize(R.dimen.dp_16)

        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                adapterPosition = parent.getChildAdapterPosition(view)
                outRect.top = bigSpaceSize

                // GridLayoutManager is a subclass of LinearLayoutManager, so the grid branch must
                // come first or grids would get the single-column offsets.
                when (binding.rvDvir.layoutManager) {
                    is GridLayoutManager -> {
                        outRect.top = bigSpaceSize

                        // Even positions sit in the left column. Each item gets a full outer
                        // margin and a half inner margin, so the two halves add up to one full gap
                        // between columns. With a 32px size, the left item gets 32/16 and the
                        // right item gets 16/32.
                        if (adapterPosition % 2 == 0) {
                            outRect.left = smallSpaceSize
                            outRect.right = smallSpaceSize / 2
                        } else {
                            outRect.right = smallSpaceSize
                            outRect.left = smallSpaceSize / 2
                        }

                        // Bottom spacing only for items in the last row of the two-column grid
                        val isLastPosition = if (adapter.itemCount % 2 == 0) {
                            adapterPosition == adapter.itemCount - 1 ||
                                    adapterPosition == adapter.itemCount - 2
                        } else {
                            adapterPosition == adapter.itemCount - 1
                        }

                        outRect.bottom = if (isLastPosition) bigSpaceSize else 0
                    }
                    is LinearLayoutManager -> {
                        // In a single column every item gets a top gap, and only the last item
                        // also gets a bottom gap, so the list ends with space below it.
                        outRect.left = smallSpaceSize
                        outRect.right = smallSpaceSize
                        outRect.bottom =
                            if (adapterPosition == adapter.itemCount - 1) bigSpaceSize else 0
                    }
                    else -> return
                }
            }
        }
    }

    private fun init(viewModel: DvirListViewModel) = viewModel.let {
        it.dvirListObservable.observe(viewLifecycleOwner) {
            // A null list is treated as empty: the empty state is shown and the adapter is
            // cleared.
            setIsNoData(binding, (it ?: emptyList()).isEmpty())
            adapter.submitList(it ?: emptyList())
        }
    }

    private fun init(binding: DvirListBinding) = binding.let {
        // Runs before the decoration and adapter are attached. The decoration only sets offsets
        // for a Grid or Linear manager.
        binding.rvDvir.pickLayoutManager()
        binding.rvDvir.addItemDecoration(itemDecoration)
        binding.rvDvir.adapter = adapter
    }

    private fun setIsNoData(binding: DvirListBinding, isNoData: Boolean) {
        // The image and the text always share one visibility.
        binding.ivNoInspections.visibility = if (isNoData) View.VISIBLE else View.GONE
        binding.tvNoInspections.visibility = if (isNoData) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is set up before observing, so the first emission finds the adapter already
        // attached.
        init(binding)
        init(viewModel)
    }

    companion object {

        @JvmStatic
        fun newInstance(): DvirListFragment = DvirListFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

}
