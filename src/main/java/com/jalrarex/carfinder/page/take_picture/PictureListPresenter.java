/*
 * Keeps the ordered list of saved picture paths and keeps the files on disk in step with it.
 * Deleting removes both the file and its entry; adding appends up to nine paths and then
 * overwrites the ninth. Each change asks the view to refresh.
 */
package com.jalrarex.carfinder.page.take_picture;

import java.io.File;
import java.util.ArrayList;

import base.BasePresenter;

class PictureListPresenter extends BasePresenter {
    private final PictureView view;
    private ArrayList<String> pictures = new ArrayList<>();

    PictureListPresenter(PictureView view) {
        super(view);
        this.view = view;
    }

    /**
     * Replaces the list reference, so a holder of the old list stops seeing changes;
     * TakePictureActivity calls this before building its adapter.
     */
    void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    void deletePicture(int position) {
        new File(pictures.get(position)).delete();
        pictures.remove(position);
        view.refreshPictures();
    }

    ArrayList<String> getPictures() {
        return pictures;
    }

    void addPicture(File photoFile) {
        view.showLoading();

        //At most 9 pictures are kept; once full, the last picture is deleted and replaced by the new one.
        try {
            // With nine paths, index 8 is the ninth: its file is deleted and its slot takes the
            // new path, so the size stays 9 and the newest path stays last.
            if (pictures.size() < 9) {
                pictures.add(photoFile.getPath());
            } else {
                new File(pictures.get(8)).delete();
                pictures.set(8, photoFile.getPath());
            }

            view.refreshPictures();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            view.hideLoading();
        }
    }
}
