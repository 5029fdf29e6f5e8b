/*
 * Plain stand-in for the GL filter library's recording camera view (not rebuilt): the preview of
 * CameraGLSurfaceView with a recording size that it keeps.
 */
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {
    public int recordWidth;
    public int recordHeight;

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void presetRecordingSize(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }
}
