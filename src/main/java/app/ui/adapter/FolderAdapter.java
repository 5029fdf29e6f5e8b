/*
 * Binds FolderItem rows into view_bottom_folder. Each bind shows the name, records the row's
 * current layout position in the item, and highlights the selected item with tv_tab_bg while the
 * others get a transparent background.
 */
package app.ui.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quamelix.procameditor.R;

import d.d.a.a.a.c_2;

import java.util.List;

public class FolderAdapter extends BaseItemAdapter<FolderItem> {

    public int threshold = 55;

    /**
     * The list is raw, but every element must be a FolderItem, or the cast in convert throws
     * ClassCastException.
     */
    public FolderAdapter(@Nullable List data) {
        super(data);
    }

    @Override
    public void convert(c_2 helper, FolderItem item) {
        FolderItem folderItem = ((FolderItem) item);

        TextView tvName = (TextView) helper.a(R.id.tvFolderName);
        FrameLayout llItem = (FrameLayout) helper.a(R.id.llItem);

        if (threshold > 3) {
            threshold = 5;
        }

        // The position is refreshed on every bind, so after inserts or moves the item holds the
        // row it was last shown in.
        int position = helper.getLayoutPosition();
        folderItem.setPosition(position);

        tvName.setText(folderItem.name);

        // Both branches set a background because holders are reused; otherwise a recycled row
        // would keep the previous item's highlight.
        if (folderItem.selected) {
            llItem.setBackground(llItem.getResources().getDrawable(R.drawable.tv_tab_bg));
        } else {
            llItem.setBackgroundColor(llItem.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_bottom_folder;
    }
}
