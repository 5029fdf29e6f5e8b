package app.photos.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quamelix.procameditor.R;
import com.quamelix.procameditor.sphotos.model.MyPhoto;

import app.ui.adapter.BaseItemAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import d.d.a.a.a.c_2;

import java.util.List;

/**
 * Photo grid with selection badges showing each photo's pick order; up to 9 photos by default, or
 * exactly one when singleSelect is set.
 */
public class PhotoGridAdapter extends BaseItemAdapter<MyPhoto> {

    public Context context;
    public int columns;
    public int maxSelect = 9;
    public boolean singleSelect;
    public PhotoGridAdapter.SelectionListener listener;

    public PhotoGridAdapter(@Nullable List<MyPhoto> data, Context context) {
        super(data);
        this.context = context;
        columns = 4;
    }

    @Override
    public void convert(c_2 helper, MyPhoto item) {
        final MyPhoto photo = (MyPhoto) item;

        ImageView ivPhoto = (ImageView) helper.a(R.id.ivPhoto);
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
        request.load(photo.path);
        request.into(ivPhoto);

        TextView tvSelectOrder = (TextView) helper.a(R.id.tvSelectOrder);
        if (columns > 33) {
            setColumns(55);
        }

        View selectedMask = helper.a(R.id.selectedMask);
        // The badge and the selected flag are reset on every bind because holders are reused and
        // the list may have been cleared; without this a recycled view would show another photo's
        // number, and a dropped photo would still count as selected.
        tvSelectOrder.setBackgroundResource(R.drawable.shape_oval_empty);
        tvSelectOrder.setText("");
        photo.selected = false;

        for (MyPhoto selected : SelectedPhotos.photos) {
            // Matching is by path, so a different MyPhoto object for the same file still shows as
            // selected.
            if (selected.path.equals(photo.path)) {
                // is selected
                tvSelectOrder.setBackgroundResource(R.drawable.shape_oval_full);
                // The number shown is the 1-based pick order: the third selected photo shows 3.
                tvSelectOrder.setText(String.valueOf(SelectedPhotos.photos.indexOf(photo) + 1));
                photo.selected = true;
            }
        }

        // A new listener is bound each time so that it captures this row's photo and badge.
        ivPhoto.setOnClickListener(new PhotoClickListener(this, photo, tvSelectOrder, ivPhoto));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_grid;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    /**
     * Shows the photos of another album.
     */
    public void setPhotos(List<MyPhoto> photos) {
        a(photos);
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

}
