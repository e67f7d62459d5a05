/*
 * Draws ten concentric red ring outlines around a point that widen every frame and darken toward
 * the outside. Position drift and lifetime come from Effect.move.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class Deadmark extends Effect {

    public Deadmark(Context aContext, float ax, float ay, int frame) {
        super(aContext, ax, ay, frame);
    }

    public void draw(Canvas aGraphics) {
        for (int i = 0; i < 10; i++) {
            Paint aPaint = new Paint();
            aPaint.setARGB(0xff,
                    (int) ((9 - i) / 9.0f * 255),
                    0, 0);
            aPaint.setStyle(Paint.Style.STROKE);
            // Ring i has radius frame times i times 20, so ring 0 is a point, and at frame 2 ring
            // 9 has radius 360 px.
            int radius = m_Frame * i * 20;
            aGraphics.drawOval(new RectF((int) m_X - radius,
                    (int) m_Y - radius,
                    (int) m_X + radius,
                    (int) m_Y + radius),
                    aPaint);
        }
    }
}
