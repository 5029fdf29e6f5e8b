package app.editor;

/**
 * Represents EditorActivity which have capability of adjust intensity
 */

public abstract class FilterEditorActivity extends BaseEditorActivity {

    /**
     * Callbacks from FilterPanel's filter list and its intensity seek bar.
     */
    public abstract void onItemSelected(int index);
    public abstract void onIntensityChanged(int progress);
}
