/*
 * Shows a combo count as digit sprites plus a label at the spot of a player bullet or of the
 * player, then removes itself after eleven updates. The constructors copy the position and count
 * and call prepareImage to build the shared sprite table. move counts frames, and draw lays out
 * the digits from the ones place leftward and then the label.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class ComboInfomation implements IGameObject {

    private Context m_Context;
    private int m_X;
    private int m_Y;
    /**
     * Shared by all instances; the image is loaded once, but prepareImage rebuilds m_Animation on
     * every construction.
     */
    private static Drawable[] m_Images;
    private static Animation m_Animation;

    private int m_Frame;

    private static final int IMAGE_HEIGHT = 22;
    private static final int IMAGE_WIDTH = 14;
    private static final int COMBO_HEIGHT = 22;
    private static final int COMBO_WIDTH = 153;

    private int m_Combo;

    public ComboInfomation(Context aContext, PlayerBullet aPlayerBullet, int aCombo) {
        m_Context = aContext;
        prepareImage();
        m_X = (int) aPlayerBullet.m_X;
        m_Y = (int) aPlayerBullet.m_Y;
        m_Combo = aCombo;
    }

    public ComboInfomation(Context aContext, Player aPlayer, int aCombo) {
        m_Context = aContext;
        prepareImage();
        m_X = aPlayer.m_X;
        m_Y = aPlayer.m_Y;
        m_Combo = aCombo;
    }

    private void prepareImage() {
        if (m_Images == null) {
            m_Images = new Drawable[]{
                    m_Context.getResources().getDrawable(R.drawable.result_combo_number)};
        }
        // The rows step across one image by IMAGE_WIDTH, so draw can use combo % 10 as the pattern
        // for each digit; row 11 cuts the 85-pixel-wide label starting at x 153.
        m_Animation = new Animation(m_Images, new int[][][]{{
                new int[]{0, 0, 0, IMAGE_WIDTH, IMAGE_HEIGHT},
                new int[]{0, IMAGE_WIDTH, 0, IMAGE_WIDTH, IMAGE_HEIGHT},
                new int[]{0, IMAGE_WIDTH * 2, 0, IMAGE_WIDTH, IMAGE_HEIGHT},
                new int[]{0, IMAGE_WIDTH * 3, 0, IMAGE_WIDTH, IMAGE_HEIGHT},
                new int[]{0, IMAGE_WIDTH * 4, 0, IMAGE_WIDTH, IMAGE_HEIGHT},
                new int[]{0, IMAGE_WIDTH * 5, 0, IMAGE_WIDTH, IMAGE_HEIGHT},
                new int[]{0, IMAGE_WIDTH * 6, 0, IMAGE_WIDTH, IMAGE_HEIGHT},
                new int[]{0, IMAGE_WIDTH * 7, 0, IMAGE_WIDTH, IMAGE_HEIGHT},
                new int[]{0, IMAGE_WIDTH * 8, 0, IMAGE_WIDTH, IMAGE_HEIGHT},
                new int[]{0, IMAGE_WIDTH * 9, 0, IMAGE_WIDTH, IMAGE_HEIGHT},
                new int[]{0, IMAGE_WIDTH * 10, 0, IMAGE_WIDTH, IMAGE_HEIGHT},
                new int[]{0, 153, 0, 85, COMBO_HEIGHT}}});
    }

    public void move(boolean aIsPressed, boolean aIsTouchPressed, int aTouchX, int aTouchY,
                     List<IGameObject> aCollection) {
        ++m_Frame;
        // m_Frame reaches 11 on the eleventh move, which is when the object removes itself.
        if (m_Frame > 10) {
            aCollection.remove(this);
        }
    }

    public void draw(Canvas aGraphics) {
        // Half the digit count times the digit width, used to center the number; e.g. combo 250
        // gives floor(2.398)+1=3, so 21.0, and combo 100 gives floor(2)+1=3 as well.
        double width = (Math.floor(Math.log10(m_Combo)) + 1) / 2.0 * IMAGE_WIDTH;
        int combo = m_Combo;
        int i = 0;
        // Digits come out ones place first, each one IMAGE_WIDTH further left; for 250, with width
        // 21, they land at m_X-28 (0), m_X-42 (5) and m_X-56 (2). The do-while draws at least one
        // digit.
        do {
            m_Animation.draw(
                    aGraphics, (int)(m_X - IMAGE_WIDTH * i - width - IMAGE_WIDTH / 2), m_Y - 11, 0, combo % 10);
            combo /= 10;
            i++;
        } while (combo > 0);
        // The label is drawn 11 pixels below m_Y, and the digits 11 pixels above it.
        m_Animation.draw(aGraphics, m_X, m_Y + 11, 0, 11);
    }

    public int getLayer() {
        return WalpurgisView.LAYER_INFOMATION;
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
