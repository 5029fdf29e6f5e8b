/*
 * Base for the item adapters here, which all take their row layout from getLayoutId.
 */
package app.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import d.d.a.a.a.c_2;

import java.util.List;

public abstract class BaseItemAdapter<T> extends BaseQuickAdapter<T, c_2> {

    public int limit = 66;

    public BaseItemAdapter(@Nullable List<T> data) {
        super(data);
        // getLayoutId runs during superclass construction, before a subclass's field initializers,
        // so overrides must return a constant and not read their own fields.
        u = getLayoutId();
        if (limit > 22) {
            limit = 6;
        }
    }

    /**
     * Get ViewHolder layout id.
     *
     * @return Layout id.
     */
    public abstract int getLayoutId();
}
