/*
 * A larger explosion placed at an enemy's position, or at a random offset from it, that plays the
 * explosion sound and lives ten frames. As in Explosion, the image, Animation and sound player are
 * static, created on first construction and freed for every instance by release. The row to draw
 * is kept in m_Variation. Move runs the row-advance check five times after Effect.move has
 * advanced the frame, and draw calls it again for both the row and the pattern count. A row
 * advances when the frame within it equals 2, and row 2 wraps to 0.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import java.util.List;

import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.android.gameobject.Enemy;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class ExplosionB extends Effect {

    private static Drawable[] m_Images;
    private static Animation s_Animation;
    private static MediaPlayer m_Clip;

    private static final int FRAMES = 10;
    private static final int GRAPHIC_WIDTH = 85;
    private static final int GRAPHIC_HEIGHT = 85;

    private static final int WIDTH = GRAPHIC_WIDTH;
    private static final int HEIGHT = GRAPHIC_HEIGHT;

    public ExplosionB(Context aContext, Enemy anEnemy) {
        super(aContext, anEnemy.m_X, anEnemy.m_Y, FRAMES);
        // Both constructors load the shared resources only when m_Images is null, so whichever
        // runs first, or first after release, does the loading.
        if (m_Images == null) {
            m_Images = new Drawable[1];
            m_Images[0] = aContext.getResources().getDrawable(
                    R.drawable.explosion_b);
            m_Clip = MediaPlayer.create(aContext,
                    R.raw.explosion);
            s_Animation = new Animation(m_Images, WIDTH, HEIGHT);

        }
        this.m_Animation = s_Animation;
        m_Variation = 0;
        SoundSystem.start(m_Clip);
    }

    public ExplosionB(Context aContext, Enemy anEnemy, float range) {
        // nextInt() can be negative and Java's remainder keeps the sign of the dividend, so each
        // axis moves by a value in (-range, range) truncated to whole pixels; with range 30,
        // offsets such as -17 or 22 occur.
        super(aContext, anEnemy.m_X + (int) (WalpurgisView.m_Random.nextInt() % range), anEnemy.m_Y
                + (int) (WalpurgisView.m_Random.nextInt() % range), FRAMES);
        if (m_Images == null) {
            m_Images = new Drawable[1];
            m_Images[0] = aContext.getResources().getDrawable(
                    R.drawable.explosion_b);
            m_Clip = MediaPlayer.create(aContext,
                    R.raw.explosion);
            s_Animation = new Animation(m_Images, WIDTH, HEIGHT);

        }
        this.m_Animation = s_Animation;
        m_Variation = 0;
        // Every instance passes the same shared player to SoundSystem.start.
        SoundSystem.start(m_Clip);
    }

    public void draw(Canvas aGraphics) {
        m_Animation.draw(aGraphics,
                (int) m_X, (int) m_Y,
                animationToVariation(),
                m_Frame % m_Animation.getPatternNum(animationToVariation()));
    }

    public void move(boolean clicked, boolean dragged, int x,
            int y,
            List<IGameObject> aCollection) {
        super.move(clicked, dragged, x, y, aCollection);
        // Repeating the check lets the row advance more than once in one move only when the next
        // row's pattern count also leaves remainder 2 at this frame.
        for (int i = 0; i < 5; i++) {
            animationToVariation();
        }
    }

    private int m_Variation;

    /**
     * Example: if row 1 has 3 patterns, frame 5 gives 5 % 3 == 2 and moves to row 2; on row 2 the
     * same remainder returns to row 0.
     */
    private int animationToVariation() {
        int v = m_Variation;
        if (m_Variation < 2
                && m_Frame % m_Animation.getPatternNum(m_Variation) == 2) {
            v++;
        } else if (m_Variation == 2
                && m_Frame % m_Animation.getPatternNum(m_Variation) == 2) {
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
        // The null check means a repeated release frees the player only once.
        if (m_Clip != null) {
            m_Clip.release();
            m_Clip = null;
        }
    }

}
