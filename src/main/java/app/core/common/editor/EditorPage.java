/*
 * BackHandler keeps the page given to its constructor in a final field, so the title bar's back
 * listener is tied to exactly one page.
 */
package app.core.common.editor;

import com.quamelix.procameditor.viewui.PceTitleBar;

/**
 * A screen that the title bar's back arrow leaves through goBack().
 */
public interface EditorPage {

    void goBack();

    class BackHandler implements PceTitleBar.BackListener {
        public final EditorPage page;

        public BackHandler(EditorPage page) {
            this.page = page;
        }
    }
}
