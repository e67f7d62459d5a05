/*
 * A smoke puff that stays where it was placed apart from background scroll, and lasts twenty
 * frames. The image and Animation are static and loaded on first construction. Draw shows the puff
 * only when a random number in [0, 10) is below the frame count, so it flickers at first and is
 * drawn on every frame from frame 10 on.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;

public class Smoke extends Effect {

    private static Drawable[] m_Images;
    private static Animation s_Animation;
    private static MediaPlayer m_Clip;

    private static final int FRAMES = 20;
    private static final int GRAPHIC_WIDTH = 64;
    private static final int GRAPHIC_HEIGHT = 64;

    private static final int WIDTH = GRAPHIC_WIDTH;
    private static final int HEIGHT = GRAPHIC_HEIGHT;

    public Smoke(Context aContext, float x, float y) {
        super(aContext, x, y, FRAMES);
        // Loading is keyed on m_Images, so after release the next Smoke reloads both statics.
        if (m_Images == null) {
            m_Images = new Drawable[1];
            m_Images[0] = aContext.getResources().getDrawable(
                    R.drawable.effect_smoke);
            s_Animation = new Animation(m_Images, WIDTH, HEIGHT);
        }
        this.m_Animation = s_Animation;
    }

    @Override
    public void draw(Canvas aGraphics) {
        // Example: at frame 3 the chance of drawing is 30%.
        if (Math.random() * 10 < m_Frame) {
            // The row alternates every two frames and the pattern every frame: frames 0 to 3 give
            // (0,0), (0,1), (1,0), (1,1).
            int i = m_Frame / 2 % 2;
            int j = m_Frame % 2;
            m_Animation.draw(aGraphics, (int) m_X, (int) m_Y, i, j);
        }

    }

    @Override
    public void release() {
        super.release();
        // Clearing the shared statics forces the next Smoke to reload the image.
        m_Images = null;
        s_Animation = null;
        if (m_Clip != null) {
            m_Clip.release();
            m_Clip = null;
        }
    }

}
