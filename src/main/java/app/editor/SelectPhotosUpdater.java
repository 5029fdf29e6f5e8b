/*
 * Refreshes the photo picker from photoLoader's albums: it returns at once if titleText is null,
 * passes the album named by all_photo_albums_name to photoAdapter.a, refreshes the selection count
 * when photos were already picked, then lists every album as a folder, marks the first one
 * selected and shows its name in the title.
 */
package app.editor;

import com.quamelix.procameditor.R;
import com.quamelix.procameditor.aui.PecSelectPhotosActivity;
import com.quamelix.procameditor.sphotos.model.MyPhoto;

import app.photos.picker.PhotoFolder;
import app.photos.picker.PhotoFolderAdapter;
import app.photos.picker.SelectedPhotos;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SelectPhotosUpdater implements Runnable {
    public final PecSelectPhotosActivity.LoadListener holder;

    public SelectPhotosUpdater(PecSelectPhotosActivity.LoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.activity.titleText == null) {
            return;
        }
        holder.activity.photoAdapter.a((Collection) holder.activity.photoLoader.getAlbums().get(
                holder.activity.getString(R.string.all_photo_albums_name)));

        if (!SelectedPhotos.photos.isEmpty()) {
            PecSelectPhotosActivity.updateSelectionCount(holder.activity);
        }

        // Folders follow the iteration order of the map returned by getAlbums, and the get(0)
        // below requires at least one album.
        final List<PhotoFolder> allFolders = new ArrayList<>();
        for (Map.Entry<String, List<MyPhoto>> entry : holder.activity.photoLoader.getAlbums().entrySet()) {
            allFolders.add(new PhotoFolder(entry.getKey(), (ArrayList<MyPhoto>) entry.getValue()));
        }
        allFolders.get(0).selected = true;
        PhotoFolderAdapter adapter = holder.activity.albumAdapter;
        if (allFolders != adapter.w) {
            adapter.w.clear();
            adapter.w.addAll(allFolders);
        }
        adapter.notifyDataSetChanged();
        holder.activity.titleText.setText(holder.activity.albumAdapter.w.get(0).getName());
    }
}
