/*
 * Shows a list of photo paths full screen in a swipeable pager, opened for a result through start
 * with the list and a starting index. Each page selection replaces the activity result with
 * RESULT_OK and the newly selected position, so the caller learns where the user stopped.
 */
package com.jalrarex.carfinder.page.preview_photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import app.ui.binding.ActivityPreviewPhotoBinding;

import java.util.ArrayList;

import ui.FullPhotoPagerAdapter;

public class PreviewPhotoActivity extends BaseActivity<PreviewPhotoPresenter> implements PreviewPhotoView, ViewPager.OnPageChangeListener {
    /**
     * The path list and index travel as the "pathList" and "index" extras that onCreate reads
     * back, and pRequestCode identifies this result to the caller.
     */
    public static void start(Activity pActivity, ArrayList<String> pPathList, int pIndex, int pRequestCode) {
        Intent intent = new Intent(pActivity, PreviewPhotoActivity.class);
        intent.putExtra("pathList", pPathList);
        intent.putExtra("index", pIndex);
        pActivity.startActivityForResult(intent, pRequestCode);
    }

    // Gets a presenter for this class.
    @Override
    protected PreviewPhotoPresenter createPresenter() {
        return new PreviewPhotoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPreviewPhotoBinding binding = ActivityPreviewPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing index defaults to 0, the first photo.
        int position = getIntent().getIntExtra("index", 0);
        ArrayList<String> pathList = getIntent().getStringArrayListExtra("pathList");
        FullPhotoPagerAdapter adapter = new FullPhotoPagerAdapter(this, pathList);
        binding.pager.setAdapter(adapter);
        binding.pager.setCurrentItem(position);
        // The listener is added after setCurrentItem, so the jump to the starting index sets no
        // result and only later page changes do.
        binding.pager.addOnPageChangeListener(this);

        binding.toolbar.setNavigationOnClickListener(navigationIcon -> {
            // Closing keeps the result from the last page selection, if there was one.
            finish();
        });
    }

    @Override
    public void onPageSelected(int position) {
        // page turned, saves the position to the result intent
        Intent data = new Intent();
        data.putExtra("position", position);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
