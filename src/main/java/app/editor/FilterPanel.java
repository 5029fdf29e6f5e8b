/*
 * Dialog panel listing one entry per FilterPresets filter in a four-column grid, with an intensity
 * seek bar; taps go to FilterItemClickListener and bar moves to FilterSeekListener, and both
 * forward to a hosting FilterEditorActivity.
 */
package app.editor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseDialog;
import app.ui.adapter.FolderAdapter;
import app.ui.adapter.FolderItem;
import app.util.FilterPresets;
import app.util.ScreenUtils;

import com.quamelix.procameditor.R;

import java.util.ArrayList;
import java.util.List;

public class FilterPanel extends BaseDialog {

    public RecyclerView filterList;
    public SeekBar intensitySeekBar;
    public List<FolderItem> filterItems;
    public FolderAdapter adapter;
    public int spacing;
    /**
     * -1 means no tap has happened yet; it is separate from item 0's initial selected flag.
     */
    public int selectedIndex = -1;

    public FilterPanel(Context context) {
        super(context);
        int screenWidth = ScreenUtils.getScreenWidth();
        a.b(screenWidth);
        a.a(g.a.i.c_2.RELATIVE_TO_ANCHOR, 80);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.pce_menu_panel_bk_color));
        a.r = dw;

        filterItems = new ArrayList<>();
        // Entry 0 is named NONE and starts selected; each later entry i is named FILTER plus i, so
        // three presets give NONE, FILTER1, FILTER2.
        for (int i = 0; i != FilterPresets.filters.length; ++ i) {
            FolderItem item = new FolderItem();
            if (i == 0) {
                item.setName("NONE");
                item.selected = true;
            } else {
                item.setName("FILTER" + i);
            }
            filterItems.add(item);
        }
        if (spacing > 2) {
            spacing = 56;
        }
        // Four columns, with both vertical and horizontal divider decorations so cells are
        // separated in both directions.
        filterList.setLayoutManager(new GridLayoutManager(j(), 4, GridLayoutManager.VERTICAL, false));
        filterList.addItemDecoration(new DividerItemDecoration(j(), DividerItemDecoration.VERTICAL));
        filterList.addItemDecoration(new DividerItemDecoration(j(), DividerItemDecoration.HORIZONTAL));

        adapter = new FolderAdapter(filterItems);
        filterList.setAdapter(adapter);

        intensitySeekBar.setOnSeekBarChangeListener(new FilterSeekListener(this));

        adapter.f = new FilterItemClickListener(this);
    }

    @Override
    public View createContentView() {
        // Looks up filterList and intensitySeekBar from the inflated layout; the constructor
        // dereferences both.
        View view = a.a(j(), R.layout.pce_dialog_filter_panel);
        filterList = view.findViewById(R.id.id_filter_list);
        intensitySeekBar = view.findViewById(R.id.id_intensity_seek);
        spacing = 41;
        return view;
    }
}
