/*
 * Runs one game stage as an Android View. The constructor resets the per-stage counters, seeds the
 * shared random generator, creates the player and runs the commands for frame 0. Each move() call
 * reads the latest touch stored by onTouchEvent, handles the bomb button, raises difficulty,
 * advances the frame, runs that frame's stage commands and moves every game object. draw() paints
 * the objects layer by layer into a 320-pixel square field, then draws the side UI panel beside
 * it. Static fields are shared with the static methods gameover(), setNextFrame() and
 * intoResult(), which switch move() into a game-over countdown or make it return a ResultView.
 */
package jp.co.selretro.game.walpurgis.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import jp.co.selretro.game.Button;
import jp.co.selretro.game.IGame;
import jp.co.selretro.game.OriginalRandom;
import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.Execute;
import jp.co.selretro.game.walpurgis.IGameObjectCollection;
import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.GlobalSettings;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.gameobject.Player;
import jp.co.selretro.game.walpurgis.model.PlayData;
import jp.co.selretro.game.walpurgis.model.StageModel;
import jp.co.selretro.game.walpurgis.model.command.ICommand;

public class WalpurgisView extends View implements IGame {

	/**
	 * The field is drawn at x 160 or 0 and the UI panel at x 0 or 320, depending on
	 * GlobalSettings.getSide().
	 */
	public static final int SCREEN_WIDTH = 320;

	/** 画面の高さ */
	public static final int SCREEN_HEIGHT = 320;

	/** 情報レイヤ */
	public static final int LAYER_INFOMATION = 0;

	/** 弾レイヤ */
	public static final int LAYER_BULLET = 1;

	/**　前景レイヤ */
	public static final int LAYER_FOREGROUND = 2;

	/** 地上敵レイヤ */
	public static final int LAYER_ENEMY_GROUND = 3;

	/** 敵レイヤ */
	public static final int LAYER_ENEMY = 4;

	/** 自機レイヤ */
	public static final int LAYER_PLAYER = 5;

	/** 自機弾エレイヤ */
	public static final int LAYER_PLAYER_BULLET = 6;

	/** エフェクトレイヤ */
	public static final int LAYER_EFFECT = 7;

	/** 背景レイヤ1 */
	public static final int LAYER_BACKGROUND1 = 8;

	/** 背景レイヤ2 */
	public static final int LAYER_BACKGROUND2 = 9;

	/** フェードレイヤ */
	public static final int LAYER_FADE = 10;

	/** 背景色を変えるレイヤ */
	public static final int LAYER_BGSCREEN = 11;

	/** 非描画レイヤ */
	public static final int LAYER_NO_DRAW = -1;

	/** プレイヤー */
	public static Player m_Player;

	/** プレイ情報 */
	public static PlayData m_PlayData;

	/** オリジナルランダム生成器 */
	public static OriginalRandom m_Random;

	/** フレーム数 */
	public static int m_Frame;

	/** instance of MediaPlayer */
	public static MediaPlayer m_Sound_BGM;

	/** フレーム */
	public static int m_AppearFrame;

	/** 次フレーム */
	public static int m_NextAppearFrame;

	/** ゲームオーバーか? */
	public static boolean m_IsGameOver;

	/** ハイスコア */
	public static long m_HiScore;

	/** コンテキスト */
	public static Context m_Context;

	/** 状態 */
	private static View m_NextState;

	/** ゲームオーバー時の音 */
	private static MediaPlayer m_Sound_GameOver;

	/** ゲームオブジェクト一覧 */
	private IGameObjectCollection m_GameObjects;

	/** ステージモデル */
	private StageModel m_StageModel;

	/** ボタンボム */
	private Button m_Button_Bomb;

	/** 画像：ゲームオーバ */
	private Drawable m_Image_GameOver;

	/**
	 * A single sprite sheet that holds the digit cells.
	 */
	private Drawable[] m_Image_Numbers;
	/**
	 * drawNumbers picks the frame whose index equals the digit, so rows 0 to 9 of the table are
	 * digit cells, 14 pixels apart.
	 */
	private Animation m_Animation_Number;

	/**
	 * Touch state is written by onTouchEvent and read by move(); m_Clicked is a one-shot flag that
	 * move() clears, and m_Dragged stays true while the finger is down.
	 */
	private boolean m_Clicked;
	private boolean m_Dragged;
	private int m_X;
	private int m_Y;

	/** ポーズ中か? */
	private boolean m_IsPause;

	/** プレイヤー種別ごとのUI背景画像(右パネル画像) */
	private static final int[] m_Filename_UI = new int[] {
		R.drawable.ui_bg_01,
		R.drawable.ui_bg_02,
		R.drawable.ui_bg_03 };

	/** プレイヤー種別ごとのボムボタン画像 */
	private static final int[] m_Filename_BombButton = new int[] {
		R.drawable.bomb_cha01,
		R.drawable.bomb_cha02,
		R.drawable.bomb_cha03 };

	/**
	 * The right-panel image for the current player kind.
	 */
	private Drawable m_Image_UI;

	public WalpurgisView(Context aContext, StageModel aStageModel, PlayData aPlayData) {
		super(aContext);

		// 情報を設定。
		m_Context = aContext;
		m_StageModel = aStageModel;
		m_PlayData = aPlayData;
		// Per-stage statistics start at zero for every new stage view, while the rest of PlayData
		// carries over.
		m_PlayData.m_MaxCombo_InStage = 0;
		m_PlayData.m_UseBomb_InStage = 0;
		m_PlayData.m_Death_InStage = 0;

		m_NextState = null;

		// Each new stage view replaces the static generator with one seeded from the play data.
		m_Random = new OriginalRandom(m_PlayData.m_RandomSeed);
		m_GameObjects = new IGameObjectCollection();

		// The player goes into the collection before any frame-0 commands run against it.
		m_Player = Player.getPlayer(aContext, aPlayData, m_GameObjects);
		m_GameObjects.add(m_Player);

		// ゲームオーバ時の画像を設定。
		m_Image_GameOver = aContext.getResources().getDrawable(R.drawable.gameover);

		// 数画像を設定。
		m_Image_Numbers = new Drawable[] {
				aContext.getResources().getDrawable(R.drawable.result_combo_number) };

		m_Sound_GameOver = MediaPlayer.create(aContext, R.raw.walpover1);

		Rectangle aSrc = new Rectangle(14, 43, 134, 70);
		// getPlayerKindToIndex gives the index into both per-kind image arrays.
		Drawable aImage = aContext.getResources().getDrawable(m_Filename_BombButton[getPlayerKindToIndex(aPlayData.m_PlayerKind)]);
		m_Button_Bomb = new Button(aSrc, 14, 42, aImage, true);

		// 背景(UI)。
		m_Image_UI = aContext.getResources().getDrawable(m_Filename_UI[getPlayerKindToIndex(aPlayData.m_PlayerKind)]);

		m_IsGameOver = false;

		// 数アニメーションを設定。
		int[][][] aArray = {{
			{ 0, 0, 0, 14, 22 },
			{ 0, 14, 0, 14, 22 },
			{ 0, 28, 0, 14, 22 },
			{ 0, 42, 0, 14, 22 },
			{ 0, 56, 0, 14, 22 },
			{ 0, 70, 0, 14, 22 },
			{ 0, 84, 0, 14, 22 },
			{ 0, 98, 0, 14, 22 },
			{ 0, 112, 0, 14, 22 },
			{ 0, 126, 0, 14, 22 },
			{ 0, 140, 0, 14, 22 },
			{ 0, 153, 0, 85, 22 }
		}};
		m_Animation_Number = new Animation(m_Image_Numbers, aArray);

		m_AppearFrame = 0;
		m_Frame = 0;

		// 最初のフレームのコマンドを実行します。
		ICommand[] aCurrentFrame = m_StageModel.getFrame(m_AppearFrame);
		// Frame 0 is run here, so the first move() call begins at frame 1.
		for (ICommand aCommand : aCurrentFrame) {
			aCommand.execute(m_Context, m_GameObjects);
		}

		m_NextAppearFrame = m_AppearFrame + 1;

		m_NextState = null;
	}

	@Override
	public View move() {

		// The tap is consumed here, so each tap affects only one frame.
		boolean isTouched = m_Clicked;
		m_Clicked = false;

		boolean isDragged = m_Dragged;
		int x = m_X;
		int y = m_Y;

		// While paused, frames are skipped until a tap arrives; the resuming tap is still passed
		// on this frame to the bomb button and the objects.
		if (m_IsPause) {
			if (isTouched) {
				// ポーズが解除されました。
				m_IsPause = false;
			}
			else {
				// ポーズ中です。
				return this;
			}
		}

		// draw() shifts the canvas up by half the missing height, so the touch y is shifted down
		// by the same amount; a 280-pixel-high view adds 20.
		int selfHeight = getHeight();
		if (selfHeight < SCREEN_HEIGHT) {
			y += (SCREEN_HEIGHT - selfHeight) / 2;
		}

		// A ResultView queued by intoResult() is returned in place of running the frame.
		if (m_NextState != null) {
			return m_NextState;
		}
		if (!m_IsGameOver) {
			// Converts the touch x into UI-panel coordinates: with the panel at 320, a touch at
			// 350 becomes 30; with side 1 the panel sits at 0 and x is unchanged.
			int aX = (GlobalSettings.getSide() == 1 ? 0 : -SCREEN_WIDTH) + x;
			m_Button_Bomb.move(isTouched, isDragged, aX, y);
			// A click fires a bomb; while the button stays On, it is switched Off once the player
			// reports that the bomb has finished.
			if (m_Button_Bomb.isClicked()) {
				m_Player.shootBomb();
			} else if (m_Button_Bomb.getState() == Button.State.On) {
				if (m_Player.isFinishBomb()) {
					m_Button_Bomb.setState(Button.State.Off);
				}
			}

			// Difficultyを計算します。
			// ステージ内のDifficultyに乗ずる値たち
			m_PlayData.m_Difficulty = m_PlayData.m_BaseDifficulty + m_PlayData.m_Combo / 1000.0f;

			// ステージ全体のDifficultyに乗ずる値の変化
			m_PlayData.m_BaseDifficulty += 0.0001f;

			// フレーム進行。
			m_AppearFrame = m_NextAppearFrame;
			m_NextAppearFrame++;
			m_Frame++;

			// 現在フレームのコマンドを実行します。
			ICommand[] aCurrentFrame = m_StageModel.getFrame(m_AppearFrame);

			for (ICommand aCommand : aCurrentFrame) {
				aCommand.execute(m_Context, m_GameObjects);
			}

			// Holds the same lock as draw(), so objects are never drawn while they are being
			// moved.
			synchronized (this) {
				m_GameObjects.beginSync();

				// Sound handling is bracketed around the object moves for this frame.
				SoundSystem.framestart();

				for (IGameObject aGameObject : m_GameObjects) {
					aGameObject.move(isTouched, isDragged, x, y, m_GameObjects);
				}

				SoundSystem.frameend();

				m_GameObjects.endSync();

			}
		} else {

			// During game over, m_AppearFrame is reused as a countdown that gameover() reset to 0.
			m_AppearFrame++;

			// A tap after frame 20, or frame 101 with no tap, ends the game. It releases both
			// sounds and all objects, stores the high score and finishes the activity.
			if ((m_AppearFrame > 20 && isTouched) || m_AppearFrame > 100) {
				if (m_Sound_BGM != null) {
					m_Sound_BGM.release();
				}
				m_Sound_BGM = null;
				m_Sound_GameOver.release();
				m_Sound_GameOver = null;
				m_Player = null;
				synchronized (this) {
					m_GameObjects.release();
					m_GameObjects.clear();
				}
				GlobalSettings.storeHighestScore(m_PlayData.m_Score, m_PlayData.m_PlayerKind);
				((Execute) m_Context).finishActivity();
				return this;
			}
		}
		return this;
	}

	@Override
	public void draw(Canvas aCanvas) {

		synchronized (this) {
			// The field is centred vertically when the view is shorter than 320, matching the
			// touch correction in move().
			int selfHeight = getHeight();
			if (selfHeight < SCREEN_HEIGHT) {
				aCanvas.translate(0, -(SCREEN_HEIGHT - selfHeight) / 2);
			}

			aCanvas.save();

			// With side 1 the field starts at x 160; otherwise it starts at 0.
			int aX = (GlobalSettings.getSide() == 1 ? 160 : 0);
			aCanvas.translate(aX, 0);

			// Clipping keeps objects that are partly off the field from spilling onto the UI
			// panel.
			aCanvas.clipRect(new Rect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT));

			// ゲーム画面部をレイヤ順に描画します。
			// どれだけあるのか知らないので、forで回します。
			// なければok。
			for (int layerIndex : new int[] { LAYER_BACKGROUND1, LAYER_BACKGROUND2, LAYER_BGSCREEN,
										LAYER_ENEMY_GROUND, LAYER_EFFECT, LAYER_PLAYER_BULLET,
										LAYER_PLAYER, LAYER_ENEMY, LAYER_INFOMATION, LAYER_BULLET, LAYER_FADE } ) {

				// 取り出したゲームオブジェクトについて、
				for (IGameObject gameObject : m_GameObjects) {
					// 指定されたレイヤが一致していれば、
					if (gameObject.getLayer() == layerIndex) {
						// 描画します。
						gameObject.draw(aCanvas);
					}
				}
			}

			Paint aPaint = new Paint();
			// ゲームオーバ表示。
			if (m_IsGameOver) {
				// The game-over banner is drawn inside the field, 100 pixels down.
				aCanvas.drawBitmap(((BitmapDrawable) m_Image_GameOver).getBitmap(), 0, 100, aPaint);
			}

			aCanvas.restore();


			// 背景を描画します（UI部）。
			aCanvas.save();

			// The panel goes on the opposite side from the field.
			aX = (GlobalSettings.getSide() == 1 ? 0 : SCREEN_WIDTH);
			aCanvas.translate(aX, 0);

			aCanvas.drawBitmap(((BitmapDrawable) m_Image_UI).getBitmap(), 0, 0, aPaint);

			m_Button_Bomb.draw(aCanvas);

			// The numbers are right-aligned: x 148 holds the last digit, and each earlier digit is
			// drawn 14 pixels further left.
			drawNumbers(aCanvas, 133 + 15, 133, m_PlayData.m_Score);
			drawNumbers(aCanvas, 133 + 15, 156, m_PlayData.m_PlayerStock);
			drawNumbers(aCanvas, 133 + 15, 180, m_PlayData.m_Bomb);

			aCanvas.restore();

			// ポーズ中か。
			if (m_IsPause) {
				Paint aPaint1 = new Paint();
				aPaint1.setColor(Color.WHITE);
				aPaint1.setTextSize(20);
				// Drawn after both restores, so the text uses the view's own coordinates rather
				// than the field's.
				aCanvas.drawText("Paused: To continue to tap", 0, SCREEN_HEIGHT / 2, aPaint1);
			}
		}

	}

	@Override
	public void setScreenWidth(int aWidth, int aHeight) {
	}

	@Override
	public void onStart() {
	}

	/**
	 * Stops the sounds and sets the pause flag, so move() waits for a tap.
	 */
	@Override
	public void onPause() {
		if (m_Sound_BGM != null) {
			if (m_Sound_BGM.isPlaying()) {
				m_Sound_BGM.stop();
			}
		}
		if (m_Sound_GameOver != null) {
			m_Sound_GameOver.stop();
		}
		m_IsPause = true;
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
		// ゲームオーバー中はBGMを再生しません。
		if (!m_IsGameOver && m_Sound_BGM != null) {
			// The BGM restarts only outside game over.
			SoundSystem.loop(m_Sound_BGM, -1);
		}
	}

	@Override
	public void onStop() {
	}

	@Override
	public void destroy() {
		if (m_Sound_BGM != null) {
			m_Sound_BGM.stop();
		}
	}

	/**
	 * 指定したフレームに移ります。
	 * @param aFrame
	 */
	public static void setNextFrame(int aFrame) {
		// Takes effect at the next frame advance in move(), which copies this value into
		// m_AppearFrame.
		m_NextAppearFrame = aFrame;
	}

	/**
	 * ゲームオーバー
	 */
	public static void gameover() {
		// Resetting m_AppearFrame starts the game-over countdown that move() checks.
		m_IsGameOver = true;
		m_AppearFrame = 0;
		if (m_HiScore < m_PlayData.m_Score) {
			m_HiScore = m_PlayData.m_Score;
		}
		m_Sound_BGM.stop();

		SoundSystem.start(m_Sound_GameOver);
	}

	/**
	 * リザルトに遷移します。
	 */
	public static void intoResult() {
		// Releases both sounds; the ResultView set below is returned by the next move() call.
		m_Sound_BGM.stop();
		m_Sound_BGM.release();
		m_Sound_BGM = null;
		m_Sound_GameOver.release();
		m_Sound_GameOver = null;

		// 次の状態にリザルト画面を指定
		m_NextState = new ResultView(m_Context, m_PlayData);
	}

	/**
	 * 矩形同士が衝突しているかを確認します。
	 * @param dist 対象１の矩形群
	 * @param src 対象２の矩形群
	 * @return
	 */
	public static boolean checkCollision(Rectangle[] dist, Rectangle[] src) {

		// A null group gives false, and so does an empty one, since the loops never run.
		if (dist == null || src == null) {
			return false;
		}

		for (Rectangle collision1 : dist) {
			for (Rectangle collision2 : src) {
				if (collision1.intersects(collision2)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 指定された矩形が画面の外に出ているかを確認します。
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @return
	 */
	public static boolean checkScrollOut(int x, int y, int w, int h) {
		// A rectangle counts as out only once it is more than its own size past an edge; with w
		// 16, that means x < -16 or x > 336.
		return x < 0 - w || y < 0 - h || x > w + SCREEN_WIDTH || y > h + SCREEN_HEIGHT;
	}

	/**
	 * プレイヤー種別を、表示画像に使うインデックスとして、返します。
	 * @param aKind プレイヤー種別
	 * @return インデックス
	 */
	public static int getPlayerKindToIndex(Player.Kind aKind) {
		// MIKO and any other kind share index 0.
		switch (aKind) {
		case WITCH:
			return 2;
		case HUNTER:
			return 1;
		case MIKO:
		default:
			return 0;
		}
	}

	/**
	 * 数を描画します。
	 * @param aCanvas 描画対象Canvas
	 * @param aX 描画位置Ｘ
	 * @param aY 描画位置Ｙ
	 * @param aNumber 表示すべき数
	 */
	private void drawNumbers(Canvas aCanvas, int aX, int aY, long aNumber) {
		// Negative values draw nothing; zero still draws one "0" because the loop body runs before
		// the test.
		if (aNumber < 0) {
			return;
		}

		int width = 14;
		do {
			// For 305 the code draws 5 at x, 0 at x-14 and 3 at x-28.
			m_Animation_Number.draw(aCanvas, aX, aY, 0, (int)(aNumber % 10));
			aNumber /= 10;
			aX -= width;
		} while (aNumber > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The coordinates are truncated to whole pixels.
		Point aPoint = new Point((int) event.getX(), (int) event.getY());
		// タッチ時点の座標
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 更新
			m_X = aPoint.x;
			m_Y = aPoint.y;
			// A down event sets both flags; up clears only m_Dragged, so a quick tap still reaches
			// move() through m_Clicked.
			m_Clicked = true;
			m_Dragged = true;
			break;
		case MotionEvent.ACTION_UP:
			// 更新
			m_X = aPoint.x;
			m_Y = aPoint.y;
			m_Dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// 更新
			m_X = aPoint.x;
			m_Y = aPoint.y;
			break;
		// Outside and cancel events end the drag but keep the last coordinates.
		case MotionEvent.ACTION_OUTSIDE:
			m_Dragged = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			m_Dragged = false;
			break;
		}
		// Consuming every event keeps the view receiving the move and up events that follow a
		// down.
		return true;
	}


}
