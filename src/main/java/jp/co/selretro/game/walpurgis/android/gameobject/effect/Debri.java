/*
 * A debris piece that slides and slows down. Effect.move applies its velocity and the scroll, then
 * this class damps the velocity to 80% each move, and the piece is removed after ten frames. All
 * instances share one static image and Animation, loaded on first construction.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class Debri extends Effect {

    private static Drawable[] m_Images;
    private static Animation s_Animation;

    private static final int FRAMES = 10;
    private static final int GRAPHIC_WIDTH = 64;
    private static final int GRAPHIC_HEIGHT = 64;

    private static final int WIDTH = GRAPHIC_WIDTH;
    private static final int HEIGHT = GRAPHIC_HEIGHT;

    public Debri(Context aContext, float x, float y, float vx, float vy) {
        super(aContext, x, y, vx, vy, FRAMES);
        // Loading is keyed on m_Images, so after release clears both statics the next Debri
        // reloads them.
        if (m_Images == null) {
            m_Images = new Drawable[1];
            m_Images[0] = aContext.getResources().getDrawable(R.drawable.debri);
            s_Animation = new Animation(m_Images, WIDTH, HEIGHT);
        }
        this.m_Animation = s_Animation;
    }

    @Override
    public void move(boolean clicked, boolean dragged, int x,
            int y,
            List<IGameObject> aCollection) {

        super.move(clicked, dragged, x, y, aCollection);
        // Damping comes after super.move, so the first move uses the full initial velocity; a
        // speed of 10 then becomes 8, 6.4 and so on.
        this.m_VX *= 0.8;
        this.m_VY *= 0.8;
    }

    @Override
    public void release() {
        super.release();
        // Clearing the shared statics affects every Debri, while instances already built keep the
        // Animation reference they copied.
        m_Images = null;
        s_Animation = null;
    }

}
