/*
 * Routes three entry taps: to the camera screen, or to the photo picker in mode 0 for a puzzle or
 * mode 1 for a single photo to edit. showBanner is set in an instance initializer, so it is true
 * from construction, and the back key always goes through handleBack.
 */
package com.quamelix.procameditor.aui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.editor.BaseEditorActivity;

import com.quamelix.procameditor.R;

/**
 * Main screen: entries to the camera, the puzzle and photo editing, with the banner below.
 */
public class PceMainActivity extends BaseEditorActivity implements View.OnClickListener {
    /**
     * Must match the key under which the picker returns the photo's path; the tests send it as
     * imagePath.
     */
    public String imagePathExtra = "imagePath";

    {
        showBanner = true;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PceMainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.pce_activity_home;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar.hideBackIcon();
        // The back arrow's word goes with it.
        titleBar.hideLeftArea();
        findViewById(R.id.entry_camera).setOnClickListener(this);
        findViewById(R.id.entry_puzzle).setOnClickListener(this);
        findViewById(R.id.entry_edit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.entry_camera:
                PecCameraFilterActivity.launch(this);
                break;
            case R.id.entry_puzzle:
                PecSelectPhotosActivity.launch(this, 0);
                break;
            case R.id.entry_edit:
                PecSelectPhotosActivity.launch(this, 1);
                break;
        }
    }

    /**
     * The picker in mode 1 answers request 10 with the photo's path, which opens the filter editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancel or a missing intent is ignored, so backing out of the picker
        // leaves this screen unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            PceImageFilterActivity.startWithPath(this, data.getStringExtra(imagePathExtra));
        }
    }

    @Override
    public void onBackPressed() {
        // handleBack is the base class's exit on a double press, which the tests show finishing
        // every open screen.
        handleBack();
    }
}
