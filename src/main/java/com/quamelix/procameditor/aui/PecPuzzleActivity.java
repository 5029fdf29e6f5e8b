/*
 * Builds a photo collage from up to nine photos passed in the "keyOfPuzzleFiles" intent extra.
 * Bitmaps are loaded on a background thread, the layout thumbnails offered depend on the photo
 * count, and choosing one calls a(int,int), which rebuilds the puzzle view. The bitmaps and
 * rotations lists share indices and are addressed through selectedIndex. One DegreeSeekBar serves
 * the rotation, corner radian and padding tools; adjustPiece sets its range and records the active
 * tool in selectedTool. Replacing a piece goes through the photo picker and onActivityResult.
 * Saving draws the container into a bitmap, crops it to the puzzle view and submits a
 * PuzzleSaveTask.
 */
package com.quamelix.procameditor.aui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.popup.SaveDialog;
import app.editor.BaseEditorActivity;
import app.editor.DegreeSeekListener;
import app.editor.PuzzleBitmapLoader;
import app.editor.PuzzleChangeListener;
import app.editor.PuzzleSaveTask;
import app.util.ScreenUtils;

import b.x.y;

import com.arpee.puzz.DegreeSeekBar;
import com.arpee.puzz.PuzzleViewPee;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quamelix.procameditor.sphotos.model.MyPhoto;
import com.quamelix.procameditor.R;

import d.b.a.g_2;
import d.b.a.l.a.d_2;
import d.b.a.l.b.c_2;
import d.b.a.l.b.h;
import d.b.a.l.b.i;
import d.b.a.l.b.j;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片拼接界面
 */
public class PecPuzzleActivity extends BaseEditorActivity implements View.OnClickListener, g_2.a_2 {

    /**
     * Holds the rotation, radian and padding icons in that order; highlightTool tints one of them.
     */
    public ArrayList<ImageView> toolIcons = new ArrayList<>();
    public ArrayList<MyPhoto> photos = null;
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Rotation in degrees of each piece, at the same index as its bitmap in bitmaps.
     */
    public ArrayList<Integer> rotations = new ArrayList<>();

    public PuzzleViewPee puzzleView;
    public FloatingActionButton toggleButton;
    public RelativeLayout puzzleContainer;
    public RelativeLayout bottomPanel;
    public DegreeSeekBar rotationSeekBar;
    public LinearLayout adjustPanel;

    public RecyclerView thumbnailList;
    public ProgressBar progressBar;
    public g_2 thumbnailAdapter;
    public TextView tintButton;

    /**
     * Number of photos actually used, capped at MAX_SIZE.
     */
    public int photoCount = 0;
    /**
     * Active slider tool as set in onClick: 2 rotation, 1 radian, 0 padding, -1 none.
     */
    public int selectedTool;
    /**
     * 最多处理的图片数量
     */
    private static final int MAX_SIZE = 9;

    public int rotationMode;
    public int borderWidth;
    public int spacing;
    public int maskAlpha;

    /**
     * -1 means no piece is selected; a(int,int) resets it to -1 after a layout change.
     */
    public int selectedIndex = -1;
    public int screenWidth = 0;
    public int screenHeight = 0;

    public static void start(Activity activity, ArrayList<MyPhoto> list) {
        Intent intent = new Intent(activity, PecPuzzleActivity.class);
        intent.putParcelableArrayListExtra("keyOfPuzzleFiles", list);
        activity.startActivity(intent);
    }

    /**
     * These static wrappers let other classes call the instance methods when they hold an activity
     * reference.
     */
    public static void showBitmaps(PecPuzzleActivity activity) {
        activity.puzzleView.a(activity.bitmaps);
    }

    public static void togglePanel(PecPuzzleActivity activity) {
        activity.togglePanel();
    }

    public static void highlightTool(PecPuzzleActivity activity, int toolId) {
        activity.highlightTool(toolId);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {

        if (rotationMode > 3) {
            setRotationMode(77);
        }

        // Kept for decodeBitmap, which decodes at half these sizes.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        Intent intent = getIntent();
        getExternalCacheDir().getAbsolutePath();

        // The extra must be present, since size() is called on it. For example, 12 photos give
        // photoCount 9.
        photos = intent.getParcelableArrayListExtra("keyOfPuzzleFiles");
        photoCount = photos.size() > MAX_SIZE ? MAX_SIZE : photos.size();

        // Loading runs on its own thread, so initViews continues without waiting for the bitmaps.
        new Thread(new PuzzleBitmapLoader(this)).start();

        if (borderWidth > 3) {
            setBorderWidth(6);
        }

        toggleButton = (FloatingActionButton) findViewById(2131230881);
        tintButton = (TextView) findViewById(2131231096);
        puzzleContainer = (RelativeLayout) findViewById(2131230948);
        bottomPanel = (RelativeLayout) findViewById(2131230796);
        adjustPanel = (LinearLayout) findViewById(2131230940);

        final ImageView rotationTool = (ImageView) findViewById(2131230926);
        final ImageView radianTool = (ImageView) findViewById(2131230915);
        final ImageView paddingTool = (ImageView) findViewById(2131230921);

        setClickListeners(2131230925, 2131230920, 2131230919, 2131231086);
        toggleButton.setOnClickListener(this);
        tintButton.setOnClickListener(this);
        rotationTool.setOnClickListener(this);
        radianTool.setOnClickListener(this);
        paddingTool.setOnClickListener(this);

        toolIcons.add(rotationTool);
        toolIcons.add(radianTool);
        toolIcons.add(paddingTool);

        rotationSeekBar = (DegreeSeekBar) findViewById(2131230840);
        // One slider is shared by three tools; adjustPiece resets its range and value each time a
        // tool opens it.
        rotationSeekBar.setScrollingListener(new DegreeSeekListener(this));

        if (spacing > 3) {
            setSpacing(0);
        }

        // Only 1–3 photos get orientation 0, matching the fact that slant layouts exist only for
        // those counts. For example, 5 photos give 1.
        int orientation = photoCount > 3 ? 1 : 0;

        puzzleView = (PuzzleViewPee) findViewById(2131230990);

        puzzleView.setPuzzleLayout(y.a(orientation, photoCount, 0));
        // These starting values are what the radian and padding tools later read back as the
        // slider's initial value.
        puzzleView.setPiecePadding(10.0f);
        puzzleView.setPieceRadian(20.0f);
        puzzleView.setOnPieceSelectedListener(new PuzzleChangeListener(this));

        thumbnailList = (RecyclerView) findViewById(2131231001);
        thumbnailAdapter = new g_2();
        // The activity implements g_2.a_2, whose a(int,int) below handles a thumbnail choice.
        thumbnailAdapter.b = this;

        thumbnailList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        thumbnailList.setAdapter(thumbnailAdapter);
        //按图片数量准备斜线布局和直线布局
        List layouts = new ArrayList<>();
        List slantLayouts = new ArrayList<>();
        if (photoCount == 1) {
            for (int theme = 0; theme < 4; theme++) {
                slantLayouts.add(new d.b.a.l.a.a_2(theme));
            }
        } else if (photoCount == 2) {
            for (int theme = 0; theme < 2; theme++) {
                slantLayouts.add(new d.b.a.l.a.b_2(theme));
            }
        } else if (photoCount == 3) {
            for (int theme = 0; theme < 6; theme++) {
                slantLayouts.add(new d_2(theme));
            }
        }
        layouts.addAll(slantLayouts);
        List straightLayouts = new ArrayList<>();
        switch (photoCount) {
            case 1:
                for (int theme = 0; theme < 6; theme++) {
                    straightLayouts.add(new d.b.a.l.b.f_2(theme));
                }
                break;
            case 2:
                for (int theme = 0; theme < 6; theme++) {
                    straightLayouts.add(new j(theme));
                }
                break;
            case 3:
                for (int theme = 0; theme < 6; theme++) {
                    straightLayouts.add(new i(theme));
                }
                break;
            case 4:
                for (int theme = 0; theme < 8; theme++) {
                    straightLayouts.add(new c_2(theme));
                }
                break;
            case 5:
                for (int theme = 0; theme < 17; theme++) {
                    straightLayouts.add(new d.b.a.l.b.b_2(theme));
                }
                break;
            case 6:
                for (int theme = 0; theme < 12; theme++) {
                    straightLayouts.add(new h(theme));
                }
                break;
            case 7:
                for (int theme = 0; theme < 9; theme++) {
                    straightLayouts.add(new d.b.a.l.b.g_2(theme));
                }
                break;
            case 8:
                for (int theme = 0; theme < 11; theme++) {
                    straightLayouts.add(new d.b.a.l.b.a_2(theme));
                }
                break;
            case 9:
                for (int theme = 0; theme < 8; theme++) {
                    straightLayouts.add(new d.b.a.l.b.d_2(theme));
                }
                break;
            default:
                break;
        }
        layouts.addAll(straightLayouts);
        thumbnailAdapter.a = layouts;
        thumbnailAdapter.notifyDataSetChanged();
        progressBar = (ProgressBar) findViewById(2131230988);

        setClickListeners(2131231083, 2131231087);

        borderWidth = 0x02;
        rotationMode = 0x03;
        spacing = 0x04;

        maskAlpha = 0x06;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case 2131231083:
                finish();
                break;

            //单一图片旋转处理
            case 2131230926:
                // A second tap on the rotation tool while it is active either rotates by 90° or,
                // if the slider left an angle that is not a multiple of 90, undoes that angle.
                // Examples: 45 rotates by -45 and stores 0; 270 becomes 360, which wraps to 0.
                if (selectedTool == 2) {
                    if (rotations.get(selectedIndex) % 90 != 0) {
                        puzzleView.a(-rotations.get(selectedIndex));
                        // selectedIndex is an int, so remove(int) removes by index; removing and
                        // then adding at the same index replaces the entry and keeps the size.
                        rotations.remove(selectedIndex);
                        rotations.add(selectedIndex, 0);

                        rotationSeekBar.setCurrentDegrees(0);
                    } else {
                        puzzleView.a(90.0f);

                        int rotation = rotations.get(selectedIndex) + 90;
                        if (rotation == 360 || rotation == -360) {
                            rotation = 0;
                        }

                        rotations.remove(selectedIndex);
                        rotations.add(selectedIndex, rotation);

                        rotationSeekBar.setCurrentDegrees(rotations.get(selectedIndex));
                    }
                    break;
                }
                // Needs a selected piece: with selectedIndex -1, get throws
                // IndexOutOfBoundsException. The slider range is -360 to 360.
                adjustPiece(2, -360, 360, rotations.get(selectedIndex));
                highlightTool(2131230926);
                break;

            case 2131230915:
                // The float getters are truncated to int for the slider; the radian range is
                // 0–1000 and padding is 0–100.
                adjustPiece(1, 0, 1000, puzzleView.getPieceRadian());
                highlightTool(2131230915);
                break;

            case 2131230921:
                adjustPiece(0, 0, 100, puzzleView.getPiecePadding());
                highlightTool(2131230921);
                break;

            case 2131230919:
                // Closes the slider and clears the active tool before calling the view.
                selectedTool = -1;
                rotationSeekBar.setVisibility(View.GONE);
                highlightTool(2131230919);
                puzzleView.d();
                break;

            case 2131230920:
                rotationSeekBar.setVisibility(View.GONE);
                selectedTool = -1;
                highlightTool(2131230920);
                puzzleView.c();
                break;

            //拼图单一图片重新选择
            case 2131230925:
                selectedTool = -1;
                rotationSeekBar.setVisibility(View.GONE);
                highlightTool(2131230925);
                // The result returns through onActivityResult, which replaces the piece at
                // selectedIndex.
                PecSelectPhotosActivity.launch(this, 2);
                break;
            case 2131230881:
                togglePanel();
                break;
            case 2131231086:
                togglePanel();
                // The panel is hidden while the save dialog is shown and toggled back when it is
                // dismissed.
                SaveDialog dialog = new SaveDialog(this);
                dialog.m();
                dialog.a.g_3 = new g.a.i.e_2() {
                    @Override
                    public void onDismiss() {
                        togglePanel();
                    }
                };
                break;
            case 2131231096:
                // Reattaching the same adapter makes the list rebind its layout thumbnails.
                tintButton.setTextColor(ContextCompat.getColor(this, 2131034273));
                thumbnailList.setAdapter(thumbnailAdapter);
                break;

            //保存拼图
            case 2131231087:
                // Controls are hidden and the progress views shown before the container is
                // captured.
                bottomPanel.setVisibility(View.GONE);
                toggleButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                findViewById(2131231087).setVisibility(View.INVISIBLE);
                findViewById(2131230986).setVisibility(View.VISIBLE);

                puzzleView.a();
                // 强制重绘
                puzzleView.invalidate();
                // 获取拼图区域图片信息
                Bitmap bitmap = Bitmap.createBitmap(puzzleContainer.getWidth(), puzzleContainer.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                puzzleContainer.draw(canvas);

                // getLeft and getTop are relative to the parent, so this crop matches the puzzle
                // only when puzzleView is a direct child of puzzleContainer.
                Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, puzzleView.getLeft(), puzzleView.getTop(), puzzleView.getWidth(), puzzleView.getHeight());

                if (bitmap != null && !bitmap.isRecycled()) {
                    // The full container bitmap is freed once the crop exists; only croppedBitmap
                    // is passed on.
                    bitmap.recycle();
                }
                System.gc();
                // The millisecond timestamp keeps file names distinct between saves.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + getString(2131558528)
                        + getString(R.string.app_name)
                        + getString(2131558518)
                        + "_" + System.currentTimeMillis() + ".jpg";

                // Writing runs on the shared ScreenUtils executor, not on the UI thread.
                ScreenUtils.executor.submit(new PuzzleSaveTask(this, croppedBitmap, path));
                break;
            default:
                break;
        }
    }

    /**
     * An id that matches none of the three icons, such as 2131230919, clears all of their tints.
     */
    public final void highlightTool(@IdRes int toolId) {
        for (ImageView toolIcon : toolIcons) {
            if (toolIcon.getId() == toolId) {
                toolIcon.setColorFilter(ContextCompat.getColor(this, 2131034273));
            } else {
                toolIcon.clearColorFilter();
            }
        }
    }

    /**
     * 显示调整滑块并设置其范围和当前值
     */
    public final void adjustPiece(int tool, int min, int max, float currentDegrees) {
        selectedTool = tool;
        rotationSeekBar.setVisibility(View.VISIBLE);
        rotationSeekBar.a(min, max);
        rotationSeekBar.setCurrentDegrees((int) currentDegrees);
    }

    /**
     * Applies the chosen layout, puts the current bitmaps in again, clears the selection and hides
     * the adjust controls. Each rotation is reset to 0 with the list size unchanged.
     */
    @Override
    public void a(int key, int posit) {
        puzzleView.setPuzzleLayout(y.a(key, photoCount, posit));
        puzzleView.a(bitmaps);
        selectedIndex = -1;

        adjustPanel.setVisibility(View.GONE);
        rotationSeekBar.setVisibility(View.GONE);

        for (int index = 0; index < rotations.size(); index++) {
            rotations.remove(index);
            rotations.add(index, 0);
        }
    }

    public final void setClickListeners(@IdRes int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setMaskAlpha(int maskAlpha) {
        this.maskAlpha = maskAlpha;
    }

    public void setPuzzleBackground(int color) {
        puzzleView.setBackgroundColor(color);
    }

    @Override
    public int getLayoutId() {

        // Sets the fullscreen window flag as a side effect before returning the layout id.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();

        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

        getWindow().setAttributes(attrs);

        return 2131427361;
    }


    public final void togglePanel() {
        // Toggles bottomPanel and swaps the button icon to match its new state.
        boolean visible = bottomPanel.getVisibility() == View.VISIBLE;
        if (visible) {
            bottomPanel.setVisibility(View.GONE);
            toggleButton.setImageResource(2131165363);
        } else {
            bottomPanel.setVisibility(View.VISIBLE);
            toggleButton.setImageResource(2131165362);
        }
    }

    /**
     * Called from background threads, for example in onActivityResult.
     */
    public static Bitmap loadBitmapFor(PecPuzzleActivity activity, String filePath) {
        return activity.decodeBitmap(filePath);
    }

    /**
     * Decodes at half the screen size to limit memory. For example, a 1080×1920 screen gives
     * 540×960. If the loader returns null or throws, the file is decoded directly and scaled to
     * the same size; a file that does not decode gives null.
     */
    public final Bitmap decodeBitmap(String path) {

        Bitmap bitmap = null;
        try {
            bitmap = d.b.a.b_2.a().a(this, path, screenWidth / 2, screenHeight / 2);
            if (bitmap == null) {
                // This fallback path scales to exactly half the screen in each dimension, so the
                // aspect ratio is not kept. For example, a 4000×3000 photo on a 1080×1920 screen
                // becomes 540×960.
                bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), screenWidth / 2, screenHeight / 2, true);
            }
        } catch (Exception ex) {
            Bitmap decoded = BitmapFactory.decodeFile(path);
            bitmap = decoded == null ? null : Bitmap.createScaledBitmap(decoded, screenWidth / 2, screenHeight / 2, true);
        }

        if (maskAlpha > 3) {
            setMaskAlpha(0x08);
        }
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The rotation at selectedIndex is reset as soon as the result arrives, even before the
        // new bitmap has been decoded.
        if (resultCode == Activity.RESULT_OK) {
            rotations.remove(selectedIndex);
            rotations.add(selectedIndex, 0);

            if (data != null) {
                final String path = data.getStringExtra(getString(2131558451));

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        final Bitmap bitmap = loadBitmapFor(PecPuzzleActivity.this, path);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // selectedIndex is read when this runs on the UI thread, so it
                                // must still point at the piece that was being replaced.
                                bitmaps.remove(selectedIndex);
                                puzzleView.b(bitmap);
                                bitmaps.add(selectedIndex, bitmap);
                            }

                        });
                    }

                }).start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first hides an open bottom panel; only a second press leaves the screen.
        if (bottomPanel.getVisibility() == View.VISIBLE) {
            togglePanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
