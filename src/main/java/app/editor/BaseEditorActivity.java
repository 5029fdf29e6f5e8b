/*
 * Abstract base for the editor screens: onCreate builds a shell layout, inflates the subclass
 * layout inside it, adds an optional banner, prepares a non-cancelable loading dialog, wires the
 * title bar's back button to exitActivity, and only then calls initViews. Each instance is added
 * to ActivityStack's list on create and removed on destroy, and handleBack calls that stack's
 * finishAll. showLoading and dismissLoading post to the main looper, so worker threads such as the
 * save tasks can call them.
 */
package app.editor;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.core.common.editor.EditorPage;
import app.dialog.LoadingDialog;
import app.util.ActivityStack;
import app.util.ToastUtil;

import com.quamelix.procameditor.R;
import com.quamelix.procameditor.adda.PceBannerView;
import com.quamelix.procameditor.viewui.PceTitleBar;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseEditorActivity extends AppCompatActivity {

    public LoadingDialog loadingDialog;
    public PceTitleBar titleBar;
    /**
     * Read in onCreate before initViews runs, so a subclass must set it true earlier, for example
     * in a field initializer; the banner is also skipped when getLayoutId returns 0.
     */
    public boolean showBanner;
    public Handler mainHandler;
    public long lastBackTime;

    public int mode;

    public int exitStep;

    public abstract int getLayoutId();
    public abstract void initViews(@Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init the default mode and exit_step.
        mode = 4;
        exitStep = 5;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityStack.getInstance().activities.add(this);
        ActivityStack.setLevel(54);
        setContentView(R.layout.pce_activity_main_layout);

        FrameLayout frameLayout = findViewById(R.id.frame_container);

        // Zero means there is no subclass layout: frame_container stays empty and no banner is
        // added.
        if (getLayoutId() != 0) {
            // Inflated against the container so its layout params resolve, but not attached, so
            // the addView below attaches it exactly once.
            View contentView = LayoutInflater.from(this).inflate(getLayoutId(), frameLayout, false);
            frameLayout.addView(contentView);
            if(showBanner){
                LinearLayout bannerContainer = findViewById(R.id.banner_container);
                PceBannerView bannerView = new PceBannerView(this, null);
                bannerContainer.addView(bannerView);
            }
        }

        LoadingDialog dialog2 = new LoadingDialog(this, R.style.Dialog);
        dialog2.setCancelable(false);
        dialog2.setCanceledOnTouchOutside(false);
        loadingDialog = dialog2;

        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setOnBackListener(new EditorPage.BackHandler(new EditorPage() {
                @Override
                public void goBack() {
                    exitActivity();
                }
            }));
        }

        // Called last so subclasses can already use titleBar, loadingDialog and the inflated
        // views.
        initViews(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().activities.remove(this);
    }

    /**
     * A size of 0 keeps the current value; other sizes are truncated, so 120.7f becomes 120.
     */
    public void setViewSize(View view, float width, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width != 0) {
            params.width = (int) width;
        }
        if (height != 0) {
            params.height = (int) height;
        }
    }

    public void setExitStep(int exitStep) {
        this.exitStep = exitStep;
    }

    public Context getContext() {
        return this;
    }

    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void dismissLoading() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        });
    }

    public void showLoading() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Checking isShowing means repeated calls before a dismiss show the dialog only
                // once.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    public void handleBack() {
        // exitStep starts at 5 in onCreate, so the first back press lowers it to 3; later calls
        // leave values of 4 or less alone.
        if (exitStep > 4) {
            setExitStep(3);
        }
        // A second back press within 2 seconds closes all activities.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            // lastBackTime starts at 0, so the first press always shows the toast; presses 1500 ms
            // apart close everything, while presses 2500 ms apart show the toast again and restart
            // the window.
            lastBackTime = System.currentTimeMillis();
            ToastUtil.show(ToastUtil.appContext.getResources().getString(R.string.pce_tap_email_to_exit));
        } else {
            super.onBackPressed();
            ActivityStack.getInstance().finishAll();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void exitActivity() {
        finish();
        if (mode < 3) {
            setMode(5);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
