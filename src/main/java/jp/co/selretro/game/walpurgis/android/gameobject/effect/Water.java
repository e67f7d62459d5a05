/*
 * A water drop with a ground position and a separate height above the ground. Effect.move applies
 * the ground velocity and scroll. This class then lowers the vertical speed by a gravity of 5 per
 * move, adds it to the height, and removes the drop once the height goes below zero. The lifetime
 * is Integer.MAX_VALUE, so landing is what removes it. The image and Animation are static and
 * loaded once.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.List;

import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class Water extends Effect {

    static Drawable[] m_Images;
    static Animation s_Animation;

    private static final int GRAPHIC_WIDTH = 64;
    private static final int GRAPHIC_HEIGHT = 64;

    private static final int WIDTH = GRAPHIC_WIDTH;
    private static final int HEIGHT = GRAPHIC_HEIGHT;

    /**
     * Height above the ground, which draw subtracts from y.
     */
    private float m_Z = 0;

    /**
     * Vertical speed, positive upward.
     */
    private float m_ZV;

    public Water(Context aContext, float x, float y, float vx, float vy, float zv) {
        super(aContext, x, y, vx, vy, Integer.MAX_VALUE);
        this.m_ZV = zv;
        if (m_Images == null) {
            m_Images = new Drawable[1];
            m_Images[0] = aContext.getResources().getDrawable(
                    R.drawable.effect_water);
            s_Animation = new Animation(m_Images, WIDTH, HEIGHT);
        }
        this.m_Animation = s_Animation;
    }

    @Override
    public void move(boolean clicked, boolean dragged, int x,
            int y,
            List<IGameObject> aCollection) {

        super.move(clicked, dragged, x, y, aCollection);

        // Example: with zv 40 the heights run 35, 65, 90 and reach 140 by the 7th move, then fall
        // back and go below 0 on the 16th move.
        m_ZV -= 5;
        m_Z += m_ZV;

        // the drop is gone once it falls back below the ground
        if (m_Z < 0) {
            aCollection.remove(this);
        }
    }

    public void draw(Canvas aGraphics) {
        // The drop is drawn raised by its height above the ground.
        m_Animation.draw(aGraphics, (int) m_X, (int) (m_Y - m_Z), 0,
                m_Frame % m_Animation.getPatternNum(0));
    }
}
