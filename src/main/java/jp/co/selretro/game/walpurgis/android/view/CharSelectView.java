/*
 * Runs the character selection screen as a frame-driven view. onTouchEvent records the latest
 * touch point and press and drag flags, and move(), called once per frame, feeds them to three
 * selection buttons and a start button. draw() then paints the background, the buttons and a
 * looping sprite for the current choice. The choice lives in m_Selected, which is -1 until a
 * selection button is clicked and then 0, 1 or 2, matching KIND_MIKO, KIND_HUNTER and KIND_WITCH.
 * Background music is looped on resume, stopped on pause, and released when start is pressed or in
 * destroy, whichever comes first.
 */
package jp.co.selretro.game.walpurgis.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import jp.co.selretro.game.Button;
import jp.co.selretro.game.IGame;
import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.CharSelect;
import jp.co.selretro.game.walpurgis.Loading;
import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.android.gameobject.Player;
import jp.co.selretro.game.walpurgis.android.gameobject.player.Hunter;
import jp.co.selretro.game.walpurgis.android.gameobject.player.Miko;
import jp.co.selretro.game.walpurgis.android.gameobject.player.Witch;
import jp.co.selretro.game.walpurgis.model.PlayData;

public class CharSelectView extends View implements IGame {

	/**
	 * Shared indexes into m_BGs, m_Chars and m_CharsAnimation, and the values m_Selected takes;
	 * the order of the selection buttons in the constructor must match them.
	 */
	private static final int KIND_MIKO = 0;
	private static final int KIND_HUNTER = 1;
	private static final int KIND_WITCH = 2;

	private Context m_Context;
	private MediaPlayer m_Sound_BGM;

	/**
	 * Latest touch point in view coordinates, written by onTouchEvent and read by move on the next
	 * frame.
	 */
	private int m_X, m_Y;
	private int m_W, m_H;
	/**
	 * m_Clicked is set on press and cleared by move after one frame reads it, so a press counts
	 * once; m_Dragged stays true from press until release, cancel or outside.
	 */
	private boolean m_Clicked, m_Dragged;

	private Button[] m_Button_Select;
	private Button m_Button_Start;

	/**
	 * While this is -1, draw shows the first background and no character, and move ignores the
	 * start button.
	 */
	private int m_Selected = -1;

	private Drawable[] m_BGs = new Drawable[3];

	private Drawable[] m_Chars = new Drawable[3];
	private Animation[] m_CharsAnimation = new Animation[3];

	private int m_Frame;

	public CharSelectView(Context aContext) {
		super(aContext);

		m_Context = aContext;
		m_Sound_BGM = MediaPlayer.create(aContext, R.raw.walpselect31);

		m_BGs[0] = aContext.getResources().getDrawable(R.drawable.cha_sel_bg01);
		m_BGs[1] = aContext.getResources().getDrawable(R.drawable.cha_sel_bg02);
		m_BGs[2] = aContext.getResources().getDrawable(R.drawable.cha_sel_bg03);

		m_Chars = new Drawable[] {
					aContext.getResources().getDrawable(Miko.FILENAMES[0]),
					aContext.getResources().getDrawable(Hunter.FILENAMES[0]),
					aContext.getResources().getDrawable(Witch.FILENAMES[0])
				};
		//キャラ画像表示クラス
		m_CharsAnimation = new Animation[] {
					new Animation(m_Chars[0], Miko.GRAPHIC_WIDTH, Miko.GRAPHIC_HEIGHT),
					new Animation(m_Chars[1], Hunter.GRAPHIC_WIDTH, Hunter.GRAPHIC_HEIGHT),
					new Animation(m_Chars[2], Witch.GRAPHIC_WIDTH, Witch.GRAPHIC_HEIGHT)
				};

		// Three selection buttons at x 30, each 134 by 70, stacked 73 pixels apart at y 60, 133
		// and 206; clicking button i sets m_Selected to i.
		m_Button_Select = new Button[] {
				new Button(new Rectangle(30, 60, 134, 70), 30, 60,
						m_Context.getResources().getDrawable(R.drawable.cha_sel_01), true),
				new Button(new Rectangle(30, 133, 134, 70), 30, 133,
						m_Context.getResources().getDrawable(R.drawable.cha_sel_02), true),
				new Button(new Rectangle(30, 206, 134, 70), 30, 206,
						m_Context.getResources().getDrawable(R.drawable.cha_sel_03), true)
			};
		m_Button_Start = new Button(new Rectangle(330, 215, 134, 70), 330, 215,
				m_Context.getResources().getDrawable(R.drawable.cha_sel_start), false);
	}

	//移動設定
	@Override
	public View move() {
		boolean aClicked = m_Clicked;
		m_Clicked = false;
		boolean aDragged = m_Dragged;
		int anX = m_X;
		int anY = m_Y;

		int aHeight = getHeight();
		// The layout assumes a 320-pixel-high view, and draw shifts the canvas up by half the
		// shortfall, so the touch Y is moved down by the same amount; in a 280-pixel view the
		// offset is 20, so a touch at y 40 is tested as y 60, the top of the first button.
		if (aHeight < 320) anY += (320 - aHeight) / 2;

		m_Frame++;

		if (this.m_Button_Select != null) {
			for (int i = 0; i < m_Button_Select.length; i++) {
				m_Button_Select[i].move(aClicked, aDragged, anX, anY);

				if (m_Button_Select[i].isClicked()) {//クリックされたら
					m_Selected = i;

					//他のボタンの状態を同期
					for (int j = 0; j < m_Button_Select.length; j++) {
						// Every other selection button is forced Off, so only the clicked one
						// stays shown as chosen.
						if (i != j) m_Button_Select[j].setState(Button.State.Off);
					}
				}
			}

			m_Button_Start.move(aClicked, aDragged, anX, anY);

			//BGMを止めてActivity遷移
			if (m_Button_Start.isClicked() && m_Selected >= 0) {
				// The music is released and nulled before the switch, so later destroy and onPause
				// calls skip it.
				m_Sound_BGM.stop();
				m_Sound_BGM.release();
				m_Sound_BGM = null;

				((CharSelect)m_Context).switchActivity(Loading.class);
			}
		}

		return(this);
	}

	//画面描画
	@Override
	public void draw(Canvas aCanvas) {
		int aHeight = getHeight();
		// Same half-shortfall offset as in move, applied upward, so the 320-high layout stays
		// centred vertically.
		if (aHeight < 320) aCanvas.translate(0F, 0 - (320 - aHeight) / 2);

		// The default branch also covers -1, before any selection.
		switch (m_Selected) {
			case KIND_HUNTER:
				aCanvas.drawBitmap(((BitmapDrawable)m_BGs[1]).getBitmap(), 0, 0, new Paint());
				break;

			case KIND_WITCH:
				aCanvas.drawBitmap(((BitmapDrawable)m_BGs[2]).getBitmap(), 0, 0, new Paint());
				break;

			case KIND_MIKO:
			default:
				aCanvas.drawBitmap(((BitmapDrawable)m_BGs[0]).getBitmap(), 0, 0, new Paint());
				break;
		}

		for (Button aButton : m_Button_Select) aButton.draw(aCanvas);
		m_Button_Start.draw(aCanvas);

		// The pattern index cycles through the first row of the chosen sprite, one pattern per
		// move call; for -1 no case matches and no character is drawn.
		switch (m_Selected) {
			case KIND_HUNTER:
				m_CharsAnimation[KIND_HUNTER].draw(aCanvas, 365, 130,
						0, m_Frame % m_CharsAnimation[KIND_HUNTER].getPatternNum(0));
				break;

			case KIND_WITCH:
				m_CharsAnimation[KIND_WITCH].draw(aCanvas, 365, 130,
						0, m_Frame % m_CharsAnimation[KIND_WITCH].getPatternNum(0));
				break;

			case KIND_MIKO:
				m_CharsAnimation[KIND_MIKO].draw(aCanvas, 365, 130,
						0, m_Frame % m_CharsAnimation[KIND_MIKO].getPatternNum(0));
				break;
		}
	}

	//画面サイズ設定
	@Override
	public void setScreenWidth(int aWidth, int aHeight) {
		m_W = aWidth;
		m_H = aHeight;
	}

	@Override
	public void destroy() {
		if (null != m_Sound_BGM) {
			m_Sound_BGM.stop();
			m_Sound_BGM.release();
			m_Sound_BGM = null;
		}
	}

	//PlayData生成
	public PlayData getPlayData() {
		// Order matches the KIND_ constants; callable only after a selection, since an index of -1
		// would be out of range.
		Player.Kind[] someKinds = new Player.Kind[] { Player.Kind.MIKO, Player.Kind.HUNTER, Player.Kind.WITCH };
		return(new PlayData(someKinds[m_Selected]));
	}

	@Override
	public void onPause() {
		if (null != m_Sound_BGM) {
			m_Sound_BGM.stop();
		}
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
		SoundSystem.loop(m_Sound_BGM, -1);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent aMotionEvent) {
		Point aPoint = new Point((int)aMotionEvent.getX(), (int)aMotionEvent.getY());

		// Events only update the shared fields, which move consumes on its next frame; release
		// leaves m_Clicked set, so a quick tap still registers.
		switch (aMotionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				m_X = aPoint.x;
				m_Y = aPoint.y;
				m_Clicked = true;
				m_Dragged = true;
				break;

			case MotionEvent.ACTION_MOVE:
				m_X = aPoint.x;
				m_Y = aPoint.y;
				break;

			case MotionEvent.ACTION_UP:
				m_X = aPoint.x;
				m_Y = aPoint.y;
				m_Dragged = false;
				break;

			case MotionEvent.ACTION_OUTSIDE:
				m_Dragged = false;
				break;

			case MotionEvent.ACTION_CANCEL:
				m_Dragged = false;
				break;

			default:
				break;
		}

		// Returning true claims the gesture, so the later MOVE and UP events keep arriving.
		return(true);
	}
}
