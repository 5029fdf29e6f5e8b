/*
 * Opens the photo whose path arrives as the imagePath extra in an ImageGLSurfaceView, and the
 * onItemSelected and onIntensityChanged callbacks set that view's filter rule and strength. Saving
 * and sharing share one path: showLoading, ask the view for its filtered bitmap, then pass the
 * bitmap and a share flag to ImageSaveTask on the ScreenUtils executor.
 */
package com.quamelix.procameditor.aui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.editor.FilterEditorActivity;
import app.editor.FilterPanel;
import app.editor.ImageSaveTask;
import app.util.FilterPresets;
import app.util.ScreenUtils;

import com.quamelix.procameditor.R;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Photo filter screen: the photo at the given path under a filter from FilterPanel, saved or
 * shared in the background through ImageSaveTask.
 */
public class PceImageFilterActivity extends FilterEditorActivity implements View.OnClickListener {
    /**
     * Writes the path under the same imagePath key that initViews reads, so callers never handle
     * the key themselves.
     */
    public static void startWithPath(Context context, String path) {
        Intent intent = new Intent(context, PceImageFilterActivity.class);
        intent.putExtra("imagePath", path);
        context.startActivity(intent);
    }

    public ImageGLSurfaceView imageView;
    public FilterPanel filterDialog;

    @Override
    public int getLayoutId() {
        return R.layout.pce_activity_image_filter;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.filter_title));
        imageView = findViewById(R.id.image_view);
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, and that result
        // is passed to the view as it is.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath")));
        findViewById(R.id.btn_show_filter).setOnClickListener(this);
        findViewById(R.id.btn_save_image).setOnClickListener(this);
        findViewById(R.id.btn_share_image).setOnClickListener(this);
    }

    @Override
    public void onItemSelected(int index) {
        // The index is the tapped panel position, used directly as an index into
        // FilterPresets.configs.
        imageView.setFilterWithConfig(FilterPresets.configs[index]);
    }

    @Override
    public void onIntensityChanged(int progress) {
        // Float division turns the bar's progress into a fraction: 60 gives 0.6, where integer
        // division would give 0.
        imageView.setFilterIntensity(progress / 100f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_filter:
                // The panel is created on the first tap and kept, so every later tap shows the
                // same instance with its current selection.
                if (filterDialog == null) {
                    filterDialog = new FilterPanel(this);
                }
                filterDialog.show();
                break;
            case R.id.btn_save_image:
            case R.id.btn_share_image:
                // Sharing saves under the fixed name first, then hands that file on.
                final boolean share = v.getId() == R.id.btn_share_image;
                // Loading is shown before the query because the bitmap comes back through a
                // callback rather than as a return value.
                showLoading();
                imageView.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
                    @Override
                    public void get(Bitmap bmp) {
                        // The callback only submits the task, so the file work runs on the
                        // executor, not on the thread that delivered the bitmap.
                        ScreenUtils.executor.submit(new ImageSaveTask(PceImageFilterActivity.this, share, bmp));
                    }
                });
                break;
        }
    }
}
