/*
 * Runs a 30-hit-point enemy worth 100 points that drifts down the screen, using a two-image sprite
 * sheet loaded once and shared by every instance through static fields. Each move runs the shared
 * Enemy step, moves it 3 pixels down and fires paired bullets in short bursts. It also adds the
 * base class's wandering bullets, steps the animation row and removes itself from aCollection once
 * WalpurgisView reports it scrolled out. damaged adds an ExplosionB only when the base class
 * reports destruction, and draw shows either a one-draw damaged flash or the current animation
 * cell.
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
import jp.co.selretro.game.walpurgis.android.gameobject.effect.ExplosionB;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

	public class ChuboA extends Enemy{

		/**
		 * Hit box size, smaller than the 134-by-90 graphic, so getCollision covers only the
		 * middle: at m_X=100, m_Y=200 the box spans 53..147 across and 175..225 down.
		 */
		private static final int WIDTH = 94;
		private static final int HEIGHT = 50;
		public static final int[] FILENAMES = new int[]{
		R.drawable.chubo_a1,
		R.drawable.chubo_a2
		};
	  private static final int GRAPHIC_WIDTH = 134;
	  private static final int GRAPHIC_HEIGHT = 90;
	  private static Animation m_Animation;
	  private static Drawable m_DamagedImage;
	  private static Drawable[] m_Images;

		private int m_Variation;				//パターンの選択。整数。

		private int m_Frame;
		private float m_XV;
		private float m_YV;

		public ChuboA(Context aContext, int aVariation, int x, int y){
			super(aContext);
			m_Variation = aVariation;
			m_X = x;
			m_Y = y;
			m_HitPoint = 30;
			m_Score = 100;

			if(m_Images == null){
				m_Images = new Drawable[]{
					aContext.getResources().getDrawable(FILENAMES[0]),
					aContext.getResources().getDrawable(FILENAMES[1])
				};
				m_DamagedImage = makeDamagedImage(m_Images[0], GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
				m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
			}

			m_XV = 0;
			m_YV =3;
		}

		public void move(boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection) {
			super.move(clicked, dragged, x, y, aCollection);
			/* 絶対値移動 */
			m_X +=m_XV;
			m_Y +=m_YV;

			m_Frame++;
			// Fires only on even frames whose remainder by 40 is above 30, so frames 32, 34, 36
			// and 38 of each 40-frame cycle each add two bullets 64 pixels apart, and none while
			// isNearPlayer() is true.
			if(m_Frame%40 > 30 && m_Frame%2 == 0 && !isNearPlayer()){
				aCollection.add(new EnemyBullet((int)m_X - 32,(int)m_Y,0,10));
				aCollection.add(new EnemyBullet((int)m_X + 32,(int)m_Y,0,10));
			}
			makeWonderingBullet(aCollection);

			// Steps the row 0,1,2,3,0 once per move, so the constructor's aVariation sets only the
			// starting phase of this cycle.
			if(m_Variation < 3){
				m_Variation++;
			}else{
				m_Variation = 0;
			}
			if(WalpurgisView.checkScrollOut((int)m_X, (int)m_Y, WIDTH, HEIGHT)){
				aCollection.remove(this);
			}
		}

		public boolean damaged(int aShotPower, List<IGameObject> aCollection){
			boolean aIsDestroy;
			aIsDestroy = super.damaged(aShotPower, aCollection);
			if(aIsDestroy == true){
				aCollection.add(new ExplosionB(m_Context, this));
			}
			return aIsDestroy;
		}

		public void draw(Canvas aGraphics){
			if(m_IsDamaged == true){
				// 67 and 45 are half of the 134-by-90 graphic, so the bitmap is centred on m_X,
				// m_Y; clearing the flag limits the flash to this one draw.
				aGraphics.drawBitmap(((BitmapDrawable)m_DamagedImage).getBitmap(), (int)m_X-67, (int)m_Y-45, new Paint());
				m_IsDamaged = false;
			}else{
				m_Animation.draw(aGraphics,(int)m_X, (int)m_Y,m_Variation,m_Frame%m_Animation.getPatternNum(m_Variation));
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
			return new Rectangle[]{
				//ここで当たり判定の複数指定。配列に大事。
				new Rectangle((int)m_X - WIDTH/2, (int)m_Y - HEIGHT/2, WIDTH, HEIGHT)
			};
		}

	}
