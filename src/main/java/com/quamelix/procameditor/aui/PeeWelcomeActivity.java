/*
 * Shows the welcome layout for 1.5 seconds, then opens PceMainActivity and finishes itself.
 */
package com.quamelix.procameditor.aui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quamelix.procameditor.R;

import app.editor.BaseEditorActivity;

public class PeeWelcomeActivity extends BaseEditorActivity {
    public int stage;
    @Override
    public void initViews(@Nullable Bundle bundle) {
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PceMainActivity.start(PeeWelcomeActivity.this.getContext());
                // Finishing after starting the main screen removes this one from the back stack,
                // so Back never returns here.
                PeeWelcomeActivity.this.finish();
            }
        }, 1500);//1.5秒后关闭当前页面，进入主页面

        if(stage > 3){
            setStage(5);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
