/*
 * Plain stand-in for the GL filter library's image view (a renderer, not rebuilt): it shows and
 * keeps the image, keeps the filter rule and intensity, and its result is the image it was given.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    public Bitmap image;
    public String filterConfig;
    public float filterIntensity = 1.0f;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    /**
     * The kept filter rule and intensity are never applied here, whereas the library hands back
     * the filtered image.
     */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(image);
    }
}
