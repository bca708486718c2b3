/*
 * Lets the user search cars by typed text, take a picture or detect their location, with the last
 * two gated on runtime permissions. A click goes to openCamera or checkLocationAndDetect, which
 * either start the matching activity or launch a permission request. That request's callback then
 * starts the activity or shows a dialog that leads to the app's settings screen. Visibility of the
 * location info and the car list follows LiveData from a view model shared with the host activity.
 * The binding exists only between onCreateView and onDestroyView, so every use of it is null-safe.
 */
package app.carlist

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import base.BaseFragment
import com.jalrarex.carfinder.R
import com.jalrarex.carfinder.page.detect_location.DetectLocationActivity
import com.jalrarex.carfinder.page.take_picture.TakePictureActivity
import databinding.FragmentCarfinderBinding
import home.MainViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import util.DeviceUtils

class CarFinderFragment : BaseFragment() {
    private var binding: FragmentCarfinderBinding? = null
    protected val viewModel: MainViewModel by sharedViewModel()

    /**
     * The launchers are registered as field initializers because registerForActivityResult must
     * run before the fragment is created; registering later throws.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        RequestMultiplePermissions()
    ) { permissions ->
        onLocationPermissionResult(permissions)
    }

    private val cameraPermissionLauncher = registerForActivityResult(
        RequestMultiplePermissions()
    ) { permissions ->
        onCameraPermissionResult(permissions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the Done action submits, hides the keyboard and returns true to consume the event.
        // Any other action returns false so the input keeps its default handling.
        binding?.searchInput?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitSearch()
                hideKeyboard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding?.cameraButton?.setOnClickListener {
            openCamera()
        }

        binding?.locationButton?.setOnClickListener {
            checkLocationAndDetect()
        }

        binding?.searchButton?.setOnClickListener {
            submitSearch()
        }

        // A clear event empties the query and hides both result sections, whatever the location
        // and result LiveData last showed.
        viewModel.clearSearchEvent.observe(viewLifecycleOwner) {
            binding?.searchInput?.setText("")
            binding?.locationInfo?.visibility = View.GONE
            binding?.carList?.visibility = View.GONE
        }

        viewModel.currentLocation.observe(viewLifecycleOwner) {
            // A null location hides the info row, and any non-null value shows it.
            binding?.locationInfo?.visibility = (if (it == null) View.GONE else View.VISIBLE)
        }

        viewModel.searchResults.observe(viewLifecycleOwner) {
            // An empty result list hides the list, so no empty list is ever shown.
            binding?.carList?.visibility = (if (it.isEmpty()) View.GONE else View.VISIBLE)
        }
    }

    private fun requestCameraPermission() {
        cameraPermissionLauncher.launch(
            arrayOf(Manifest.permission.CAMERA)
        )
    }

    private fun requestLocationPermissions() {
        locationPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
    }

    private fun openCamera() {
        // The hardware check comes first, so a device without a camera gets a toast and never a
        // permission prompt.
        if (!DeviceUtils.hasCamera(context)) {
            Toast.makeText(requireContext(), getString(R.string.no_camera), Toast.LENGTH_SHORT)
                .show()
        } else if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestCameraPermission()
        } else {
            startTakePicture()
        }
    }

    private fun checkLocationAndDetect() {
        // The request runs only when both location permissions are missing. Holding either one,
        // for example coarse only, goes straight to detection.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestLocationPermissions()
        } else {
            startDetectLocation()
        }
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", requireContext().packageName, null))
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCarfinderBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root
    }

    private fun startTakePicture() {
        TakePictureActivity.start(activity, 110, viewModel.pictures)
    }

    private fun startDetectLocation() {
        DetectLocationActivity.start(activity, 100)
    }

    private fun hideKeyboard() {
        val inputManager = ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)

        // Find the currently focused view, so we can grab the correct window token from it.
        var view = requireActivity().getCurrentFocus()
        // If no view currently has focus, create a new one, just so we can grab a window token
        // from it.
        if (view == null) {
            view = View(activity)
        }
        inputManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun submitSearch() {
        // If the binding is gone, search receives null instead of a string.
        viewModel.search(binding?.searchInput?.text?.toString())
    }

    private fun onCameraPermissionResult(permissions: Map<String, Boolean>) {
        // CAMERA is the only permission requested, so a count of 1 means it was granted and 0
        // means it was denied.
        if (permissions.count { it.value } == 1) {
            startTakePicture()
        } else {
            showPermissionDialog(R.string.need_camera_storage_permission)
        }
    }

    private fun onLocationPermissionResult(permissions: Map<String, Boolean>) {
        // Any granted location permission is enough, which matches the either-one rule in
        // checkLocationAndDetect.
        if (permissions.count { it.value } > 0) {
            startDetectLocation()
        } else {
            showPermissionDialog(R.string.need_gps_permission)
        }
    }

    /**
     * After a denial the request may not prompt again, so the dialog offers a route to the app's
     * settings. The positive button opens them, and the negative button only dismisses.
     */
    private fun showPermissionDialog(@StringRes message: Int) {
        val builder = AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
        builder.setMessage(message)
        builder.setPositiveButton(
            R.string.settings
        ) { _, _ -> openAppSettings() }
        builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding keeps no view references after the view is destroyed. The observers
        // stop at the same point because they are bound to viewLifecycleOwner.
        binding = null
    }
}
