/*
 * A green particle that lives five frames and moves by its own velocity plus background scroll
 * through Effect.move. It is drawn on the enemy-ground layer rather than the effect layer. The
 * image is loaded once into a static field. Each constructor builds a new Animation into the
 * static m_Animation declared here, which every Bush draws from instead of the field inherited
 * from Effect.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class Bush extends Effect {

    static Drawable m_Image;
    static Animation m_Animation;

    private static final int GRAPHIC_WIDTH = 32;
    private static final int GRAPHIC_HEIGHT = 32;

    private static final int WIDTH = GRAPHIC_WIDTH;
    private static final int HEIGHT = GRAPHIC_HEIGHT;

    public Bush(Context aContext, float x, float y, float vx, float vy) {
        super(aContext, x, y, vx, vy, 5);
        if (m_Image == null) {
            m_Image = aContext.getResources().getDrawable(R.drawable.ef_green);
        }
        m_Animation = new Animation(m_Image, WIDTH, HEIGHT);

    }

    public void draw(Canvas aCanvas) {
        // Always draws row 0, pattern 0, so the sprite does not animate.
        m_Animation.draw(aCanvas, (int) m_X, (int) m_Y, 0, 0);
    }

    public int getLayer() {
        return WalpurgisView.LAYER_ENEMY_GROUND;
    }

}
