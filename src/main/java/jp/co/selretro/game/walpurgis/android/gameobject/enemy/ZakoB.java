/*
 * An enemy that moves sideways at a fixed speed while its vertical speed pulls it toward y = 106,
 * and that removes itself from the object list once it scrolls off screen. Its images are static,
 * loaded by the first constructor and shared by all instances until release clears them.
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

public class ZakoB extends Enemy{
	private final static int WIDTH = 26;
	private final static int HEIGHT = 26;
	private final static int GRAPHIC_WIDTH = 36;
	private final static int GRAPHIC_HEIGHT = 36;
	
	private static Animation m_Animation;
	private static Drawable[] m_Images;
	private static Drawable m_DamagedImage;
	
	private int m_Frame;
	private float m_XV;
	private float m_YV;
	
	private int m_Variation;
	
	public ZakoB(Context aContext,  int aVariation, int aX, int aY) {
		super(aContext);
		m_Variation = aVariation;
		m_X = aX;
		m_Y = aY;
		m_YV = 1;
		// Spawning right of x = 160 sends it left at 5 per update; x = 160 or less sends it right.
		m_XV = aX > 160 ? -5 : 5;
		m_HitPoint = 2;
		m_Score = 100;
		/*** 画像データ生成 ***/
		if (m_Images == null){
			m_Images = new Drawable[1];
			m_Images[0] = aContext.getResources().getDrawable(R.drawable.zako_b);
			/*** やられた時の画像 ***/
			m_DamagedImage = makeDamagedImage(m_Images[0], GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
			/*** アニメーション生成 ***/
			m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
		}
	}
	
	public void move(boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection)
	{
		super.move(clicked, dragged, x, y, aCollection);
		m_Frame++;
		/*** 移動 ***/
		m_X += m_XV;
		m_Y += m_YV;
		// A damped pull toward y = 106: from y = 0 the first update moves to y = 1, then m_YV = (1
		// + 105 / 10) × 0.4 = 4.6; the next moves to 5.6 and m_YV = (4.6 + 10.04) × 0.4 ≈ 5.86,
		// and the speed settles as the gap closes.
		float distanceY = 106 - m_Y;
		m_YV += distanceY / 10;
		m_YV *= 0.4;
		makeWonderingBullet(aCollection);
		/*** 画面外判定 ***/
		if (WalpurgisView.checkScrollOut((int)m_X, (int)m_Y, WIDTH, HEIGHT) == true){
			/*** 自殺 ***/
			aCollection.remove(this);
		}
	}
	
	public void draw(Canvas aGraphics) {
		if(m_IsDamaged){
			// The flash is drawn 18 pixels left of and above the position, half the 36 by 36
			// graphic, and clearing the flag limits it to one drawn frame.
			aGraphics.drawBitmap(((BitmapDrawable)m_DamagedImage).getBitmap(), (int)m_X - GRAPHIC_WIDTH / 2, (int)m_Y - GRAPHIC_HEIGHT / 2, new Paint());
			m_IsDamaged = false;
		}
		else{
			m_Animation.draw(aGraphics, (int)m_X, (int)m_Y, 0, m_Frame % m_Animation.getPatternNum(0));
		}
	}
	
	public void release(){
		// The statics are cleared for all instances, so a new ZakoB must be constructed before any
		// instance draws again.
		super.release();
		m_Images = null;
		m_Animation = null;
		m_DamagedImage = null;
	}
	
	public Rectangle[] getCollision(){
		// A 26 by 26 box centred on the position, smaller than the 36 by 36 graphic.
		return new Rectangle[] {
				new Rectangle((int)m_X - WIDTH / 2, (int)m_Y - HEIGHT / 2, WIDTH, HEIGHT)
			};
	}
	
}
