/*
 * Text view that paints its text with a horizontal two-colour gradient spanning its measured
 * width, and centres the text itself in onDraw. The gradient is built in a posted runnable after
 * the first layout. Until it exists, the paint has no shader and draws in its plain colour.
 */
package com.quamelix.procameditor.viewui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quamelix.procameditor.R;

public class PceColorTextView extends AppCompatTextView {
    public LinearGradient gradient;
    public Rect textBounds;
    public String action = "e";
    public int measuredWidth = 0;

    public PceColorTextView(Context context, AttributeSet attr) {
        super(context, attr);
        textBounds = new Rect();
        if (action.equals("ww")) {
            action = "d";
        }

        // Posting waits until the view has been measured. A later change in width does not rebuild
        // the gradient.
        post(new Runnable() {
            @Override
            public void run() {
                measuredWidth = getMeasuredWidth();
                gradient = new LinearGradient(0, 0, measuredWidth, 0,
                        new int[]{ getResources().getColor(R.color.gradient_1), getResources().getColor(R.color.gradient_2)  }, null, Shader.TileMode.REPEAT);
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint textPaint = getPaint();

        String text = getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        textPaint.setShader(gradient);

        if(action.equals("q")) {
            setAction("--");
        }

        // With width 400, height 60 and text bounds of 100 by 20, this gives x = 150 and y = 40. y
        // is the baseline, so descenders drop below the centred box.
        int x = getMeasuredWidth()/2 - textBounds.width()/2;
        int y = getMeasuredHeight()/2 + textBounds.height()/2;
        canvas.drawText(text, x, y, textPaint);

    }

    public void setAction(String action) {
        this.action = action;
    }
}
