/*
 * Runs a camera screen with a live filtered preview, where the user can pick a preset filter, set
 * its intensity, toggle the flash, switch cameras and take a photo. The filter config chosen in
 * onItemSelected is stored in filterConfig and reused by takePicture, so the saved picture gets
 * the same filter as the preview. A captured bitmap is handed to a save task on the activity's
 * thread pool. onDestroy cancels that task and shuts the pool down. onPause stops the camera and
 * releases the view, and onResume resumes the view.
 */
package com.quamelix.procameditor.aui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.editor.CameraImageSaveTask;
import app.editor.FilterEditorActivity;
import app.editor.FilterPanel;
import app.util.FilterPresets;
import app.util.ToastUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class PecCameraFilterActivity extends FilterEditorActivity implements View.OnClickListener {
    public static void launch(Context context) {
        Intent intent = new Intent(context, PecCameraFilterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Indexed by flashModeIndex; only indices 1 ("on") and 2 ("off") are reached by the toggle in
     * onClick.
     */
    public String[] flashModes = {"auto", "on", "off", "torch", "red-eye"};
    public CameraRecordGLSurfaceView cameraView;
    public String filterConfig;
    public FilterPanel filterDialog;

    public Future saveTask;
    /**
     * Ten worker threads; onDestroy calls shutdownNow, after which no more saves can be submitted.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(10);
    public ImageView flashIcon;
    /**
     * Starts at 2, so the first toggle switches the flash from "off" to "on".
     */
    public int flashModeIndex = 2;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(2131558405));
        flashIcon = (ImageView) findViewById(2131230918);
        cameraView = (CameraRecordGLSurfaceView) findViewById(2131230959);
        cameraView.presetCameraForward(true);
        cameraView.setFitFullView(true);
        findViewById(2131230916).setOnClickListener(this);
        findViewById(2131230918).setOnClickListener(this);
        findViewById(2131230917).setOnClickListener(this);
        findViewById(2131230892).setOnClickListener(this);
        cameraView.presetRecordingSize(480, 640);
        cameraView.setPictureSize(2048, 2048, true);
        cameraView.setZOrderOnTop(false);
        cameraView.setZOrderMediaOverlay(true);
        cameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver() {
            }
        });
    }

    @Override
    public void onItemSelected(int index) {
        // The index must lie inside FilterPresets.configs. The stored config is passed to
        // takePicture later.
        filterConfig = FilterPresets.configs[index];
        cameraView.setFilterWithConfig(filterConfig);
    }

    @Override
    public void onIntensityChanged(int intensity) {
        // Divides by 100 in float, so 75 becomes 0.75.
        cameraView.setFilterIntensity(intensity / 100f);
    }

    @Override
    public int getLayoutId() {
        return 2131427357;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131230917: //预设滤镜面板
                // The panel is created on the first tap and reused after that.
                if (filterDialog == null) {
                    filterDialog = new FilterPanel(this);
                }
                filterDialog.show();
                break;
            case 2131230918: //闪光灯模式切换
                // Swaps between 1 and 2 and updates the icon; any other index is left as is and
                // just reapplied.
                if (flashModeIndex == 1) {
                    flashModeIndex = 2;
                    flashIcon.setImageResource(2131165384);
                } else if (flashModeIndex == 2) {
                    flashModeIndex = 1;
                    flashIcon.setImageResource(2131165385);
                }
                cameraView.setFlashLightMode(flashModes[flashModeIndex]);
                break;
            case 2131230892: //拍照
                // The loading dialog is dismissed here only when capture fails; on success the
                // bitmap goes to the save task.
                showLoading();
                CameraGLSurfaceView.TakePictureCallback callback = new CameraGLSurfaceView.TakePictureCallback() {
                    @Override
                    public void takePictureOK(final Bitmap bmp) {
                        // A null bitmap means capture failed. The loading dialog closes, the user gets
                        // a toast and nothing is submitted.
                        if (bmp != null) {
                            saveTask = executor.submit(new CameraImageSaveTask(PecCameraFilterActivity.this, false, bmp));
                        } else {
                            dismissLoading();
                            ToastUtil.show(getString(2131558414));
                        }
                    }
                };
                //开始拍照
                cameraView.takePicture(callback, null, filterConfig, 1.0f, true);
                break;
            case 2131230916: //前后摄像头切换
                cameraView.switchCamera();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The running save is interrupted first; shutdownNow then interrupts workers and drops
        // queued tasks.
        if (saveTask != null)
            saveTask.cancel(true);
        executor.shutdownNow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is stopped and the view released on pause; onResume only calls
        // cameraView.onResume.
        CameraInstance.getInstance().stopCamera();
        cameraView.release(null);
        cameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }
}
