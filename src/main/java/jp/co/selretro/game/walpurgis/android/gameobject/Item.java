/*
 * Pickup that starts at an enemy's position, drifts sideways by 1 and falls by 5.5 on each move,
 * and removes itself from its list once it scrolls out. The sprite and Animation are static,
 * loaded once and shared by all items. release clears them so they are loaded again.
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

public class Item implements IGameObject
{
    private static final int	HEIGHT			= 64;
    private static final int	WIDTH			= 64;

    private static final int	GRAPHIC_HEIGHT	= 32;
    private static final int	GRAPHIC_WIDTH	= 32;

    private static Drawable[]	m_Images;
    private static Animation	m_Animation;

    protected float				m_X;
    protected float				m_Y;
    protected float				m_XV;
    protected float				m_YV;

    private int					m_Frame;

    /**
     * Used only by prepareImage to reach the drawable resource.
     */
    private Context				m_Context;

    public Item( Context aContext, Enemy anEnemy )
    {
        m_Context = aContext;

        prepareImage();

        m_X = anEnemy.m_X;
        m_Y = anEnemy.m_Y;

        // Position sets the drift direction. At x 100 the item moves +1 per frame, and at x 200 it
        // moves -1.
        if ( m_X < 160 )
        {
            m_XV = 1;
        }
        else
        {
            m_XV = -1;
        }

        m_YV = 5.5f;
    }

    public Item( int aX, int aY )
    {
        m_X = aX;
        m_Y = aY;

        if ( m_X < 160 )
        {
            m_XV = 1;
        }
        else
        {
            m_XV = -1;
        }

        m_YV = 5.5f;

        prepareImage();
    }

    void prepareImage()
    {
        if ( m_Images == null )
        {
            m_Images = new Drawable[] { m_Context.getResources().getDrawable( R.drawable.item_power ) };
            m_Animation = new Animation( m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT );
        }
    }

    public void move( boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection )
    {
        ++m_Frame;

        m_X += m_XV;
        m_Y += m_YV;

        // The scroll-out test uses the 64 by 64 size, twice the 32 pixel graphic.
        if ( WalpurgisView.checkScrollOut( (int) m_X, (int) m_Y, WIDTH, HEIGHT ) )
        {
            aCollection.remove( this );
        }
    }

    public void draw( Canvas aGraphics )
    {
        m_Animation.draw( aGraphics, (int) m_X, (int) m_Y, 0, m_Frame % m_Animation.getPatternNum( 0 ) );
    }

    public int getLayer()
    {
        return WalpurgisView.LAYER_INFOMATION;
    }

    public Kind getKind()
    {
        return Kind.ITEM;
    }

    public void release()
    {
        m_Images = null;
        m_Animation = null;
    }

    public Rectangle[] getCollision()
    {
        // The hit box is twice the graphic size and centered on the position. For example, (100,
        // 200) gives a 64 by 64 box from (68, 168).
        return new Rectangle[] { new Rectangle( (int) m_X - GRAPHIC_WIDTH, (int) m_Y - GRAPHIC_HEIGHT, GRAPHIC_WIDTH * 2, GRAPHIC_HEIGHT * 2 ) };
    }
}
