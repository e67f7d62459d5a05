/*
 * Enemy bullet that chases the player. Each move saves the old position, recomputes the velocity
 * in homingMove, adds it to the position, and removes the bullet from its list once it scrolls
 * out. Every candidate velocity is either a unit vector scaled to m_Speed or a rotation of the
 * current one, so the speed stays at the constructor's value. The sprite and Animation are static:
 * the first bullet loads them and all bullets share them.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

/**
 * Bullet that steers toward the player each frame, turning by at most m_Degree degrees when aiming
 * straight at the player would be a sharper turn.
 */
public class EnemyHomingBullet implements IGameObject
{
    private static final int	HEIGHT				= 8;
    private static final int	WIDTH				= 8;

    private static final int	GRAPHIC_HEIGHT		= 8;
    private static final int	GRAPHIC_WIDTH		= 8;

    public static final int		BULLET_SPEED		= 10;

    private static Drawable[]	m_Images;
    private static Animation	m_Animation;

    private float				m_X, m_Y;
    /**
     * Position before the latest move. Both are 0 until the first move, so draw paints no trail
     * before then.
     */
    private float				m_XOld, m_YOld;
    private float				m_XV, m_YV;

    private int					m_Speed;
    private float				m_Degree;

    private Player				m_Player;

    /**
     * Scratch candidates for homingMove: 1 aims straight at the player, and 2 and 3 are the
     * current velocity rotated by m_Degree one way or the other.
     */
    private float				m_XV1, m_XV2, m_XV3;
    private float				m_YV1, m_YV2, m_YV3;
    private int					m_Frame;

    public EnemyHomingBullet( int aX, int aY, Player aPlayer, int aSpeed, float aDegree )
    {
        m_XOld = 0;
        m_YOld = 0;
        m_X = aX;
        m_Y = aY;
        m_Player = aPlayer;
        m_Speed = aSpeed;
        m_Degree = aDegree;

        // A bullet that spawns exactly on the player falls straight down, as in homingMove.
        int aDX = aPlayer.m_X - aX;
        int aDY = aPlayer.m_Y - aY;

        float aLength = (float) Math.sqrt( aDX * aDX + aDY * aDY );

        // Starts aimed at the player at full speed. For example, a bullet at (100, 100), the
        // player at (130, 140) and speed 10 give length 50 and velocity (6, 8).
        m_XV = aLength > 0 ? aDX / aLength * aSpeed : 0;
        m_YV = aLength > 0 ? aDY / aLength * aSpeed : aSpeed;

        prepareImage();
    }

    public void homingMove()
    {
        int aDX = m_Player.m_X - (int) m_X;
        int aDY = m_Player.m_Y - (int) m_Y;

        float aLength = (float) Math.sqrt( aDX * aDX + aDY * aDY );
        if ( aLength > 0 )
        {
            m_XV1 = aDX / aLength * m_Speed;
            m_YV1 = aDY / aLength * m_Speed;
        }
        else
        {
            m_XV1 = 0;
            m_YV1 = m_Speed;
        }

        // For example 5 degrees become about 0.087 radians.
        float aRad = (float) Math.PI / 180.0f * m_Degree;

        m_XV2 = m_XV * (float) Math.cos( aRad ) - m_YV * (float) Math.sin( aRad );
        m_YV2 = m_XV * (float) Math.sin( aRad ) + m_YV * (float) Math.cos( aRad );

        // All candidates are as long as the current velocity, so the larger dot product means the
        // smaller turn. Ties go to aiming straight at the player.
        if ( m_XV * m_XV1 + m_YV * m_YV1 >= m_XV * m_XV2 + m_YV * m_YV2 )
        {
            m_XV = m_XV1;
            m_YV = m_YV1;
        }
        else
        {
            // Second candidate for the other turn direction, so the bullet can bend either way by
            // m_Degree.
            m_XV3 = m_XV * (float) Math.cos( aRad ) + m_YV * (float) Math.sin( aRad );
            m_YV3 = -m_XV * (float) Math.sin( aRad ) + m_YV * (float) Math.cos( aRad );

            // プレイヤーとの相対座標
            float aTX = m_Player.m_X - m_X;
            float aTY = m_Player.m_Y - m_Y;

            // プレイヤーの近いほうに広がる
            if ( m_XV2 * aTX + m_YV2 * aTY >= m_XV3 * aTX + m_YV3 * aTY )
            {
                m_XV = m_XV2;
                m_YV = m_YV2;
            }
            else
            {
                m_XV = m_XV3;
                m_YV = m_YV3;
            }
        }
    }

    private void prepareImage()
    {
        if ( m_Images == null )
        {
            m_Images = new Drawable[] { WalpurgisView.m_Context.getResources().getDrawable( R.drawable.enemy_bullet ) };
            m_Animation = new Animation( m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT );
        }
    }

    public void move( boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection )
    {
        ++m_Frame;

        // The old position is saved before steering and stepping, so draw can join the two points.
        m_XOld = m_X;
        m_YOld = m_Y;

        homingMove();

        m_X += m_XV;
        m_Y += m_YV;

        // Passes 64 by 64, eight times WIDTH and HEIGHT, as the size for the scroll-out test.
        if ( WalpurgisView.checkScrollOut( (int) m_X, (int) m_Y, WIDTH * 8, HEIGHT * 8 ) )
        {
            aCollection.remove( this );
        }
    }

    public void draw( Canvas aGraphics )
    {
        if ( m_XOld != 0 && m_YOld != 0 )
        {
            // Trail color comes from the larger axis step times 8, capped at 255. A step of (6, 8)
            // gives 64, so the line gets green 191 and blue 64.
            int aVelocity = (int) Math.min( 255, Math.max( Math.abs( m_X - m_XOld ), Math.abs( m_Y - m_YOld ) ) * 8 );

            Paint aPaint = new Paint();
            aPaint.setARGB( 255, 255, 255 - aVelocity, aVelocity );
            aGraphics.drawLine( m_X, m_Y, m_XOld, m_YOld, aPaint );
        }

        m_Animation.draw( aGraphics, (int) m_X, (int) m_Y, 0, m_Frame % m_Animation.getPatternNum( 0 ) );
    }

    public int getLayer()
    {
        return WalpurgisView.LAYER_BULLET;
    }

    public Kind getKind()
    {
        return Kind.BULLET;
    }

    public void release()
    {
        // Clears the statics shared by every bullet, and prepareImage reloads them on the next
        // construction.
        m_Images = null;
        m_Animation = null;
    }

    public Rectangle[] getCollision()
    {
        // A 4 by 4 hit box centered on the position. For example, (100, 50) gives a box from (98,
        // 48).
        return new Rectangle[] { new Rectangle( (int) m_X - 2, (int) m_Y - 2, 4, 4 ) };
    }
}
