/*
 * Stand-in for the puzzle library's view: draws each piece's bitmap centre-cropped into its area,
 * inset by the padding, with corners rounded by the radian, rotated and flipped per piece; marks
 * the selected piece and reports taps on a piece, or beside every piece, to its listener.
 */
package com.arpee.puzz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import puzzle.PuzzleLayout;
import puzzle.PuzzlePiece;

import java.util.ArrayList;
import java.util.List;

public class PuzzleViewPee extends View {

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int index);
    }

    public List<PuzzlePiece> pieces = new ArrayList<>();
    public int selectedIndex = -1;
    public float piecePadding;
    public float pieceRadian;
    public OnPieceSelectedListener listener;
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PuzzleViewPee(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(6);
        selectedPaint.setColor(Color.rgb(0xFF, 0x6F, 0x00));
    }

    /** New pieces, empty and unselected, one per area of the layout. */
    public void setPuzzleLayout(PuzzleLayout layout) {
        pieces.clear();
        for (RectF area : layout.areas()) {
            pieces.add(new PuzzlePiece(area));
        }
        selectedIndex = -1;
        invalidate();
    }

    /** Puts the bitmaps into the pieces in order. */
    public void a(List<Bitmap> bitmaps) {
        for (int i = 0; i < pieces.size() && i < bitmaps.size(); i++) {
            pieces.get(i).bitmap = bitmaps.get(i);
        }
        invalidate();
    }

    /** Rotates the selected piece by degrees. */
    public void a(float degrees) {
        if (selectedIndex >= 0) {
            pieces.get(selectedIndex).rotation += degrees;
            invalidate();
        }
    }

    /** Clears the selection mark. */
    public void a() {
        selectedIndex = -1;
        invalidate();
    }

    /** Replaces the selected piece's bitmap. */
    public void b(Bitmap bitmap) {
        if (selectedIndex >= 0) {
            pieces.get(selectedIndex).bitmap = bitmap;
            invalidate();
        }
    }

    /** Turns the selected piece left to right. */
    public void c() {
        if (selectedIndex >= 0) {
            pieces.get(selectedIndex).mirrored = !pieces.get(selectedIndex).mirrored;
            invalidate();
        }
    }

    /** Turns the selected piece upside down. */
    public void d() {
        if (selectedIndex >= 0) {
            pieces.get(selectedIndex).flipped = !pieces.get(selectedIndex).flipped;
            invalidate();
        }
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        invalidate();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.listener = listener;
    }

    /** The piece's area on the view, inset by the padding. */
    public RectF bounds(PuzzlePiece piece) {
        return new RectF(piece.area.left * getWidth() + piecePadding, piece.area.top * getHeight() + piecePadding,
                piece.area.right * getWidth() - piecePadding, piece.area.bottom * getHeight() - piecePadding);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < pieces.size(); i++) {
            PuzzlePiece piece = pieces.get(i);
            RectF r = bounds(piece);
            if (r.width() <= 0 || r.height() <= 0) {
                continue;
            }
            float radius = Math.min(pieceRadian, Math.min(r.width(), r.height()) / 2);
            if (piece.bitmap != null && !piece.bitmap.isRecycled()) {
                canvas.save();
                Path clip = new Path();
                clip.addRoundRect(r, radius, radius, Path.Direction.CW);
                canvas.clipPath(clip);
                canvas.translate(r.centerX(), r.centerY());
                canvas.rotate(piece.rotation);
                canvas.scale(piece.mirrored ? -1 : 1, piece.flipped ? -1 : 1);
                // Scaled to cover the area whatever the rotation, and centred.
                double angle = Math.toRadians(piece.rotation);
                float cos = (float) Math.abs(Math.cos(angle)), sin = (float) Math.abs(Math.sin(angle));
                float coverWidth = r.width() * cos + r.height() * sin;
                float coverHeight = r.width() * sin + r.height() * cos;
                float scale = Math.max(coverWidth / piece.bitmap.getWidth(), coverHeight / piece.bitmap.getHeight());
                float halfWidth = piece.bitmap.getWidth() * scale / 2, halfHeight = piece.bitmap.getHeight() * scale / 2;
                canvas.drawBitmap(piece.bitmap, null, new RectF(-halfWidth, -halfHeight, halfWidth, halfHeight), bitmapPaint);
                canvas.restore();
            }
            if (i == selectedIndex) {
                canvas.drawRoundRect(r, radius, radius, selectedPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectedIndex = -1;
            for (int i = 0; i < pieces.size(); i++) {
                if (bounds(pieces.get(i)).contains(event.getX(), event.getY())) {
                    selectedIndex = i;
                }
            }
            invalidate();
            if (listener != null) {
                listener.onPieceSelected(selectedIndex < 0 ? null : pieces.get(selectedIndex), selectedIndex);
            }
            performClick();
        }
        return true;
    }
}
