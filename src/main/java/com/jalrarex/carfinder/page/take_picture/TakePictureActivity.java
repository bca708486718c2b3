/*
 * A camera screen that captures photos into app storage and returns their paths to the caller.
 * start passes any earlier paths under "key_pictures", and onCreate hands them to the presenter,
 * whose list the grid adapter then shares. CameraX is bound on resume and unbound on pause. A
 * capture writes a timestamped file on a single-thread executor; once the file is saved, the
 * presenter records it and asks for a refresh. The capture button's tag works as a busy flag, and
 * done or back returns the current list with RESULT_OK.
 */
package com.jalrarex.carfinder.page.take_picture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.jalrarex.carfinder.R;

import base.BaseActivity;
import app.ui.binding.ActivityTakePictureBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.util.concurrent.ListenableFuture;
import logging.CrashLogger;
import ui.ImageGridAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TakePictureActivity extends BaseActivity<PictureListPresenter> implements PictureView {
    private ActivityTakePictureBinding binding;
    private ExecutorService cameraExecutor;
    private ImageCapture imageCapture;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private ImageGridAdapter pictureAdapter;

    /**
     * The launching activity receives the result under requestCode and reads the paths from the
     * "key_pictures" extra.
     */
    public static void start(Activity activity, int requestCode, ArrayList<String> pictures) {
        Intent intent = new Intent(activity, TakePictureActivity.class);
        intent.putExtra("key_pictures", pictures);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTakePictureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A null extra leaves the presenter's own empty list in place.
        ArrayList<String> pictures = getIntent().getStringArrayListExtra("key_pictures");
        if (pictures != null) {
            presenter.setPictures(pictures);
            // refreshPictures only posts updatePreview, so that runs after onCreate returns, by
            // which time pictureAdapter is set.
            refreshPictures();
        }

        cameraExecutor = Executors.newSingleThreadExecutor();
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // "isReleased" means no capture is running; takePicture switches the tag to "isTaking" and
        // the save callbacks switch it back.
        binding.buttonCapture.setTag("isReleased");

        // The adapter gets the presenter's list object itself, so presenter adds and deletes show
        // up after notifyDataSetInvalidated; setPictures must run before this line.
        pictureAdapter = new ImageGridAdapter(presenter.getPictures(), this);
        binding.grid.setAdapter(pictureAdapter);
        binding.grid.setOnItemClickListener(this::onPictureItemClick);

        binding.preview.setOnClickListener(this::togglePreviewVisibility);
        binding.buttonCapture.setOnClickListener(this::onCaptureClick);
        binding.textSubmit.setOnClickListener(this::onDoneClick);
        binding.finish.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onDoneClick(View view) {
        if (presenter.getPictures().isEmpty()) {
            showMessage(R.string.has_not_took_yet);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_pictures", presenter.getPictures());

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void onCaptureClick(View view) {
        takePicture();
    }

    @Override
    protected PictureListPresenter createPresenter() {
        return new PictureListPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // With no pictures, no result is set before finishing, so the caller gets RESULT_CANCELED
        // unless a result was set earlier.
        if (!presenter.getPictures().isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("key_pictures", presenter.getPictures());
            setResult(RESULT_OK, intent);
        } else {
            showMessage(R.string.has_not_took_yet);
        }

        super.onBackPressed();
    }

    private void togglePreviewVisibility(View view) {
        // Toggling works only when pictures exist; updatePreview hides the grid once the list
        // empties.
        if (!presenter.getPictures().isEmpty()) {
            int visibility = binding.grid.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
            binding.grid.setVisibility(visibility);
        }
    }

    private void onPictureItemClick(AdapterView parent, View view, int position, long id) {
        // The lambda captures position and uses it only after the user confirms.
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setMessage(R.string.delete_preview_image)
                .setPositiveButton(R.string.delete, (dialog, which) -> deletePicture(position, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void deletePicture(int position, DialogInterface dialog, int which) {
        presenter.deletePicture(position);
    }

    @Override
    protected void onResume() {
        super.onResume();

        startCamera();
    }

    @Override
    protected void onPause() {
        try {
            // get() blocks until the provider is ready; unbinding here frees the camera while the
            // screen is not in front.
            unbindCameras(cameraProviderFuture.get());
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    private void startCamera() {
        // The listener runs bindCamera on the main thread once the provider future completes, or
        // right away if it already has.
        cameraProviderFuture.addListener(this::bindCamera, ContextCompat.getMainExecutor(this));
    }

    private void bindCamera() {
        try {
            ProcessCameraProvider provider = cameraProviderFuture.get();

            // Clearing earlier bindings first lets each resume rebind without use-cases left over
            // from the last one.
            provider.unbindAll();
            bindCameraUseCases(cameraProviderFuture.get());
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // CameraX raises IllegalArgumentException when no camera matches the selector, here a
            // back-facing lens.
            showMessage(R.string.no_camera);
        }
    }

    private Camera bindCameraUseCases(ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();

        preview.setSurfaceProvider(binding.viewFinder.getSurfaceProvider());

        // Each bind replaces this field, so capturePhoto uses the ImageCapture bound last.
        imageCapture = new ImageCapture.Builder().build();

        // Binding to this activity's lifecycle ties the camera to it.
        return cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture, preview);
    }

    void unbindCameras(ProcessCameraProvider cameraProvider) {
        cameraProvider.unbindAll();
    }

    private File createImageFile() {
        // Names have millisecond resolution, and captures run one at a time.
        String uid = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        String imageFileName = "Photo" + "_" + uid + ".jpg";
        String path = getContext().getFilesDir().getAbsolutePath() + "/" + imageFileName;
        File photoFile = new File(path);
        // The delete only handles a name collision; ImageCapture then writes a fresh file at this
        // path.
        if (photoFile.exists())
            //noinspection ResultOfMethodCallIgnored
            photoFile.delete();

        return photoFile;
    }

    public void capturePhoto() {
        File photoFile = createImageFile();
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).build();
        // Callbacks run on cameraExecutor, not the main thread, which is why the view methods
        // reached from here are sent to the main thread.
        imageCapture.takePicture(outputFileOptions, cameraExecutor, new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                // Only the presenter update is posted to the UI thread; the tag is reset right
                // away on cameraExecutor.
                runOnUiThread(() -> presenter.addPicture(photoFile));
                binding.buttonCapture.setTag("isReleased");
            }

            @Override
            public void onError(ImageCaptureException exception) {
                binding.buttonCapture.setTag("isReleased");
                // A failed capture adds no path, and the freed tag lets the button try again.
                CrashLogger.log(exception);
            }
        });
    }

    private void takePicture() {
        //make sure previous capture is end.
        if (binding.buttonCapture.getTag().equals("isReleased")) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_and_fade_out);
            binding.buttonCapture.startAnimation(anim);
            binding.buttonCapture.setTag("isTaking");
            //capture

            vibrateDevice();
            capturePhoto();
        } else {
            // A tap while the tag is "isTaking" lands here, so at most one capture is in flight.
            showMessage(R.string.pic_is_saving);
        }
    }

    @SuppressWarnings("deprecation")
    private void vibrateDevice() {
        // vibrate device
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Vibrate for 80 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the default amplitude; older APIs fall back to the duration-only overload
            // below.
            v.vibrate(VibrationEffect.createOneShot(80, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            v.vibrate(80);
        }
    }

    @Override
    public void showLoading() {
        // Posted, as the other view updates are.
        binding.savingProgress.post(this::showProgress);
    }

    @Override
    public void hideLoading() {
        binding.savingProgress.post(this::hideProgress);
    }

    @Override
    public void refreshPictures() {
        binding.preview.post(this::updatePreview);
    }

    private void updatePreview() {
        // Tells the grid its data changed, so it rebuilds every cell from the shared list.
        pictureAdapter.notifyDataSetInvalidated();

        if (presenter.getPictures().isEmpty()) {
            binding.preview.setImageResource(android.R.color.transparent);
            binding.grid.setVisibility(View.GONE);
        } else {
            // The last path is the newest picture, because addPicture either appends or fills the
            // final slot.
            Glide.with(this).load(new File(presenter.getPictures().get(presenter.getPictures().size() - 1)))
                    .transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.rounded2dp)))
                    .apply(new RequestOptions())
                    .into(binding.preview);
        }
    }

    private void showProgress() {
        binding.savingProgress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        binding.savingProgress.setVisibility(View.GONE);
    }

}
