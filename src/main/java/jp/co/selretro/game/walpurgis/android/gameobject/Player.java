/*
 * Player is the base for the player's ship. Each move call advances its counters, ends a combo
 * that has run out, places a bomb that was requested, and positions the ship from drag deltas in
 * PLAY mode or from recorded rows in REPLAY mode. It then adds a particle and resolves hits.
 * getPlayer chooses the subclass from the play data's kind and chooses the mode by whether that
 * data is a ReplayData. The sounds and animation are static and shared by every instance, and
 * release frees them. setReplayShootBomb writes or reads rows of [x, y, shot, bombed]; the bombed
 * value it stores is whatever the last move call left in m_Bombed.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.GlobalSettings;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.Bomb;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.Deadmark;
import jp.co.selretro.game.walpurgis.android.gameobject.player.Hunter;
import jp.co.selretro.game.walpurgis.android.gameobject.player.Miko;
import jp.co.selretro.game.walpurgis.android.gameobject.player.Witch;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;
import jp.co.selretro.game.walpurgis.model.PlayData;
import jp.co.selretro.game.walpurgis.model.ReplayData;

public class Player implements IGameObject {

	/**
	 * A bomb's lifetime in move calls. placeBomb sets m_BombFrame to 0, each move adds 1, and when
	 * it passes 20 it goes back to -1, so a bomb stays active for 21 moves.
	 */
	public static final int BOMBFRAME_MAX = 20;
	/**
	 * A combo survives until m_ComboFrame reaches this value. Each move adds 1 and a kill by a
	 * player bullet resets it to 0.
	 */
	public static final int COMBOFRAME_MAX = 20;

	public static enum PlayMode {
		PLAY, REPLAY;
	}

	protected static Animation m_Animation;
	protected static Drawable[] m_Images;

	/**
	 * These are shared by all players. The first constructor creates them and release frees them,
	 * so a later constructor creates them again.
	 */
	public static MediaPlayer m_Sound_Damage;
	public static MediaPlayer m_Sound_PowerUp;

	public static enum Kind {
		MIKO, HUNTER, WITCH;
	}


	// プレイ情報
	public PlayData m_PlayData;

	// 座標
	public int m_X;
	public int m_Y;

	// 最初のフレームでタッチ座標を初期化するためのフラグ
	protected boolean m_Once = true;

	// パワーアップの上限
	protected int PLAYDATA_POWERUP_MAX = 5;

	// フレーム
	public int m_ComboFrame;
	/**
	 * A value of -1 means no bomb is active. shootBomb queues a bomb only in that state, and
	 * isFinishBomb reports it.
	 */
	private int m_BombFrame = -1;
	/**
	 * shootBomb sets this flag. The next move consumes it, and the end of that same move clears
	 * it, so a request never carries over to a later frame.
	 */
	private boolean m_ReserveBomb;

	protected int m_Frame;
	public Context m_Context;

	protected PlayMode m_PlayMode;

	// 横方向の移動量（アニメーションの向きに使う）
	protected float m_DirectionX;

	/** 前回のタッチ座標 */
	public int m_PrevTouchX;
	public int m_PrevTouchY;

	/**
	 * This is 1 only on a move that placed a bomb. The PLAY branch of setReplayShootBomb records
	 * it as the fourth value of the replay row.
	 */
	protected int m_Bombed;


	@Override
	public IGameObject.Kind getKind() {
		return IGameObject.Kind.PLAYER;
	}

	@Override
	public void release() {
		// All of these fields are static, so this frees the shared images and sounds for every
		// Player, not just this one.
		m_Images = null;
		if (m_Sound_Damage != null) {
			m_Sound_Damage.release();
			m_Sound_Damage = null;
		}
		if (m_Sound_PowerUp != null) {
			m_Sound_PowerUp.release();
			m_Sound_PowerUp = null;
		}
		m_Animation = null;
	}

	@Override
	public Rectangle[] getCollision() {
		// The hit box is a tiny 2x2 box anchored at the ship's point, much smaller than the
		// sprite, so only near-exact contact counts as a hit.
		return new Rectangle[]{new Rectangle(m_X, m_Y, 2, 2)};
	}


	/**
	 * ボムを配置する
	 */
	protected void placeBomb(List<IGameObject> aCollection) {
		// Setting the frame to 0 makes isFinishBomb false and blocks shootBomb until the bomb
		// expires. The bomb stock is not checked here; the caller in move checks it first.
		m_BombFrame = 0;
		m_PlayData.m_Bomb--;
		m_PlayData.m_UseBomb_InStage ++;
		aCollection.add(new Bomb(m_Context, m_X, m_Y, BOMBFRAME_MAX));
	}



	protected Player(Context aContext, PlayData aPlayData, List<IGameObject> aCollection) {
		m_Context = aContext;
		m_PlayData = aPlayData;

		m_X = 160;
		m_Y = 240;

		// 音設定
		if (m_Sound_PowerUp == null) {
			m_Sound_PowerUp = MediaPlayer.create(aContext, R.raw.powerup);
			m_Sound_Damage = MediaPlayer.create(aContext, R.raw.player_damage);
		}

		// The indicator follows this player and removes itself once the player leaves the
		// collection.
		aCollection.add(new PlayerIndicator(aContext, this));

		// The counter starts at the maximum, so no combo is running at the start and the first
		// move finds a zero combo to discard.
		m_ComboFrame = COMBOFRAME_MAX;

		PlayerBullet.m_Images = null;
	}


	public static Player getPlayer(final Context aContext, final PlayData aPlayData,
			final List<IGameObject> collection) {
		Player result = null;

		switch (aPlayData.m_PlayerKind) {
		case MIKO:
			result = new Miko(aContext, aPlayData, collection);
			break;
		case HUNTER:
			result = new Hunter(aContext, aPlayData, collection);
			break;
		case WITCH:
			result = new Witch(aContext, aPlayData, collection);
			break;
		default:
			break;
		}

		// Only the type of the play data decides the mode; PlayerKind plays no part in it.
		if (aPlayData instanceof ReplayData) {
			result.m_PlayMode = PlayMode.REPLAY;
		} else {
			result.m_PlayMode = PlayMode.PLAY;
		}

		return result;
	}

	/**
	 *	ドラッグで移動（リプレイ時は記録データに従う）
	 */
	@Override
	public void move(boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection) {

		m_Frame++;
		m_ComboFrame++;
		if (m_MutekiFrame > 0) {
			m_MutekiFrame--;
		}

		// コンボ失敗
		if (m_ComboFrame >= COMBOFRAME_MAX) {
			if (m_PlayData.m_Combo != 0)
				aCollection.add(new ComboInfomation(m_Context, this, m_PlayData.m_Combo));
			m_PlayData.m_Combo = 0;
		}


		// On the first frame the previous touch is seeded with the current position, so the first
		// drag delta is zero and the ship does not jump from (0,0).
		if (m_Once) {
			m_Once = false;
			m_PrevTouchX = x;
			m_PrevTouchY = y;
		}

		// ボム
		m_Bombed = 0;
		// A queued bomb is placed only while bombs remain.
		if (m_ReserveBomb && m_PlayData.m_Bomb > 0) {
			placeBomb(aCollection);
			m_Bombed = 1;
		}

		if (m_BombFrame >= 0) {
			m_BombFrame++;
			if (m_BombFrame > BOMBFRAME_MAX) m_BombFrame = -1;
		}

		switch (m_PlayMode) {
		case PLAY:

			// タッチ位置にプレイヤーの現在位置をあわせる
			if (clicked) {
				m_PrevTouchX = x;
				m_PrevTouchY = y;
			}

			if (dragged) {
				final int prevX = m_X;
				// The touch delta is scaled by the move multiplier and cast to int, which
				// truncates toward zero. For example, a 3-pixel drag at multiplier 1.5 moves the
				// ship 4 pixels, not 4.5.
				m_X = (int) (m_X + (x - m_PrevTouchX) * GlobalSettings.getMoveMultipler());
				m_Y = (int) (m_Y + (y - m_PrevTouchY) * GlobalSettings.getMoveMultipler());

				m_DirectionX = m_X - prevX;

				m_PrevTouchX = x;
				m_PrevTouchY = y;

				// The tilt is half the movement while dragging and decays by a factor of 0.3 when
				// idle. For example, a 10-pixel move gives 5, which is variation 4; then idle
				// frames give 1.5, which is variation 3, then 0.45, which is still 3, then 0.135,
				// which is variation 0.
				m_DirectionX *= 0.5;
			} else {
				m_DirectionX *= 0.3;
			}

			// 画面から出て行かないようにする。
			if (m_X < 0) m_X = 0;
			if (m_Y < 0) m_Y = 0;
			if (m_X > WalpurgisView.SCREEN_WIDTH) m_X = WalpurgisView.SCREEN_WIDTH;
			if (m_Y > WalpurgisView.SCREEN_HEIGHT) m_Y = WalpurgisView.SCREEN_HEIGHT;
			break;
		case REPLAY:
			// Replay positions are read by the view's global frame number: frame 1 plays the
			// first record. Past the end of the record the player stays still.
			if (m_PlayData.m_Playdata.size() >= WalpurgisView.m_Frame) {

				final int prevX = m_X;
				// Each row is [x, y, shot, bombed], and row index WalpurgisView.m_Frame - 1
				// belongs to the current frame.
				m_X = m_PlayData.m_Playdata.get(WalpurgisView.m_Frame - 1)[0];
				m_Y = m_PlayData.m_Playdata.get(WalpurgisView.m_Frame - 1)[1];

				// 移動してなかったら真ん中を向く
				if (Math.abs(m_X - prevX) > 10) {
					m_DirectionX = m_X - prevX;
				} else {
					m_DirectionX *= 0.5;
				}
			}
			break;
		default:
			break;
		}

		// パーティクル発生
		if (m_Frame % 1 == 0) {
			aCollection.add(new Particle(this));
		}

		// あたり判定
		checkCollision(aCollection);

		m_ReserveBomb = false;

	}

	/** 無敵時間 */
	private int m_MutekiFrame;

	/**
	 * 他ゲームオブジェクトとの衝突を確認する <br/>
	 * 敵や敵弾に当たったら被弾、アイテムに当たったらパワーアップ
	 */
	protected void checkCollision(List<IGameObject> aCollection) {

		Rectangle[] thisRect = getCollision();

		for (IGameObject anObject : aCollection) {
			if (WalpurgisView.checkCollision(thisRect, anObject.getCollision())) {
				switch (anObject.getKind()) {
				case ENEMY:
				case BULLET:
					damaged(aCollection);
					break;
				case ITEM:
					aCollection.remove(anObject);
					anObject.getCollision();
					SoundSystem.start(m_Sound_PowerUp);
					m_PlayData.m_PowerUp = Math.min(PLAYDATA_POWERUP_MAX, m_PlayData.m_PowerUp + 1);
					PlayerBullet.m_Images = null;
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 被弾
	 */
	private void damaged(List<IGameObject> aCollection) {
		// For 50 frames after a hit, further hits are ignored, so several bullets landing on the
		// same frame cost only one life.
		if (m_MutekiFrame <= 0) {
			removeAllEnemyBullets(aCollection);
			aCollection.add(new Deadmark(m_Context, m_X, m_Y, 10));
			SoundSystem.start(m_Sound_Damage);
			PlayerBullet.m_Images = null;
			m_MutekiFrame = 50;
			m_PlayData.m_PlayerStock--;
			m_PlayData.m_Death_InStage++;
			// Each death halves the base difficulty; for example, 8.0 becomes 4.0.
			m_PlayData.m_BaseDifficulty /= 2.0F;
			m_PlayData.m_Combo = 0;
			m_PlayData.m_PowerUp = 0;
			// The game ends only when the stock drops below zero, so a stock of 0 still leaves the
			// last life in play.
			if (m_PlayData.m_PlayerStock < 0) {
				aCollection.remove(this);
				WalpurgisView.gameover();
			}
		}
	}

	/**
	 * 画面内の全ての敵弾を消す
	 */
	private void removeAllEnemyBullets(List<IGameObject> aCollection) {
		for (IGameObject aGameObject : aCollection) {
			if (aGameObject.getKind() == IGameObject.Kind.BULLET) {
				aCollection.remove(aGameObject);
			}
		}
	}

	private boolean m_BlinkSwitch;

	/**
	 * 自機を描写.
	 */
	@Override
	public void draw(Canvas aCanvas) {
		// This flag toggles on every draw, so during invulnerability the sprite is skipped on
		// every other draw and appears to blink.
		m_BlinkSwitch = !m_BlinkSwitch;
		if (m_MutekiFrame > 0 && m_BlinkSwitch) {
			// 無敵時間中に点滅する
		} else {
			final int variation = directionToVariation(m_DirectionX);
			// The animation frame cycles through the chosen variation's patterns using m_Frame
			// modulo the pattern count.
			m_Animation.draw(aCanvas, m_X, m_Y, variation, m_Frame % m_Animation.getPatternNum(variation));
		}
	}

	/**
	 * 移動方向を{@link Animation}用のvariationに変換する
	 */
	private static int directionToVariation(float aDirectionX) {
		// The mapping is: an absolute value under 0.2 gives 0, -4 to -0.2 gives 1, below -4 gives
		// 2, 0.2 to 4 gives 3, and above 4 gives 4.
		if (Math.abs(aDirectionX) < 0.2) {
			return 0;
		} else if (aDirectionX < 0) {
			if (aDirectionX >= -4) {
				return 1;
			} else {
				return 2;
			}
		} else {
			if (aDirectionX <= 4) {
				return 3;
			} else {
				return 4;
			}
		}
	}

	@Override
	public int getLayer() {
		return WalpurgisView.LAYER_PLAYER;
	}

	public void shootBomb() {
		// This only queues the bomb; the bomb is actually placed on the next move call.
		if (m_BombFrame == -1 && m_PlayData.m_Bomb > 0) {
			m_ReserveBomb = true;
		}
	}

	public boolean isFinishBomb() {
		return m_BombFrame == -1;
	}

	protected void setReplayShootBomb(List<IGameObject> aCollection) {
		switch (m_PlayMode) {
		case PLAY:
			int shot = 0;
			// 弾を発射
			if (m_Frame % 2 == 0) {
				PlayerBullet.shot(this, aCollection);
				shot = 1;
			}
			// Each call in PLAY mode appends exactly one row. REPLAY reads those rows back by
			// WalpurgisView.m_Frame.
			m_PlayData.m_Playdata.add(new int[]{
					m_X, m_Y, shot, m_Bombed});
			break;
		case REPLAY:
			if (m_PlayData.m_Playdata.size() >= WalpurgisView.m_Frame) {
				if (m_PlayData.m_Playdata.get(WalpurgisView.m_Frame - 1)[2] != 0)
					PlayerBullet.shot(this, aCollection);
				// In replay the bomb comes from the recorded flag and calls placeBomb directly,
				// without checking the remaining bomb count.
				if (m_PlayData.m_Playdata.get(WalpurgisView.m_Frame - 1)[3] != 0)
					placeBomb(aCollection);
			}
			break;
		default:
			break;
		}
	}

}
