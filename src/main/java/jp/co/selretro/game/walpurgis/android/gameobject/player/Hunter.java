/*
 * Hunter player: on each move it turns the frame's motion into the bullet angle m_BulletDir, which
 * HunterBullet reads to aim its velocity. Horizontal motion adds to the angle, vertical motion
 * divides it, and the result is clamped to plus or minus pi/4. m_PrevX and m_PrevY carry the
 * position from one move to the next, so each move measures only that frame's change.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.player;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.gameobject.Player;
import jp.co.selretro.game.walpurgis.model.PlayData;

public class Hunter extends Player {
	public static final int GRAPHIC_WIDTH = 42;
	public static final int GRAPHIC_HEIGHT = 80;
	public static final int[] FILENAMES = new int[] {
		R.drawable.cha02_01,
		R.drawable.cha02_02
	};

	private static final float DIRECTIONING_LIMIT = (float) (Math.PI / 4.0d);
	private static final float CENTERING_FACTOR = 0.6f;
	private static final float DIRECTIONING_FACTOR = 0.02f;

	public float m_BulletDir;
	public Hunter(Context aContext, PlayData aPlayData, List<IGameObject> aCollection) {
		super(aContext, aPlayData, aCollection);
		m_Images = new Drawable[] { 
				aContext.getResources().getDrawable(FILENAMES[0]),
				aContext.getResources().getDrawable(FILENAMES[1])
			};
		m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
		// Starting from the spawn position makes the first move measure only that frame's motion,
		// not the distance from zero.
		m_PrevX = m_X;
		m_PrevY = m_Y;
	}
	public int m_PrevX;
	public int m_PrevY;

	@Override
	public void move(boolean clicked, boolean dragged, int x, int y,
			List<IGameObject> aCollection) {
		super.move(clicked, dragged, x, y, aCollection);
		// Horizontal movement tilts the bullet angle, vertical movement pulls it back toward the center
		float vecY = Math.abs(m_PrevY - m_Y) * CENTERING_FACTOR;
		// Moving right 10 pixels gives vecX -0.2 and adds 0.2 rad to the angle; a 5 pixel vertical
		// move gives vecY 3.0 and divides the angle by 3.
		float vecX = (m_PrevX - m_X) * DIRECTIONING_FACTOR;
		m_BulletDir += (0.0f - vecX);
		if (vecY != 0.0f) {
			m_BulletDir /= vecY;
		}
		if (m_BulletDir > DIRECTIONING_LIMIT) {
			m_BulletDir = DIRECTIONING_LIMIT;
		} else if (m_BulletDir < -DIRECTIONING_LIMIT) {
			m_BulletDir = -DIRECTIONING_LIMIT;
		}
		// At the pi/4 limit this comes to about 7.07, and at 0 rad it is 0.
		m_DirectionX = 10.0f * (float) Math.sin(m_BulletDir);
		setReplayShootBomb(aCollection);
		m_PrevX = m_X;
		m_PrevY = m_Y;
	}

}
