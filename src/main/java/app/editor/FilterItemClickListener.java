/*
 * Handles filter-grid taps: unless the tapped index is already selected, it lets a
 * FilterEditorActivity host apply the filter, resets intensity to 100, marks only the tapped item
 * selected and redraws the grid.
 */
package app.editor;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class FilterItemClickListener implements BaseQuickAdapter.b_2 {
    public final FilterPanel panel;

    public FilterItemClickListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void a(BaseQuickAdapter adapter, View itemView, int index) {
        // selectedIndex starts at -1, so item 0 passes on its first tap even though it is drawn as
        // selected.
        if (index == panel.selectedIndex) {
            return;
        }
        if (panel.j() instanceof FilterEditorActivity) {
            ((FilterEditorActivity) panel.j()).onItemSelected(index);
            panel.intensitySeekBar.setProgress(100);
        }
        for (int f = 0; f < panel.filterItems.size(); ++f) {
            if (index == f) {
                panel.filterItems.get(f).selected = true;
            } else {
                panel.filterItems.get(f).selected = false;
            }
        }
        panel.adapter.notifyDataSetChanged();
        panel.selectedIndex = index;
    }
}
