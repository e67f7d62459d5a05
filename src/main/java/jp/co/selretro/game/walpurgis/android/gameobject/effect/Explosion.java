/*
 * A sprite explosion placed at an enemy's position that plays an explosion sound and lasts ten
 * frames. The image, Animation and sound player are static: they are created on first
 * construction, shared by every instance, and freed for all by release. The row to draw is kept in
 * m_Variation, which advances when the frame within the current row reaches 3 and wraps from row 2
 * back to 0.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.android.gameobject.Enemy;

public class Explosion extends Effect {

    private static Drawable[] m_Images;
    private static Animation s_Animation;
    private static MediaPlayer m_Clip;

    private static final int FRAMES = 10;
    private static final int GRAPHIC_WIDTH = 64;
    private static final int GRAPHIC_HEIGHT = 64;

    private static final int WIDTH = GRAPHIC_WIDTH;
    private static final int HEIGHT = GRAPHIC_HEIGHT;

    public Explosion(Context aContext, Enemy anEnemy) {
        super(aContext, anEnemy.m_X, anEnemy.m_Y, FRAMES);
        // Loading is keyed on m_Images, so the first explosion, or the first one after release,
        // creates all three shared resources.
        if (m_Images == null) {
            m_Images = new Drawable[1];
            m_Images[0] = aContext.getResources().getDrawable(
                    R.drawable.explosion);
            m_Clip = MediaPlayer.create(aContext,
                    R.raw.explosion);
            s_Animation = new Animation(m_Images, WIDTH, HEIGHT);

        }
        this.m_Animation = s_Animation;
        // Every new explosion starts on row 0.
        m_Variation = 0;
        SoundSystem.start(m_Clip);
    }

    public void draw(Canvas aCanvas) {
        // Runs the row-advance check five times before drawing. The frame does not change between
        // these calls, so after a row advances, later calls test the new row's pattern count.
        for (int i = 0; i < 5; i++) {
            animationToVariation();
        }
        // The row and the pattern count each come from another call to the same check.
        m_Animation.draw(aCanvas, (int) m_X, (int) m_Y, animationToVariation(),
                m_Frame % m_Animation.getPatternNum(animationToVariation()));
    }

    private int m_Variation;

    /**
     * Example: if row 0 has 4 patterns, frame 3 gives 3 % 4 == 3 and moves to row 1. Row 2 goes
     * back to 0 under the same test.
     */
    private int animationToVariation() {
        int v = m_Variation;
        if (m_Variation < 2
                && m_Frame % m_Animation.getPatternNum(m_Variation) == 3) {
            v++;
        } else if (m_Variation == 2
                && m_Frame % m_Animation.getPatternNum(m_Variation) == 3) {
            v = 0;
        }
        m_Variation = v;
        return m_Variation;
    }

    @Override
    public void release() {
        super.release();
        m_Images = null;
        s_Animation = null;
        // The null check means a second release does not free the player again.
        if (m_Clip != null) {
            m_Clip.release();
            m_Clip = null;
        }
    }

}
