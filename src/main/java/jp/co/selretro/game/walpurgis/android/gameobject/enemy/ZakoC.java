/*
 * An enemy with two hit points worth 100 whose update steps its position by its velocity fields,
 * calls makeWonderingBullet and drops itself from the collection once it scrolls off screen. Its
 * sprite, damage flash and animation are static fields that the first constructor fills and
 * release empties, so every instance shares one copy. Drawing shows the flash for one frame after
 * a hit and the looping animation otherwise.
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
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class ZakoC extends Enemy{
	private final static int WIDTH = 64;
	private final static int HEIGHT = 64;
	private final static int GRAPHIC_WIDTH = 32;
	private final static int GRAPHIC_HEIGHT = 25;
	
	/**
	 * Null until the first ZakoC is built and again after release; the constructor checks m_Images
	 * to decide whether to reload.
	 */
	private static Animation m_Animation;
	private static Drawable[] m_Images;
	private static Drawable m_DamagedImage;
	
	/**
	 * Counts calls to move and picks the animation pattern in draw.
	 */
	private int m_Frame;
	private float m_XV;
	private float m_YV;
	
	private int m_Variation;
	
	public ZakoC(Context aContext,  int aVariation, int aX, int aY) {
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
	}
	
	public void move(boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection)
	{
		// super.move runs before this step's frame count and movement.
		super.move(clicked, dragged, x, y, aCollection);
		m_Frame++;
		/*** 移動 ***/
		m_X += m_XV;
		m_Y += m_YV;
		makeWonderingBullet(aCollection);
		/*** 画面外判定 ***/
		if (WalpurgisView.checkScrollOut((int)m_X, (int)m_Y, WIDTH, HEIGHT) == true){
			/*** 自殺 ***/
			aCollection.remove(this);
		}
	}
	
	public void draw(Canvas aGraphics) {
		if(m_IsDamaged){
			// Centred by subtracting half the graphic size, 16 and 12 with integer division;
			// clearing m_IsDamaged shows the flash for one drawn frame only.
			aGraphics.drawBitmap(((BitmapDrawable)m_DamagedImage).getBitmap(), (int)m_X - GRAPHIC_WIDTH / 2, (int)m_Y - GRAPHIC_HEIGHT / 2, new Paint());
			m_IsDamaged = false;
		}
		else{
			m_Animation.draw(aGraphics, (int)m_X, (int)m_Y, 0, m_Frame % m_Animation.getPatternNum(0));
		}
	}
	
	public void release(){
		// Empties the statics for every instance, so a new constructor call must reload them
		// before draw runs again.
		super.release();
		m_Images = null;
		m_DamagedImage = null;
		m_Animation = null;
	}
	
	public Rectangle[] getCollision(){
		// A 64 by 64 box centred on the position; at (100, 50) its origin is (68, 18).
		return new Rectangle[] {
				new Rectangle((int)m_X - WIDTH / 2, (int)m_Y - HEIGHT / 2, WIDTH, HEIGHT)
			};
	}
}
