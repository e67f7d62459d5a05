/*
 * A full-screen flash. For its first frames each move deals 1 damage to every enemy and background
 * enemy in the list, and every move removes bullets from the list. Lifetime and removal come from
 * Effect.move, which runs first. Draw washes the canvas white with a random opacity.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.effect;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

import jp.co.selretro.game.walpurgis.android.gameobject.Enemy;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class Bomb extends Effect {
    public Bomb(Context aContext, float ax, float ay, int frame_life) {
        super(aContext, ax, ay, frame_life);
    }

    public void move(boolean clicked, boolean dragged, int x,
            int y,
            List<IGameObject> aCollection) {
        super.move(clicked, dragged, x, y, aCollection);
        // m_Frame has already been incremented by super.move, so damage is dealt on frames 1
        // through 9, which is nine moves.
        if (m_Frame < 10) {
            for (IGameObject aGameObject : aCollection) {
                if (aGameObject.getKind() == Kind.ENEMY
                        || aGameObject.getKind() == Kind.ENEMY_BACKGROUND) {
                    // The cast relies on objects of these two kinds being Enemy instances.
                    Enemy anEnemy = (Enemy) aGameObject;
                    anEnemy.damaged(1, aCollection);
                }
            }
        }
        for (IGameObject aGameObject : aCollection) {
            if (aGameObject.getKind() == Kind.BULLET) {
                aCollection.remove(aGameObject);
            }
        }
    }

    public void draw(Canvas aCanvas) {
        // Alpha is random in 0 to 254 on each call, so the white wash flickers.
        aCanvas.drawARGB((int) (Math.random() * 255), 255, 255, 255);
    }
}
