/*
 * Stand-in for the puzzle library's layout list: one entry per layout in a, drawn as its areas;
 * tapping one tells b the layout's type and theme.
 */
package d.b.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class g_2 extends RecyclerView.Adapter<g_2.LayoutHolder> {

    public interface a_2 {
        void a(int type, int theme);
    }

    public List<PuzzleLayout> a = new ArrayList<>();
    public a_2 b;

    @NonNull
    @Override
    public LayoutHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutPreview preview = new LayoutPreview(parent.getContext());
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        preview.setLayoutParams(params);
        return new LayoutHolder(preview);
    }

    @Override
    public void onBindViewHolder(@NonNull final LayoutHolder holder, int position) {
        final PuzzleLayout layout = a.get(position);
        holder.preview.layout = layout;
        holder.preview.invalidate();
        holder.preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b != null) {
                    b.a(layout.type, layout.theme);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return a.size();
    }

    public static class LayoutHolder extends RecyclerView.ViewHolder {
        public final LayoutPreview preview;

        public LayoutHolder(LayoutPreview preview) {
            super(preview);
            this.preview = preview;
        }
    }

    public static class LayoutPreview extends View {
        public PuzzleLayout layout;
        public Paint paint = new Paint();

        public LayoutPreview(Context context) {
            super(context);
            paint.setColor(Color.rgb(0x90, 0xA4, 0xAE));
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (layout == null) {
                return;
            }
            for (RectF area : layout.areas()) {
                canvas.drawRect(area.left * getWidth() + 2, area.top * getHeight() + 2,
                        area.right * getWidth() - 2, area.bottom * getHeight() - 2, paint);
            }
        }
    }
}
