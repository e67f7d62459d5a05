/*
 * A small enemy that flies one of four curving paths chosen by its variation, fires one two-way
 * shot unless it is near the player, and removes itself from the object list once it scrolls off
 * screen. Its sprite, damage flash and animation are static, filled by the first constructor and
 * shared by all instances until release empties them.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.enemy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.List;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.gameobject.Enemy;
import jp.co.selretro.game.walpurgis.android.gameobject.EnemyBullet;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class ZakoA extends Enemy{
	private final static int WIDTH = 16;
	private final static int HEIGHT = 24;
	private final static int GRAPHIC_WIDTH = 34;
	private final static int GRAPHIC_HEIGHT = 26;
	
	/**
	 * Null until the first ZakoA is constructed and again after release, which is what the
	 * constructor's null check on m_Images relies on.
	 */
	private static Animation m_Animation;
	private static Drawable[] m_Images;
	private static Drawable m_DamagedImage;
	
	private int m_Frame;
	private float m_XV;
	private float m_YV;
	
	private int m_Variation;
	private final static int VARIATION_RTOL = 0;
	private final static int VARIATION_LTOR = 1;
	private final static int VARIATION_DRTOU = 2;
	private final static int VARIATION_DLTOU = 3;
	
	public ZakoA(Context aContext,  int aVariation, int aX, int aY) {
		super(aContext);
		m_Variation = aVariation;
		m_X = aX;
		m_Y = aY;
		m_HitPoint = 2;
		m_Score = 100;
		/*** 画像データ生成 ***/
		if (m_Images == null){
			m_Images = new Drawable[1];
			m_Images[0] = aContext.getResources().getDrawable(R.drawable.zako_a);
			/*** やられた時の画像 ***/
			m_DamagedImage = makeDamagedImage(m_Images[0], GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
			/*** アニメーション生成 ***/
			m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
		}
		// Starting velocity: RTOL and LTOR fall at 10 per update and are bent sideways later in
		// move, while DRTOU and DLTOU slide sideways at 10 and are bent upward.
		switch(m_Variation){
			case VARIATION_RTOL:
				m_YV = 10;
				m_XV = 0;
				break;
			case VARIATION_LTOR:
				m_YV = 10;
				m_XV = 0;
				break;
			case VARIATION_DRTOU:
				m_YV = 0;
				m_XV = -10;
				break;
			case VARIATION_DLTOU:
				m_YV = 0;
				m_XV = 10;
				break;
		}
	}
	
	public void move(boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection)
	{
		super.move(clicked, dragged, x, y, aCollection);
		m_Frame++;
		/*** 移動 ***/
		m_X += m_XV;
		m_Y += m_YV;
		// The position has already moved, so each velocity change shows from the next update on;
		// for RTOL the steps are (0, 10), then (-1, 10), then (-2, 10), bending left at a steady
		// fall.
		switch(m_Variation){
			case VARIATION_RTOL:
				m_XV -= 1;
				break;
			case VARIATION_LTOR:
				m_XV += 1;
				break;
			case VARIATION_DRTOU:
				m_YV -= 1;
				break;
			case VARIATION_DLTOU:
				m_YV -= 1;
				break;
		}
		makeWonderingBullet(aCollection);
		/*** 弾を出す ***/
		if (m_Frame == 20 &&
			isNearPlayer() == false){
			EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, 2, (float)Math.PI * 0.25f);
		}
		/*** 画面外判定 ***/
		if (WalpurgisView.checkScrollOut((int)m_X, (int)m_Y, WIDTH, HEIGHT) == true){
			/*** 自殺 ***/
			aCollection.remove(this);
		}
	}
	
	public void draw(Canvas aGraphics) {
		if(m_IsDamaged){
			// The flash is centred by subtracting half the graphic size, 17 and 13, and clearing
			// m_IsDamaged makes it show for a single drawn frame.
			aGraphics.drawBitmap(((BitmapDrawable)m_DamagedImage).getBitmap(), (int)m_X - GRAPHIC_WIDTH / 2, (int)m_Y - GRAPHIC_HEIGHT / 2, new Paint());
			m_IsDamaged = false;
		}
		else{
			m_Animation.draw(aGraphics, (int)m_X, (int)m_Y, 0, m_Frame % m_Animation.getPatternNum(0));
		}
	}
	
	public void release(){
		super.release();
		// Clears the statics for every instance at once, so a new constructor call must reload
		// them before any ZakoA draws again.
		m_Images = null;
		m_Animation = null;
		m_DamagedImage = null;
	}
	
	public Rectangle[] getCollision(){
		// The hit box is 16 by 24 centred on the position, narrower than the 34 by 26 graphic.
		return new Rectangle[] {
				new Rectangle((int)m_X - WIDTH / 2, (int)m_Y - HEIGHT / 2, WIDTH, HEIGHT)
			};
	}
}
