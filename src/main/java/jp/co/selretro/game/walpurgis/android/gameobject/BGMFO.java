/*
 * Fades the background music out linearly over a set number of updates, then stops it and removes
 * itself from the object list; it draws nothing.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.graphics.Canvas;

import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class BGMFO implements IGameObject {

    private int m_Frame;
    private int m_DestFrame;

    public BGMFO(int aDestFrame) {
        m_DestFrame = aDestFrame;
        m_Frame = 0;
    }

    public void move(boolean aIsPressed, boolean aIsTouchPressed, int aTouchX, int aTouchY,
                     List<IGameObject> aCollection) {
        ++m_Frame;
        // Volume drops by 1/m_DestFrame per move; with 60 frames it is 0.5 after 30 moves and 0 at
        // move 60, when the music stops.
        float volume = 1.0f - (float) m_Frame / m_DestFrame;
        // While no music player exists, the count still rises but the object is never removed.
        if (WalpurgisView.m_Sound_BGM != null) {
            WalpurgisView.m_Sound_BGM.setVolume(volume, volume);
            if (m_Frame >= m_DestFrame) {
                WalpurgisView.m_Sound_BGM.stop();
                aCollection.remove(this);
            }
        }
    }

    public void draw(Canvas aGraphics) {
        // nop
    }

    public int getLayer() {
        return WalpurgisView.LAYER_NO_DRAW;
    }

    public Rectangle[] getCollision() {
        return null;
    }

    public IGameObject.Kind getKind() {
        return IGameObject.Kind.EFFECT;
    }

    public void release() {
        // nop
    }
}
