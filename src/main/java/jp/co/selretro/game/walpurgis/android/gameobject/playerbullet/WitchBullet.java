/*
 * Witch's straight shot: makeWitchBullet adds one bullet whose image depends on the power level,
 * and the constructor sends it along negative Y at speed 50 with a shot power and drawn size taken
 * from the same clamped level. Collision ignores the drawn size and always uses a 64 by 64 box
 * around the bullet's position.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.playerbullet;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.gameobject.PlayerBullet;
import jp.co.selretro.game.walpurgis.android.gameobject.player.Witch;

public class WitchBullet extends PlayerBullet {

	static final float BULLET_SPEED = 50.0f;

	private static final int HEIGHT = 64;
	private static final int WIDTH = 64;
	
	/**
	 * Sizes by level: 0 to 2 draw 32 by 32, 3 draws 48 by 32, 4 draws 32 by 64, and 5 draws 64 by
	 * 64.
	 */
	private static final int[] GRAPHIC_WIDTH = { 32, 48, 64 };
	private static final int[] GRAPHIC_HEIGHT = { 32, 64 };

	static final int[] POWERUP = { 3, 5, 7, 9, 11, 13 };
	static final int[] IMAGEURL = {
		R.drawable.bullet_20, R.drawable.bullet_2a, R.drawable.bullet_2b,
		R.drawable.bullet_2c, R.drawable.bullet_2d, R.drawable.bullet_2e
	};

	public WitchBullet(Context aContext, Witch aWitch, int aImageUrl) {
		super(aContext, aWitch);
		m_XV = 0.0f;
		m_YV = 0.0f - BULLET_SPEED;
		// Levels above the table shoot as the last one.
		int aPowerUp = Math.min(aWitch.m_PlayData.m_PowerUp, POWERUP.length - 1);
		// Shot power runs from 3 at level 0 to 13 at level 5, in steps of 2.
		m_ShotPower = POWERUP[aPowerUp];
		if (m_Images == null) {
			m_Images = new Drawable[] { aContext.getResources().getDrawable(aImageUrl) };
			// Graphic size depends on the power level
			switch (aPowerUp) {
			case 0:
			case 1:
			case 2:
				m_Animation = new Animation(m_Images, GRAPHIC_WIDTH[0], GRAPHIC_HEIGHT[0]);
				break;
			case 3:
				m_Animation = new Animation(m_Images, GRAPHIC_WIDTH[1], GRAPHIC_HEIGHT[0]);
				break;
			case 4:
				m_Animation = new Animation(m_Images, GRAPHIC_WIDTH[0], GRAPHIC_HEIGHT[1]);
				break;
			case 5:
				m_Animation = new Animation(m_Images, GRAPHIC_WIDTH[2], GRAPHIC_HEIGHT[1]);
				break;
			}
		}
	}

	public static void makeWitchBullet(Context aContext, Witch aWitch,
			List<IGameObject> aCollection) {
		int PowerUp = aWitch.m_PlayData.m_PowerUp;
		if (PowerUp >= POWERUP.length) {
			PowerUp = POWERUP.length - 1;
		}
		aCollection.add(new WitchBullet(aContext, aWitch, IMAGEURL[PowerUp]));
	}

	/**
	 * Fixed-size collision box centered on the bullet, independent of the graphic size.
	 */
	@Override
	public Rectangle[] getCollision() {
		// A bullet at (100, 200) passes 68, 168, 64, 64.
		return new Rectangle[] {
				new Rectangle((int) m_X - WIDTH / 2, (int) m_Y - HEIGHT / 2, WIDTH, HEIGHT)
		};
	}
}
