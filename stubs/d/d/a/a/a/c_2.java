/*
 * Stand-in for the list-adapter library's view holder: a(id) finds a row's view, a(id, text) sets
 * a TextView's text.
 */
package d.d.a.a.a;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class c_2 extends RecyclerView.ViewHolder {

    public c_2(View view) {
        super(view);
    }

    public View a(int id) {
        return itemView.findViewById(id);
    }

    public c_2 a(int id, CharSequence text) {
        ((TextView) a(id)).setText(text);
        return this;
    }
}
