/*
 * Stand-in for the list-adapter library's BaseQuickAdapter, in the form this app calls it: a real
 * RecyclerView adapter that inflates layout u for each row, binds w's items through convert and
 * hands row taps to f.
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import d.d.a.a.a.c_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends c_2> extends RecyclerView.Adapter<K> {

    /** Row layout. */
    public int u;
    /** Rows' data. */
    public List<T> w;
    /** Row tap listener. */
    public b_2 f;

    public interface b_2 {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(List<T> data) {
        w = data == null ? new ArrayList<T>() : data;
    }

    /** Replaces the rows with data. */
    public void a(Collection<? extends T> data) {
        if (data != w) {
            w.clear();
            if (data != null) {
                w.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public abstract void convert(K helper, T item);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final K holder = (K) new c_2(LayoutInflater.from(parent.getContext()).inflate(u, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (f != null && position != RecyclerView.NO_POSITION) {
                    f.a(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // The position indexes w directly; the library's BaseQuickAdapter also counts header,
        // footer, empty and load-more rows, none of which exist in this stub.
        convert(holder, w.get(position));
    }

    @Override
    public int getItemCount() {
        return w.size();
    }
}
