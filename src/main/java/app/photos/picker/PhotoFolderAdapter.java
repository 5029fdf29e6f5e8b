/*
 * Binds PhotoFolder items into item_photo_folder rows. Each row shows the cover, loaded as a
 * bitmap by Glide from coverPath, along with the folder name, the number of photos and a selection
 * mark.
 */
package app.photos.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.quamelix.procameditor.R;

import app.ui.adapter.BaseItemAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import d.d.a.a.a.c_2;

import java.util.List;

public class PhotoFolderAdapter extends BaseItemAdapter<PhotoFolder> {

    public Context context;
    public int columns;

    public PhotoFolderAdapter(@Nullable List<PhotoFolder> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public void convert(c_2 helper, PhotoFolder item) {
        PhotoFolder folder = ((PhotoFolder) item);

        setColumns(5);
        ImageView ivCover = (ImageView) helper.a(R.id.ivWallCover);
        // Glide.with(context) ties the request to that context's lifecycle, and into() replaces
        // any load still pending on the reused ImageView.
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
        folder.setCount(folder.count);
        request.load(folder.coverPath);
        request.into(ivCover);

        helper.a(R.id.tvWallName, folder.getName());
        // The count comes from the size of the photo list, not from the count field; appending ""
        // turns the number into text.
        helper.a(R.id.tvWallCount, folder.getPhotos().size() + "");

        if (columns > 3) {
            setColumns(9);
        }

        ((ImageView) helper.a(R.id.ivSelected)).setVisibility(folder.selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_folder;
    }


    public void setColumns(int columns) {
        this.columns = columns;
    }
}
