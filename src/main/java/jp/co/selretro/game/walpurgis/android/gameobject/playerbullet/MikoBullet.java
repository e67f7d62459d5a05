/*
 * Miko's spread shot: makeMikoBullet reads the power level, looks up the bullet count and
 * half-width of the fan, and adds that many bullets at evenly spaced angles. Each constructor
 * turns its angle into a velocity at speed 30 and takes its shot power from the same table,
 * clamped the same way.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.playerbullet;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.gameobject.PlayerBullet;
import jp.co.selretro.game.walpurgis.android.gameobject.player.Miko;

public class MikoBullet extends PlayerBullet {

	static final float BULLET_SPEED = 30.0f;

	private static final int GRAPHIC_WIDTH = 32;
	private static final int GRAPHIC_HEIGHT = 32;
	/**
	 * Per power level:
	 * 0)  bullet count
	 * 1)  spread angle
	 * 2)  shot power
	 */
	static final float[][] POWERUP = {
		{ 1, 0.0f, 3 },
		{ 3, (float) Math.PI / 10.0f, 1 },
		{ 5, (float) Math.PI / 8.0f, 1 },
		{ 7, (float) Math.PI / 6.0f, 1 },
		{ 9, (float) Math.PI / 4.0f, 1 },
		{ 11, (float) Math.PI / 4.0f, 1 },
	};

	public MikoBullet(Context aContext, Miko aMiko, float aBulletDir) {
		super(aContext, aMiko);
		m_YV = 0.0f - BULLET_SPEED * (float) Math.cos(aBulletDir);
		m_XV = BULLET_SPEED * (float) Math.sin(aBulletDir);
		m_ShotPower = (int) POWERUP[Math.min(aMiko.m_PlayData.m_PowerUp, POWERUP.length - 1)][2];
		if (m_Images == null) {
			m_Images = new Drawable[] { aContext.getResources().getDrawable(R.drawable.bullet_1) };
			m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
		}
	}

	public static void makeMikoBullet(Context aContext, Miko aMiko, List<IGameObject> aCollection) {
		int PowerUp = aMiko.m_PlayData.m_PowerUp;
		if (PowerUp >= POWERUP.length) {
			PowerUp = POWERUP.length - 1;
		}
		float BDir = 0.0f - POWERUP[PowerUp][1];
		// The step is the spread over half the count, so an odd count spans exactly from minus to
		// plus spread: level 2 gives 5 bullets at -pi/8, -pi/16, 0, pi/16, pi/8. At level 0 the
		// divisor is 0 and the float step is NaN, but the loop's one bullet is made before the
		// step is first added.
		float BSft = POWERUP[PowerUp][1] / (int) (POWERUP[PowerUp][0] / 2.0f);
		for (int cnt = 0; cnt < POWERUP[PowerUp][0]; cnt++) {
			aCollection.add(new MikoBullet(aContext, aMiko, BDir));
			BDir += BSft;
		}
	}
}
