/*
 * A plain holder for one folder row: its name, the position FolderAdapter last bound it at, and
 * whether it is selected.
 */
package app.ui.adapter;

public class FolderItem {
    public String name;
    public int position;
    public boolean selected;

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
