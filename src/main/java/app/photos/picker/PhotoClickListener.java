/*
 * Handles a tap on one grid thumbnail by adding the photo to, or removing it from, the shared
 * SelectedPhotos list. It then updates the badge, flips the photo's selected flag, refreshes the
 * adapter so every order number is redrawn, and tells the adapter's listener that the selection
 * changed.
 */
package app.photos.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamelix.procameditor.R;
import com.quamelix.procameditor.sphotos.model.MyPhoto;

import app.util.ToastUtil;

public class PhotoClickListener implements View.OnClickListener {
    public final PhotoGridAdapter adapter;
    public final MyPhoto photo;
    public final TextView badge;
    public final ImageView thumbnail;

    public PhotoClickListener(PhotoGridAdapter adapter, MyPhoto photo, TextView badge, ImageView thumbnail) {
        this.adapter = adapter;
        this.photo = photo;
        this.badge = badge;
        this.thumbnail = thumbnail;
    }

    @Override
    public void onClick(View v) {
        if (photo.selected) {
            SelectedPhotos.photos.remove(photo);
            badge.setBackgroundResource(R.drawable.shape_oval_empty);
        } else {
            // In single-select mode the list is emptied first, so the new pick replaces the old
            // one; the old photo's flag is reset when the adapter rebinds it.
            if (adapter.singleSelect) {
                SelectedPhotos.photos.clear();
            }

            // When the limit is reached, e.g. 9 already chosen with maxSelect 9, a toast is shown
            // and the method returns without flipping the flag or notifying anyone.
            if (SelectedPhotos.getCount() < adapter.maxSelect) {
                SelectedPhotos.photos.add(photo);
                badge.setBackgroundResource(R.drawable.shape_oval_full);
            } else {
                ToastUtil.show(thumbnail.getContext().getString(R.string.photos_max_selected_tips));
                return;
            }
        }

        // The flag is flipped only after the list has changed, so it matches membership for the
        // rest of this call.
        photo.selected = !photo.selected;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onSelectionChanged();
        }
    }
}
