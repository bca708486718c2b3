/*
 * Lists the saved records from the activity-scoped MainViewModel, opens a tapped record on one of
 * two detail screens chosen by the adapter's action, and deletes the checked records in bulk.
 * Deleting writes straight to the store and then asks the view model to reload, and that reload
 * pushes the new list back into the adapter through the observer.
 */
package app.carlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import base.ParkingDataInteractor
import com.jalrarex.carfinder.R
import com.jalrarex.carfinder.page.detail_map_only.DetailMapOnlyActivity
import com.jalrarex.carfinder.page.detail_picture.DetailActivity
import home.MainViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ui.NoPhotosAction
import ui.RecordListAdapter
import ui.WithPhotosAction

/**
 * The history tab: the saved records, opened by a tap and deleted through selection mode.
 */
class CarListFragment : BaseFragment() {
    /**
     * Scoped to the activity, so every fragment of that activity shares this instance and its
     * records.
     */
    private val viewModel: MainViewModel by sharedViewModel()
    private val store: ParkingDataInteractor by inject()
    /**
     * Created with the fragment, not the view, so the adapter outlives a destroyed view and keeps
     * its selection flag.
     */
    private val adapter = RecordListAdapter(ArrayList())
    private var selectionMode = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_carlist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's root view is the RecyclerView itself, and any other root would fail this
        // cast.
        val list = view as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setClickListener { (action, record) ->
            // Request 111 lets MainActivity refresh the history when the record is deleted there.
            when (action) {
                is WithPhotosAction -> DetailActivity.start(requireActivity(), record, 111)
                is NoPhotosAction -> DetailMapOnlyActivity.launch(requireActivity(), record, 111)
            }
        }
        // Tied to the view's lifecycle, so the observer is removed with the view, and the latest
        // list is delivered when it starts.
        viewModel.records.observe(viewLifecycleOwner) { adapter.records = it }
    }

    /**
     * Turns selection mode on, or off; leaving it deletes the checked records.
     */
    fun toggleSelectionMode() {
        if (selectionMode) {
            // Runs before the reload, so onHistoryDeleted reads a store that no longer holds the
            // checked records; with nothing checked it reloads the same list.
            adapter.records.filter { it.isChecked }.forEach { store.delete(it) }
            viewModel.onHistoryDeleted()
        }
        selectionMode = !selectionMode
        adapter.toggleSelectionMode()
    }
}
