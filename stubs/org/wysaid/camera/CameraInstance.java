/*
 * Plain stand-in for the GL filter library's camera (a device, not rebuilt): it only keeps whether
 * the camera is open and which way it faces.
 */
package org.wysaid.camera;

public class CameraInstance {
    public static CameraInstance instance;
    public boolean opened;
    public boolean facingFront;

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    public void tryOpenCamera(boolean facingFront) {
        this.facingFront = facingFront;
        opened = true;
    }

    public void stopCamera() {
        opened = false;
    }

    public boolean isCameraOpened() {
        return opened;
    }
}
