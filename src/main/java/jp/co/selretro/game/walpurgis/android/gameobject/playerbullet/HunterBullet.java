/*
 * Hunter's single shot: makeHunterBullet picks the image for the player's power level and adds one
 * bullet to the object list, and the constructor aims it by the Hunter's current m_BulletDir and
 * sets its shot power from the same level. Levels past the table's end are clamped to the last
 * entry in both places, so both tables must keep the same length.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.playerbullet;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.gameobject.PlayerBullet;
import jp.co.selretro.game.walpurgis.android.gameobject.player.Hunter;

public class HunterBullet extends PlayerBullet {

	static final float BULLET_SPEED = 40.0f;

	private static final int GRAPHIC_WIDTH = 32;
	private static final int GRAPHIC_HEIGHT = 32;

	/**
	 * Shot power by level: level 2 hits for 8, and levels 5 and above hit for 14.
	 */
	static final int[] POWERUP = { 4, 6, 8, 10, 12, 14 };
	static final int[] IMAGEURL = {
		R.drawable.bullet_3d, R.drawable.bullet_3c, R.drawable.bullet_3a,
		R.drawable.bullet_3b, R.drawable.bullet_3, R.drawable.bullet_3e
	};

	public HunterBullet(Context aContext, Hunter aHunter, int aImageUrl) {
		super(aContext, aHunter);
		// Speed 40 is split by the angle: at 0 rad the bullet moves 40 along negative Y, at pi/4
		// about 28.3 on each axis.
		m_YV = 0.0f - BULLET_SPEED * (float) Math.cos(aHunter.m_BulletDir);
		m_XV = BULLET_SPEED * (float) Math.sin(aHunter.m_BulletDir);
		m_ShotPower = POWERUP[Math.min(aHunter.m_PlayData.m_PowerUp, POWERUP.length - 1)];
		if (m_Images == null) {
			m_Images = new Drawable[] { aContext.getResources().getDrawable(aImageUrl) };
			m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
		}
	}

	public static void makeHunterBullet(Context aContext, Hunter aHunter, List<IGameObject> aCollection) {
		int PowerUp = aHunter.m_PlayData.m_PowerUp;
		if (PowerUp >= POWERUP.length) {
			PowerUp = POWERUP.length - 1;
		}
		aCollection.add(new HunterBullet(aContext, aHunter, IMAGEURL[PowerUp]));
	}

}
