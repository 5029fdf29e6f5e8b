/*
 * Lets the user pick photos from the device's albums or take a new one, then either opens a puzzle
 * with them or returns one photo's path to the caller. initViews wires the views, a three-column
 * photo grid and an album list, and starts a MediaScanner scan; tapping an album loads its photos
 * into the grid. The selection lives in the static SelectedPhotos.photos list, which the grid
 * adapter and this screen share and which onDestroy empties, and the counter follows it through
 * updateSelectionCount and hideCounters. A capture creates a file, hands its URI to the camera app
 * under request code 2, and onActivityResult rescans media, builds a MyPhoto from the file and
 * adds it to the selection. The startType extra sets the mode: 0 needs at least minCount photos,
 * while 1 and 2 are single-select with maxCount 1.
 */
package com.quamelix.procameditor.aui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamelix.procameditor.sphotos.model.MyPhoto;
import com.quamelix.procameditor.sphotos.view.PeePressedTextView;
import com.quamelix.procameditor.R;

import app.editor.BaseEditorActivity;
import app.editor.HideOnAnimationEnd;
import app.photos.picker.MediaScanner;
import app.photos.picker.PhotoFolderAdapter;
import app.photos.picker.PhotoGridAdapter;
import app.photos.picker.SelectedPhotos;
import app.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PecSelectPhotosActivity extends BaseEditorActivity implements View.OnClickListener {

    //menu的显示隐藏动画
    public AnimatorSet showAnimator, hideAnimator;
    //Animator String properties
    public String translationProperty = "translationY";
    /**
     * ObjectAnimator looks up View setters from these names by reflection (setTranslationY,
     * setAlpha), so a changed string breaks the album panel animations.
     */
    public String alphaProperty = "alpha";

    public RecyclerView photoGrid, albumList;
    public PhotoGridAdapter photoAdapter;
    public PhotoFolderAdapter albumAdapter;
    public MediaScanner photoLoader;
    public MediaScanner.ScanCallback loadListener;

    public LinearLayout topBar, filterPanel;
    public RelativeLayout bottomPanel;
    public PeePressedTextView titleText, countText, countLabel;
    public Uri photoUri;
    /**
     * The camera's output file: created on the capture tap, kept across recreation by
     * onSaveInstanceState, and read back in onActivityResult.
     */
    public File photoFile;
    public String imagePathExtra = "imagePath";

    /**
     * minCount is checked only on Done in mode 0; maxCount limits captures and is the second
     * number in the counter text.
     */
    public int minCount = 2;
    public int maxCount = 9;
    public int stage;
    public int startType;
    public int step;
    public final WindowStyle windowStyle = new WindowStyle();

    /**
     * The picker's window: full screen, as the puzzle that it leads to.
     */
    public class WindowStyle {
        public void apply() {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 2, the camera started by takePhoto, is
        // handled; every other result is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 2:
                        // Registering the new file with the media store triggers a fresh album
                        // scan from the scan callback, so the capture appears in the grid.
                        scanFile(this, photoFile.getAbsolutePath());
                        photoGrid.scrollToPosition(0);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Only the header is read: no bitmap is allocated, and the outWidth,
                        // outHeight and outMimeType fields are filled in. If decoding fails, the
                        // size stays -1.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);

                        long duration;
                        MediaMetadataRetriever mediaMetadataRetriever = null;
                        try {
                            // Any failure leaves duration at 0. That includes setDataSource
                            // rejecting the file, or a missing duration value making parseLong
                            // throw.
                            mediaMetadataRetriever = new MediaMetadataRetriever();
                            mediaMetadataRetriever.setDataSource(photoFile.getAbsolutePath());
                            duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        } catch (Exception ex) {
                            duration = 0;
                        } finally {
                            // Releasing in finally frees the retriever even when extraction threw.
                            if (mediaMetadataRetriever != null) {
                                try {
                                    mediaMetadataRetriever.release();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // lastModified is in milliseconds and is stored in seconds, e.g. 1234567
                        // ms becomes 1234.
                        MyPhoto photo = new MyPhoto(photoFile.getName(), photoFile.getAbsolutePath(), photoFile.lastModified() / 1000, options.outWidth, options.outHeight, photoFile.length(), duration, options.outMimeType);

                        // In the single-photo modes a capture replaces any earlier pick. After
                        // clearing, the count is 0, below maxCount 1, so the add below goes
                        // through.
                        if (startType == 1 || startType == 2) {
                            SelectedPhotos.photos.clear();
                        }

                        // Like a tap, the capture is refused at the limit and shows in the counter.
                        if (SelectedPhotos.getCount() < maxCount) {
                            SelectedPhotos.photos.add(photo);
                            updateSelectionCount(this);
                        } else {
                            ToastUtil.show(getString(R.string.photos_max_selected_tips));
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void initViews(@Nullable Bundle bundle) {
        if (stage > 2) {
            setStage(3);
        }
        // If the extra is missing, the current field value is kept, which is 0 unless already set.
        startType = getIntent().getIntExtra("startType", startType);
        // A capture still under way when the screen was recreated answers to the same file.
        if (bundle != null) {
            photoFile = (File) bundle.getSerializable("photoFile");
        }

        windowStyle.apply();

        photoGrid = findViewById(R.id.photo_grid);
        countText = findViewById(R.id.done_text);
        countLabel = findViewById(R.id.count_label_text);
        albumList = findViewById(R.id.folder_list);
        bottomPanel = findViewById(R.id.bottom_panel);
        topBar = findViewById(R.id.title_bar);
        filterPanel = findViewById(R.id.TitleBar);
        titleText = findViewById(R.id.title_text);

        findViewById(R.id.done_text).setOnClickListener(this);
        findViewById(R.id.title_text).setOnClickListener(this);
        findViewById(R.id.shadow_view).setOnClickListener(this);
        findViewById(R.id.comb_photo).setOnClickListener(this);
        findViewById(R.id.count_label_text).setOnClickListener(this);
        findViewById(R.id.bottom_panel).setOnClickListener(this);
        findViewById(R.id.clear_text).setOnClickListener(this);
        findViewById(R.id.btn_capture).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        ((SimpleItemAnimator) photoGrid.getItemAnimator()).setSupportsChangeAnimations(false);
        photoGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        photoAdapter = new PhotoGridAdapter(new ArrayList<MyPhoto>(), this);
        // The adapter calls this after a selection change. A non-empty selection updates and shows
        // the counter; an empty one shrinks and hides it.
        photoAdapter.listener = new PhotoGridAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                if (SelectedPhotos.getCount() > 0) {
                    updateSelectionCount(PecSelectPhotosActivity.this);
                } else {
                    onSelectionEmpty(PecSelectPhotosActivity.this);
                }
            }
        };
        photoGrid.setAdapter(photoAdapter);

        albumAdapter = new PhotoFolderAdapter(new ArrayList<>(), this);
        albumList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        albumList.setAdapter(albumAdapter);

        // On an album tap, only the tapped entry is marked selected and its name goes into the
        // title. Then the list is redrawn, the panel closes and the grid shows that album's
        // photos.
        albumAdapter.f = new BaseQuickAdapter.b_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < albumAdapter.w.size(); i++) {
                    if (position == i) {
                        albumAdapter.w.get(i).selected = true;
                        titleText.setText(albumAdapter.w.get(i).getName());
                    } else {
                        albumAdapter.w.get(i).selected = false;
                    }
                }
                albumAdapter.notifyDataSetChanged();
                setBottomPanelVisible(false);
                photoAdapter.setPhotos(albumAdapter.w.get(position).photos);
            }
        };

        photoLoader = new MediaScanner();
        loadListener = new LoadListener(this);
        photoLoader.scan(PecSelectPhotosActivity.this, loadListener);

        // Single-select modes make the grid keep one pick and use 1 as the limit for captures and
        // the counter.
        if (startType == 1 || startType == 2) {
            photoAdapter.singleSelect = true;
            maxCount = 1;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the pending capture target survives recreation and
        // onActivityResult can still read it.
        outState.putSerializable("photoFile", photoFile);
    }

    public final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onClick(View v) {
        Intent lIntent;
        switch (v.getId()) {
            case R.id.done_text:
                // In mode 0, Done with fewer than minCount photos (e.g. 1 when minCount is 2) only
                // shows a toast. Modes 1 and 2 return the first selected path, under
                // imagePathExtra or under a string-resource key. Any other mode returns without
                // finishing.
                if (startType == 0) {
                    if (SelectedPhotos.getCount() < minCount) {
                        ToastUtil.show(getString(R.string.min_count));
                        return;
                    } else {
                        PecPuzzleActivity.start(PecSelectPhotosActivity.this, SelectedPhotos.photos);
                    }
                } else if (startType == 1) {
                    lIntent = new Intent();
                    lIntent.putExtra(imagePathExtra, SelectedPhotos.photos.get(0).path);
                    setResult(RESULT_OK, lIntent);
                } else if (startType == 2) {
                    lIntent = new Intent();
                    lIntent.putExtra(getString(R.string.MediaPickerActivity_MediaPickerActivity_io_CANCEL1), SelectedPhotos.photos.get(0).path);
                    setResult(RESULT_OK, lIntent);
                } else {
                    return;
                }
                finish();
                break;

            case R.id.title_text:
            case R.id.shadow_view:
                // The title and the shadow both toggle the album panel: it opens when GONE and
                // closes otherwise.
                setBottomPanelVisible(bottomPanel.getVisibility() == View.GONE);
                break;

            case R.id.comb_photo:
                filterPanel.setVisibility(filterPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.bottom_panel:
                setBottomPanelVisible(false);
                break;

            case R.id.btn_back:
                finish();
                break;
            // Clears the whole selection, hides the counter and redraws the grid so that no photo
            // still shows as picked.
            case R.id.count_label_text:
                SelectedPhotos.photos.clear();
                hideCounters();
                photoAdapter.notifyDataSetChanged();
                break;

            case R.id.btn_capture:
                try {
                    // The name ends with the current time in milliseconds plus "img.jpg", so each
                    // capture gets a new file. mkdirs creates the folders. An IOException from
                    // createNewFile stops the capture with a toast.
                    photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.path) + getString(R.string.app_name) + getString(R.string.str_dole) + System.currentTimeMillis() + "img" + ".jpg");
                    photoFile.getParentFile().mkdirs();
                    photoFile.createNewFile();
                    takePhoto();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.show(getString(R.string.capture_file_failed));
                }
                break;
        }

    }

    @Override
    public int getLayoutId() {

        // Returning the layout also resets stage to 1 and step to 5.
        setStage(1);
        setStep(5);
        return R.layout.activity_select_photos;

    }

    /**
     * Starts the photo selection activity.
     *
     * @param activity activity to start from.
     * @param type     0 combines the selected photos into a puzzle, 1 and 2 return a single photo path.
     */
    public static void launch(Activity activity, int type) {
        // Request code 10 is what the caller's onActivityResult receives. Results come back only
        // for modes 1 and 2.
        Intent i = new Intent(activity, PecSelectPhotosActivity.class);
        i.putExtra("startType", type);
        activity.startActivityForResult(i, 10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the static list keeps old picks out of the next launch. A scan still running on
        // the worker thread is interrupted.
        SelectedPhotos.photos.clear();
        if (photoLoader.worker.isAlive()) {
            photoLoader.worker.interrupt();
        }
        photoLoader.setMode(66);
    }

    /**
     * Both animators are built on the first call, when topBar.getTop() comes from the laid-out
     * view. Later calls reuse them, so that offset is fixed from then on. The panel is made
     * visible before the fade-in; hiding sets no visibility here.
     */
    public final void setBottomPanelVisible(boolean visible) {
        if (showAnimator == null) {
            // Assigned to hideAnimator: the list moves down by topBar's top over
            // 200 ms and the panel fades out. The fade has no duration set, so it uses the
            // ObjectAnimator default of 300 ms.
            ObjectAnimator hideFolder = ObjectAnimator.ofFloat(albumList, translationProperty, 0.f, topBar.getTop());
            ObjectAnimator hideShadow = ObjectAnimator.ofFloat(bottomPanel, alphaProperty, 1.f, 0.f);
            hideFolder.setDuration(200);
            hideAnimator = new AnimatorSet();
            hideAnimator.addListener(new HideOnAnimationEnd(this));
            hideAnimator.setInterpolator(new AccelerateInterpolator());
            hideAnimator.play(hideFolder).with(hideShadow);

            ObjectAnimator showFolder = ObjectAnimator.ofFloat(albumList, translationProperty, topBar.getTop(), 0.f);
            ObjectAnimator showShadow = ObjectAnimator.ofFloat(bottomPanel, alphaProperty, 0.f, 1.f);
            showFolder.setDuration(300);
            showAnimator = new AnimatorSet();
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.play(showFolder).with(showShadow);
        }

        if (visible) {
            bottomPanel.setVisibility(View.VISIBLE);
        }
        (visible ? showAnimator : hideAnimator).start();
    }

    /**
     * Refreshes the counter text, then shrinks both counter views toward their top-left corner
     * over 200 ms with one shared animation, and marks them GONE.
     */
    public final void hideCounters() {
        if (step > 2) {
            setStep(3);
        }
        countText.setText(getString(2131558542, SelectedPhotos.getCount(), maxCount));

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
        scaleAnimation.setDuration(200);

        countText.startAnimation(scaleAnimation);
        countLabel.startAnimation(scaleAnimation);
        countText.setVisibility(View.GONE);
        countLabel.setVisibility(View.GONE);
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public static class LoadListener implements MediaScanner.ScanCallback {

        public final PecSelectPhotosActivity activity;

        public LoadListener(PecSelectPhotosActivity activity) {
            this.activity = activity;
        }

    }

    public static void onSelectionEmpty(PecSelectPhotosActivity activity) {
        activity.hideCounters();
    }

    /**
     * The text is formatted from the selected count and maxCount, e.g. 3 and 9. The grow animation
     * runs only when the counter was hidden, so later taps just change the text. Only countText
     * animates; countLabel simply appears.
     */
    public static void updateSelectionCount(PecSelectPhotosActivity activity) {
        activity.countText.setText(activity.getString(2131558542, SelectedPhotos.getCount(), activity.maxCount));

        if (activity.countText.getVisibility() == View.GONE) {
            activity.countText.setVisibility(View.VISIBLE);
            activity.countLabel.setVisibility(View.VISIBLE);

            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
            scaleAnimation.setDuration(200);
            activity.countText.startAnimation(scaleAnimation);
        }
    }


    /**
     * When the media scanner finishes with the file, the album scan runs again with the same
     * listener to pick up the new photo. Exceptions are only printed.
     */
    public void scanFile(Context context, String path) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                /*
                 * (non-Javadoc)
                 *
                 * @see
                 * android.media.MediaScannerConnection.OnScanCompletedListener
                 * #onScanCompleted(java.lang.String, android.net.Uri)
                 */
                public void onScanCompleted(String path, Uri uri) {
                    photoLoader.scan(PecSelectPhotosActivity.this, loadListener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
