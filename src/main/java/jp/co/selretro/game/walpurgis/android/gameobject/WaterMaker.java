/*
 * Spawns a stream of water drops from a point that drifts with the background scroll. The
 * constructor plays a splash sound once. Each move call adds zero to two Water effects to the
 * shared object list, each with a random offset and velocity. Once the point passes y 500 it
 * removes itself and releases the sound player. It draws nothing and has no collision.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;

import java.util.List;
import java.util.Random;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.Water;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class WaterMaker implements IGameObject {

    private Context m_Context;
    private float m_X;
    private float m_Y;
    private int m_Frame;
    private Random m_Random = new Random();
    private MediaPlayer m_SE;

    public WaterMaker(Context aContext, float x, float y) {
        m_Context = aContext;
        this.m_X = x;
        this.m_Y = y;
        // The player is created per instance and freed in release, so each maker holds its own
        // sound.
        m_SE = MediaPlayer.create(aContext,
                R.raw.water_destroy);
        SoundSystem.start(m_SE);
    }

    public void move(boolean clicked, boolean dragged, int x,
            int y,
            List<IGameObject> aCollection) {

        // Adds the scroll speed at index 1 of BG's arrays so the source keeps pace with the
        // scenery, the same way Effect.move moves effects.
        m_X += BG.m_SpeedX[1];
        m_Y += BG.m_SpeedY[1];
        // nextInt(3) yields 0, 1 or 2, so some frames spawn no drops.
        int num = m_Random.nextInt(3);
        for (int i = 0; i < num; i++) {
            // Each drop starts within 10 px of the source on each axis and gets a ground velocity
            // in [-5, 5) on each axis. Its upward speed of 40, with Water's gravity of 5 per move,
            // makes it land and be removed on its 16th move.
            aCollection.add(new Water(m_Context,
                    m_X + m_Random.nextFloat() * 20 - 10,
                    m_Y + m_Random.nextFloat() * 20 - 10,
                    m_Random.nextFloat() * 10 - 5,
                    m_Random.nextFloat() * 10 - 5, 40));
        }
        // Past y 500 the maker stops spawning, and release frees its sound player as it leaves the
        // list.
        if (m_Y > 500) {
            aCollection.remove(this);
            release();
        }
    }

    public Kind getKind() {
        return Kind.EFFECT;
    }

    public int getLayer() {
        return WalpurgisView.LAYER_NO_DRAW;
    }

    public void draw(Canvas aGraphics) {

    }

    public Rectangle[] getCollision() {
        return null;
    }

    public void release() {
        if (m_SE != null) {
            m_SE.release();
            m_SE = null;
        }
    }
}
