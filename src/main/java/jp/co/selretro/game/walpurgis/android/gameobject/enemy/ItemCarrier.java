/*
 * Runs a 20-hit-point enemy worth 1000 points that zigzags down the screen and leaves both an
 * ExplosionB and an Item when destroyed. move counts frames, checks scroll-out and steps a
 * four-state path of down, left, down and right. It then adds wandering bullets and may fire
 * through EnemyBullet.makeNWay. draw advances the animation row through animationToVariation
 * before drawing, or shows the damaged image for one draw. The images are static, loaded by the
 * first constructor and cleared for every instance by release.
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
import jp.co.selretro.game.walpurgis.android.gameobject.Item;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.ExplosionB;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

	public class ItemCarrier extends Enemy{

		private static final int WIDTH = 128;
		private static final int HEIGHT = 64;
		private static final int GRAPHIC_WIDTH = 128;
		private static final int GRAPHIC_HEIGHT = 64;
		private static Animation m_Animation;
		private static Drawable m_DamagedImage;
		private static Drawable[] m_Images;

		private State m_State;
		private enum State{
			DOWN,
			LEFT,
			DOWN2,
			RIGHT
		}

		private int m_Frame;
		private int m_Variation;

		public ItemCarrier(Context aContext, int aVariation, int x, int y){
			super(aContext);
			m_Variation = aVariation;
			m_HitPoint = 20;
			m_X = x;
			m_Y = y;
			m_Score = 1000;
			m_DamagedScore = 10;
			if(m_Images == null){
				m_Images = new Drawable[]{aContext.getResources().getDrawable(R.drawable.itemcarrier)};
				m_DamagedImage = makeDamagedImage(m_Images[0], GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
				m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
			}

			// An enemy starting right of x=160 goes DOWN then LEFT; any other starts in DOWN2 and
			// so turns RIGHT next.
			if(m_X > 160){
				m_State = State.DOWN;
			}else{
				m_State = State.DOWN2;
			}
		}

		public void move(boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection) {
			// m_Frame rises before the state check and is reset to 0 on each switch, so a DOWN
			// phase lasts 41 moves (82 pixels down) and a LEFT phase 81 moves (243 pixels left);
			// unlike the Chubo enemies, Enemy.move is not called here.
			m_Frame++;

			// Tests the position left by the previous move, since the state step below runs after
			// this check.
			if(WalpurgisView.checkScrollOut((int)m_X, (int)m_Y, WIDTH, HEIGHT)){
				aCollection.remove(this);
			}

			switch(m_State){
			case DOWN:
				m_Y = m_Y+2;
				if(m_Frame > 40){
					m_State = State.LEFT;
					m_Frame = 0;
				}
				break;
			case LEFT:
				m_X -= 3;
				if(m_Frame > 80){
					m_State = State.DOWN2;
					m_Frame = 0;
				}
				break;
			case DOWN2:
				m_Y = m_Y+2;
				if(m_Frame > 40){
					m_State = State.RIGHT;
					m_Frame = 0;
				}
				break;
			case RIGHT:
				m_X = m_X+3;
				if(m_Frame > 80){
					m_State = State.DOWN;
					m_Frame = 0;
				}
				break;
			}

			makeWonderingBullet(aCollection);
			// After a switch m_Frame is 0, so a shot comes at every state change and at frame 40
			// of each phase (and frame 80 in LEFT and RIGHT), but none while isNearPlayer() is
			// true; this ship, WalpurgisView.m_Player, 3 and PI/3 are passed to makeNWay.
			if(m_Frame%40 == 0 && !isNearPlayer()){
				EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, 3, (float)Math.PI/3);
			}
		}

		public boolean damaged(int aShotPower, List<IGameObject> aCollection){
			boolean aIsDestroy;
			aIsDestroy = super.damaged(aShotPower, aCollection);
			if(aIsDestroy == true){
				aCollection.add(new ExplosionB(m_Context, this));
				aCollection.add(new Item(m_Context, this));
			}
			return aIsDestroy;
		}

		public void draw(Canvas aGraphics){
			if(m_IsDamaged == false){
				// Runs three times with the same m_Frame, and each call can advance the row; if
				// every row had 2 patterns and m_Frame were odd, row 0 would become row 3 within
				// one draw.
				for(int i=0;i<3;i++) animationToVariation();
				m_Animation.draw(aGraphics,(int)m_X, (int)m_Y,m_Variation,m_Frame%m_Animation.getPatternNum(m_Variation));
			}else{
				aGraphics.drawBitmap(((BitmapDrawable)m_DamagedImage).getBitmap(), (int)m_X-64, (int)m_Y-32, new Paint());
				m_IsDamaged = false;
			}
		}

		private int animationToVariation(){
			int tVariation = m_Variation;
			if(m_Variation < 3 && m_Frame%m_Animation.getPatternNum(m_Variation) == 1){
				tVariation++;
				m_Variation = tVariation;
			}else if(m_Variation == 3 && m_Frame%m_Animation.getPatternNum(m_Variation) == 1){
				tVariation = 0;
				m_Variation = tVariation;
			}else{
				m_Variation = tVariation;
			}
			return m_Variation;
		}


		@Override
		public Rectangle[] getCollision() {
			return new Rectangle[]{
				//ここで当たり判定の複数指定。配列に大事。
				new Rectangle((int)m_X - WIDTH/2, (int)m_Y - HEIGHT/2, WIDTH, HEIGHT)
			};
		}

		public void release(){
			super.release();
			m_Images = null;
			m_Animation = null;
			m_DamagedImage = null;
		}
	}
