/*
 * Base for short-lived visual objects in the game object list. A subclass is built with a
 * position, an optional velocity and a lifetime in frames. Each move advances the frame count,
 * applies velocity and background scroll, and removes the object once the count exceeds the
 * lifetime. The default draw cycles through row 0 of m_Animation, which subclasses set. Effects
 * have no collision and report the EFFECT kind.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.effect;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.gameobject.BG;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class Effect implements IGameObject {
    /**
     * Without a velocity the effect moves only with the scroll.
     */
    public Effect(Context aContext, float ax, float ay, int frame_life) {
        m_Context = aContext;
        m_X = ax;
        m_Y = ay;
        m_FrameLife = frame_life;
    }

    public Effect(Context aContext, float ax, float ay, float av, float aVY,
            int frame_life) {
        m_Context = aContext;
        m_X = ax;
        m_Y = ay;
        m_VX = av;
        m_VY = aVY;
        m_FrameLife = frame_life;
    }

    public void move(boolean clicked, boolean dragged, int x,
            int y,
            List<IGameObject> aCollection) {
        m_Frame++;
        m_X += m_VX;
        m_Y += m_VY;
        m_X += BG.m_SpeedX[1];
        m_Y += BG.m_SpeedY[1];
        // The test is strictly greater, so an effect with lifetime 10 is moved 11 times before
        // removal.
        if (m_Frame > m_FrameLife) {
            aCollection.remove(this);
        }
    }

    public void draw(Canvas aCanvas) {
        // The pattern index wraps with modulo, so frame 7 on a row of 4 patterns shows pattern 3.
        m_Animation.draw(aCanvas, (int) m_X, (int) m_Y, 0,
                m_Frame % m_Animation.getPatternNum(0));
    }

    public int getLayer() {
        return WalpurgisView.LAYER_EFFECT;
    }

    public Rectangle[] getCollision() {
        return null;
    }

    public Kind getKind() {
        return Kind.EFFECT;
    }

    /**
     * Empty by default; subclasses that hold shared images or sounds override it.
     */
    public void release() {

    }

    protected Context m_Context;
    public float m_X;
    public float m_Y;
    public float m_VX;
    public float m_VY;
    public int m_Frame;
    protected int m_FrameLife;
    protected Animation m_Animation;
}
