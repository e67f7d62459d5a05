/*
 * PlayerBullet is the base for the player's shots. shot calls the bullet factory that matches the
 * player's concrete type. Each move adds the bullet's velocity, removes the bullet once it scrolls
 * off screen, and on touching an enemy deals m_ShotPower and removes itself. When that enemy dies,
 * the bullet restarts the shooter's combo window and raises the combo statistics. The images,
 * animation and fire sound are static and shared by all bullets, and release frees them.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.gameobject.player.Hunter;
import jp.co.selretro.game.walpurgis.android.gameobject.player.Miko;
import jp.co.selretro.game.walpurgis.android.gameobject.player.Witch;
import jp.co.selretro.game.walpurgis.android.gameobject.playerbullet.HunterBullet;
import jp.co.selretro.game.walpurgis.android.gameobject.playerbullet.MikoBullet;
import jp.co.selretro.game.walpurgis.android.gameobject.playerbullet.WitchBullet;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

/**
 * 自機の攻撃に使われる
 *
 */
public class PlayerBullet implements IGameObject {

	/**
	 * A player that is none of these three types produces no bullet.
	 */
	public static void shot(Player aPlayer, List<IGameObject> aCollection) {
		if (aPlayer instanceof Hunter) {
			HunterBullet.makeHunterBullet(aPlayer.m_Context, (Hunter) aPlayer, aCollection);
		} else if (aPlayer instanceof Miko) {
			MikoBullet.makeMikoBullet(aPlayer.m_Context, (Miko) aPlayer, aCollection);
		} else if (aPlayer instanceof Witch) {
			WitchBullet.makeWitchBullet(aPlayer.m_Context, (Witch) aPlayer, aCollection);
		}
	}

	protected static Drawable[] m_Images;
	protected static Animation m_Animation;

	/**
	 * 弾発射音
	 */
	protected static MediaPlayer m_Sound;

	// ******************************************************************************////
	////                                     変数定義
	// ******************************************************************************////

	protected Context m_Context;

	/**
	 * 発射元のプレイヤー（コンボの計算に使う）
	 */
	protected Player m_Player;

	/**
	 * 現在位置
	 */
	public float m_X;
	public float m_Y;

	/**
	 * 弾の性能
	 */
	protected int m_ShotPower;
	/**
	 * This is the velocity in pixels per move call, and move adds it to the position each frame.
	 */
	protected float m_XV;
	protected float m_YV;

	protected PlayerBullet(Context aContext, Player aPlayer) {
		m_Context = aContext;
		m_X = aPlayer.m_X;
		m_Y = aPlayer.m_Y;
		m_Player = aPlayer;
	}

	/**
	 * These define a 32x32 box centered on the bullet, used both for the scroll-out test and for
	 * hits.
	 */
	private static final int WIDTH = 32;
	private static final int HEIGHT = 32;



	/**
	 * 速度に従って移動する
	 */
	@Override
	public void move(boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection) {
		m_X += m_XV;
		m_Y += m_YV;

		// 画面内に居なかったら消す
		if (WalpurgisView.checkScrollOut((int)m_X, (int)m_Y, WIDTH, HEIGHT)) {
			aCollection.remove(this);
		}

		// 当たり判定
		final Rectangle[] thisRect = getCollision();
		for (final IGameObject aGameObject : aCollection) {
			switch (aGameObject.getKind()) {
			case ENEMY:
			// Both kinds are cast to Enemy, so any object reporting either kind must be an Enemy.
			case ENEMY_BACKGROUND:
				final Enemy anEnemy = (Enemy) aGameObject;
				if (WalpurgisView.checkCollision(
						thisRect, anEnemy.getCollision())) {

					// 敵が死んだら
					if (anEnemy.damaged(m_ShotPower, aCollection)) {
						m_Player.m_ComboFrame = 0;
						if (m_Player.m_ComboFrame < Player.COMBOFRAME_MAX) {
							m_Player.m_PlayData.m_Combo++;
							m_Player.m_PlayData.m_MaxCombo = Math.max(
									m_Player.m_PlayData.m_MaxCombo, m_Player.m_PlayData.m_Combo);
							m_Player.m_PlayData.m_MaxCombo_InStage = Math.max(
									m_Player.m_PlayData.m_MaxCombo_InStage, m_Player.m_PlayData.m_Combo);
							// A combo notice appears at every multiple of 20, such as 20, 40 and
							// 60.
							if (m_Player.m_PlayData.m_Combo % 20 == 0) {
								aCollection.add(new ComboInfomation(m_Context, this, m_Player.m_PlayData.m_Combo));
							}
						}
					}
					// The bullet is removed after any hit, whether the enemy died or not.
					aCollection.remove(this);
				}
				break;
			default:
				break;
			}
		}



	}

	/**
	 * 自身のレンダリング結果を所定のcanvasへ描写します。<br/>
	 */
	@Override
	public void draw(Canvas aCanvas) {
		m_Animation.draw(aCanvas, (int)m_X, (int)m_Y, 0, 0);
	}

	@Override
	public int getLayer() {
		return WalpurgisView.LAYER_PLAYER_BULLET;
	}

	@Override
	public Kind getKind() {
		return IGameObject.Kind.PLAYER_BULLET;
	}

	@Override
	public void release() {
		m_Images = null;
		m_Animation = null;

		if (m_Sound != null) {
			m_Sound.release();
			m_Sound = null;
		}
	}

	@Override
	public Rectangle[] getCollision() {
		// For example, a bullet at (100, 200) gives a box from (84, 184) that is 32 wide and 32
		// high.
		return new Rectangle[]{new Rectangle((int)m_X - (WIDTH / 2), (int)m_Y - (HEIGHT/ 2), WIDTH, HEIGHT)};
	}


}
