/*
 * A horizontal bar that shows a value against a maximum, centred on screen at y 30 and tied to a
 * parent object. Move drives three states. Glow grows the bar in over ten frames. Move shows it at
 * full length with black ticks at each limit until the parent is gone from the object list. Vanish
 * narrows the bar over ten frames and then removes it. setValue changes the green share, which is
 * current/max of the length, and the rest is red.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.effect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class Guage extends Effect {

    private static final int VANISH_FRAME = 10;
    private static final int GLOW_FRAME = 10;
    private int m_Length;
    private int m_Max;
    private int m_Current;
    private Guage.State m_State = State.Glow;
    enum State {
        Glow, Move, Vanish,
    }
    private int m_Width = 20;
    private int[] m_Limit;
    private int m_GuageLength;
    /**
     * This int m_X hides the inherited float m_X, so Effect's position plays no part in placing
     * the bar.
     */
    private int m_X;
    private IGameObject m_Parent;

    public Guage(IGameObject parent, int length, int max, int[] limit) {
        // The context and lifetime passed to Effect are not used, since move is overridden; the
        // inherited m_Frame still counts frames.
        super(null, 0, 0, 0);
        this.m_Parent = parent;
        this.m_Length = length;
        this.m_Max = max;
        this.m_Current = max;
        this.m_Width = 20;
        this.m_Limit = limit;
        // Centres the bar: on a screen 480 wide, a length of 300 starts at x 90.
        m_X = (WalpurgisView.SCREEN_WIDTH - m_Length) / 2;
    }

    public void move(boolean clicked, boolean dragged, int x,
            int y,
            List<IGameObject> aCollection) {
        // The count is reset to 0 on each state change, so each timed state counts from its own
        // start.
        m_Frame++;

        switch (m_State) {
            case Glow:
                if (m_Frame > GLOW_FRAME) {
                    m_Frame = 0;
                    m_State = State.Move;
                }
                break;
            case Move:
                // Vanish begins once the parent is no longer in the list.
                if (aCollection.contains(m_Parent) == false) {
                    m_Frame = 0;
                    m_State = State.Vanish;
                }
                break;
            case Vanish:
                // Removal comes on frame 11 of Vanish, one frame after the width has reached 0.
                if (m_Frame > VANISH_FRAME) {
                    aCollection.remove(this);
                }
                break;
        }
    }

    public void draw(Canvas aGraphics) {
        int length;
        int width;

        switch (m_State) {
            case Glow:
                // The bar grows to its full length over GLOW_FRAME frames.
                length = m_Length * m_Frame / GLOW_FRAME;
                drawBar(aGraphics, m_Current, m_Max, length, m_Width);
                break;
            case Move:
                drawBar(aGraphics, m_Current, m_Max, m_Length, m_Width);

                Paint aPaint2 = new Paint();
                aPaint2.setARGB(0xff, 0, 0, 0);
                for (int aLimit : m_Limit) {
                    // Each limit is drawn at its share of the length: length 300, max 100 and
                    // limit 25 put it 75 px right of the bar's start.
                    int aLimitX = m_X + m_Length * aLimit / m_Max;
                    aGraphics.drawLine(aLimitX, 30, aLimitX, m_Width + 30, aPaint2);
                }
                break;
            case Vanish:
                // The bar narrows evenly to nothing over VANISH_FRAME frames.
                width = m_Width - m_Width * m_Frame / VANISH_FRAME;
                drawBar(aGraphics, m_Current, m_Max, m_Length, width);
                break;
        }
    }

    private void drawBar(Canvas aCanvas, int current, int max, int length,
            int width) {
        Paint aPaint = new Paint();
        aPaint.setARGB(0xff, 0, 0xff, 0);
        aPaint.setStyle(Paint.Style.FILL);
        // Multiplying before dividing keeps integer precision: length 300, current 40 and max 120
        // give 100. max must not be zero.
        int limit = length * current / max;
        aCanvas.drawRect(new RectF(m_X, 30, m_X + limit, width + 30),
                aPaint);

        aPaint.setARGB(0xff, 0xff, 0, 0);
        // Red fills from the end of the green part to the drawn length, so during Glow both parts
        // grow together.
        aCanvas.drawRect(new RectF(m_X + limit, 30, m_X + length, width + 30),
                aPaint);
    }

    public int getLayer() {
        return WalpurgisView.LAYER_INFOMATION;
    }

    /**
     * The value is stored without range checks and takes effect on the next draw.
     */
    public void setValue(int value) {
        m_Current = value;
    }

}
