/*
 * Scrolls one image per object by a fixed per-layer step on every move call, and takes itself out
 * of the object list once it is more than a full screen width or height off screen. The
 * constructor loads the image by name through RResourceLoader, move advances and culls, and draw
 * blits the bitmap at the current position. BGScreen reuses all of this and reports a different
 * layer.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.RResourceLoader;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class BG implements IGameObject {

    /**
     * Per-layer speeds shared by every instance and indexed by m_Layer, so the layer must be 0, 1
     * or 2; layer 2 moves 3 pixels down per move.
     */
    public static int[] m_SpeedX = {0, 0, 0};
    public static int[] m_SpeedY = {1, 2, 3};
    protected int m_X;
    protected int m_Y;
    protected int m_Layer;
    protected Drawable m_Image;

    public BG(Context aContext, int aX, int aY, int aLayer, String aImageName) {
        m_X = aX;
        m_Y = aY;
        m_Layer = aLayer;
        try {
            m_Image = (Drawable) new RResourceLoader(aContext).loadObject(aImageName);
        } catch (IOException e) {
            // A failed load only prints the trace and leaves m_Image null.
            e.printStackTrace();
        }
    }

    public void move(boolean aIsPressed, boolean aIsTouchPressed, int aTouchX, int aTouchY, List<IGameObject> aCollection) {
        m_X += m_SpeedX[m_Layer];
        m_Y += m_SpeedY[m_Layer];
        if (m_X > WalpurgisView.SCREEN_WIDTH || m_Y > WalpurgisView.SCREEN_HEIGHT ||
                m_X < -WalpurgisView.SCREEN_WIDTH || m_Y < -WalpurgisView.SCREEN_HEIGHT) {
            m_Image = null;
            aCollection.remove(this);
        }
    }

    public void draw(Canvas aGraphics) {
        aGraphics.drawBitmap(((BitmapDrawable) m_Image).getBitmap(), m_X, m_Y, new Paint());
    }

    public int getLayer() {
        int result;
        // Layer 0 maps to BACKGROUND1 and 2 to FOREGROUND; anything else, including 1, maps to
        // BACKGROUND2.
        switch (m_Layer) {
            case 0:
                result = WalpurgisView.LAYER_BACKGROUND1;
                break;
            case 2:
                result = WalpurgisView.LAYER_FOREGROUND;
                break;
            default:
                result = WalpurgisView.LAYER_BACKGROUND2;
                break;
        }
        return result;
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
