/*
 * Defines a 64-by-64 enemy with 2 hit points worth 100 points using the zako_a image. move runs
 * the shared Enemy step, adds m_XV and m_YV to the position, requests the base class's wandering
 * bullets and takes the enemy out of aCollection after WalpurgisView reports it scrolled out. draw
 * uses the damaged bitmap for one draw after a hit and otherwise the first animation cell.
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

	public class ChuboE extends Enemy{

		private static final int WIDTH = 64;
		private static final int HEIGHT = 64;
	  private static final int GRAPHIC_WIDTH = 64;
	  private static final int GRAPHIC_HEIGHT = 64;
	  private static Animation m_Animation;
	  private static Drawable m_DamagedImage;
	  /**
	   * Static fields shared by every instance; the first constructor loads them and release()
	   * clears them for all instances, so the next constructor reloads them.
	   */
	  private static Drawable[] m_Images;

		private int m_Variation;				//パターンの選択。整数。

		private float m_XV;
		private float m_YV;

		public ChuboE(Context aContext, int aVariation, int x, int y){
			super(aContext);
			m_Variation = aVariation;
			m_X = x;
			m_Y = y;
			m_HitPoint = 2;
			m_Score = 100;

			if(m_Images == null){
				m_Images = new Drawable[]{aContext.getResources().getDrawable(R.drawable.zako_a)};
				m_DamagedImage = makeDamagedImage(m_Images[0], GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
				m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
			}
		}
		
		public void move(boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection) {
			super.move(clicked, dragged, x, y, aCollection);
			/* 絶対値移動 */
			m_X += m_XV;
			m_Y += m_YV;
			makeWonderingBullet(aCollection);

			if(WalpurgisView.checkScrollOut((int)m_X, (int)m_Y, WIDTH, HEIGHT)){
				aCollection.remove(this);
			}
		}

		public void draw(Canvas aGraphics){		if(m_IsDamaged == true){
			// Half of the 64-pixel graphic is 32, so these offsets centre the bitmap on m_X, m_Y;
			// clearing the flag ends the flash after this draw.
			aGraphics.drawBitmap(((BitmapDrawable)m_DamagedImage).getBitmap(), (int)m_X-32, (int)m_Y-32, new Paint());
			m_IsDamaged = false;
		}else{
			m_Animation.draw(aGraphics,(int)m_X, (int)m_Y,0,0);
		}
	}

		public void release(){
			super.release();
			m_Images = null;
			m_Animation = null;
			m_DamagedImage = null;
		}

		@Override
		public Rectangle[] getCollision() {
			// A single box centred on the position; with m_X=100 and m_Y=200 it spans 68..132
			// across and 168..232 down.
			return new Rectangle[]{
				//ここで当たり判定の複数指定。配列に大事。
				new Rectangle((int)m_X - WIDTH/2, (int)m_Y - HEIGHT/2, WIDTH, HEIGHT)
			};
		}

	}
