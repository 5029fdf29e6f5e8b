/*
 * Plain stand-in for the GL filter library's camera preview (a device and a renderer, not
 * rebuilt): it keeps what it is told, and asked for a picture while the camera is open hands back
 * a plain frame of the picture size; after pause or release it hands back null.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.wysaid.camera.CameraInstance;

public class CameraGLSurfaceView extends SurfaceView {

    public interface OnCreateCallback {
        void createOver();
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public boolean cameraForward;
    public boolean fitFullView;
    public String flashLightMode;
    public String filterConfig;
    public float filterIntensity = 1.0f;
    public int pictureWidth = 1000;
    public int pictureHeight = 1000;
    public OnCreateCallback onCreateCallback;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void presetCameraForward(boolean forward) {
        cameraForward = forward;
    }

    public void setFitFullView(boolean fit) {
        fitFullView = fit;
    }

    /**
     * isBigger is ignored, so the picture is exactly width x height, whereas the library picks a
     * size the camera supports near the one asked for.
     */
    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /**
     * Always returns true, unlike the library, which returns false when the camera has no flash.
     */
    public boolean setFlashLightMode(String mode) {
        flashLightMode = mode;
        return true;
    }

    public void switchCamera() {
        cameraForward = !cameraForward;
        if (CameraInstance.getInstance().isCameraOpened()) {
            CameraInstance.getInstance().tryOpenCamera(cameraForward);
        }
    }

    /**
     * The filter config, intensity, mirroring and shutter callback are ignored, unlike the
     * library, which applies the filter to the photo it hands back.
     */
    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutterCallback, String config, float intensity, boolean isFrontMirror) {
        Bitmap picture = null;
        if (CameraInstance.getInstance().isCameraOpened()) {
            picture = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
        }
        callback.takePictureOK(picture);
    }

    public void release(ReleaseOKCallback callback) {
        CameraInstance.getInstance().stopCamera();
        if (callback != null) {
            callback.releaseOK();
        }
    }

    public void onResume() {
        CameraInstance.getInstance().tryOpenCamera(cameraForward);
        if (onCreateCallback != null) {
            onCreateCallback.createOver();
        }
    }

    public void onPause() {
        CameraInstance.getInstance().stopCamera();
    }
}
