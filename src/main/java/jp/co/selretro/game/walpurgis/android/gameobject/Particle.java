/*
 * Short-lived spark effect that starts at the player's position with a random velocity and falls
 * under constant gravity. It draws a shrinking cross that alternates between two shapes. It has no
 * collision and no shared resources to free.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;
import java.util.Random;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class Particle implements IGameObject
{
    private static final int	PARTICLE_ACCEL	= 5;
    private static final int	LIFESPAN		= 10;

    private float				m_X, m_Y;
    private float				m_XV, m_YV;

    private Random				m_Random;

    private int					m_Frame;

    public Particle( Player aPlayer )
    {
        m_Random = new Random();

        m_X = aPlayer.m_X;
        m_Y = aPlayer.m_Y;
        // Each axis is uniform in [-16, 16) because nextFloat returns values in [0, 1).
        m_XV = m_Random.nextFloat() * 32 - 16;
        m_YV = m_Random.nextFloat() * 32 - 16;
    }

    public void move( boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection )
    {
        ++m_Frame;

        // The frame is counted before the check, so the particle moves on frames 1 to 10 and
        // removes itself on frame 11 without moving.
        if ( m_Frame > LIFESPAN )
        {
            aCollection.remove( this );
            return;
        }

        // Gravity: a particle starting with y velocity 0 moves down 5, then 10, then 15.
        m_YV += PARTICLE_ACCEL;

        m_X += m_XV;
        m_Y += m_YV;
    }

    public void draw( Canvas aGraphics )
    {
        // Half size shrinks linearly, from 7.2 on frame 1 to 0 on frame 10.
        float aWidth = ( LIFESPAN - m_Frame ) * 0.8f;

        // Even frames draw a white diagonal X and odd frames an upright + in the 0x8000ffff paint,
        // so the shape flickers between the two.
        if ( m_Frame % 2 == 0 )
        {
            Paint aPaint = new Paint();
            aPaint.setColor( Color.WHITE );

            aGraphics.drawLine( (int) ( m_X - aWidth ), (int) ( m_Y - aWidth ), (int) ( m_X + aWidth ), (int) ( m_Y + aWidth ), aPaint );
            aGraphics.drawLine( (int) ( m_X + aWidth ), (int) ( m_Y - aWidth ), (int) ( m_X - aWidth ), (int) ( m_Y + aWidth ), aPaint );
        }
        else
        {
            Paint aPaint = new Paint();
            aPaint.setColor( 0x8000ffff );

            aGraphics.drawLine( (int) m_X, (int) ( m_Y - aWidth ), (int) m_X, (int) ( m_Y + aWidth ), aPaint );
            aGraphics.drawLine( (int) ( m_X - aWidth ), (int) m_Y, (int) ( m_X + aWidth ), (int) m_Y, aPaint );
        }
    }

    public int getLayer()
    {
        return WalpurgisView.LAYER_EFFECT;
    }

    public Kind getKind()
    {
        return Kind.EFFECT;
    }

    public void release()
    {
    }

    public Rectangle[] getCollision()
    {
        return null;
    }
}
