/*
 * A small fixed ground enemy with 5 hit points that fires single bullets aimed at the player in a
 * short burst every 100 frames. The constructor loads the class-wide images once. move adds scroll
 * and velocity to the position, fires, and removes the object on scroll-out. draw shows a
 * one-frame damage flash or the looping animation. Its velocities are never assigned, so only the
 * scroll moves it.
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
import jp.co.selretro.game.walpurgis.android.gameobject.BG;
import jp.co.selretro.game.walpurgis.android.gameobject.Enemy;
import jp.co.selretro.game.walpurgis.android.gameobject.EnemyBullet;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

/**
 * 背景オブジェクトC（自機方向へ弾を打つ）
 */
public class BGObjC extends Enemy {

    /** 当たり判定の幅 */
    private static final int WIDTH = 28;
    /** 当たり判定の高さ */
    private static final int HEIGHT = 28;
    /** グラフィックの幅 */
    private static final int GRAPHIC_WIDTH = 28;
    /** グラフィックの高さ */
    private static final int GRAPHIC_HEIGHT = 28;

    /** 画像 */
    private static Drawable[] m_Images;
    /** アニメーション */
    private static Animation m_Animation;
    /** ダメージがあるときに表示する画像 */
    private static Drawable m_DamagedImage;

    /** フレームカウンタ */
    private int m_Frame;
    /** 変化パターン */
    private int m_Variation;
    /** Ｙ方向速度 */
    private float m_YV;
    /** Ｘ方向速度 */
    private float m_XV;

    /**
     * コンストラクタ
     * @param aContext コンテキスト
     * @param aVariation パターン
     * @param aX ｘ座標
     * @param aY Ｙ座標
     */
    public BGObjC(Context aContext, int aVariation, int aX, int aY) {
        super(aContext);
        //パラメータを設定
        m_Variation = aVariation;
        m_X = aX;
        m_Y = aY;
        //体力を設定
        this.m_HitPoint = 5;
        this.m_Score = 100;
        //共通データ未確保の場合は確保してデータ登録を行う
        if (m_Images == null){
            // Shared by all instances and loaded only when m_Images is null, on first construction
            // or after release.
            m_Images = new Drawable[]{
                    aContext.getResources().getDrawable(R.drawable.bgobj_c)
            };
            m_DamagedImage = makeDamagedImage(m_Images[0], GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
            m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
        }
    }

    @Override
    public void move(boolean aIsTouchDown, boolean aIsTouch, int aTouchX,int aTouchY,
                     List<IGameObject> aCollection) {
        // After the parent's move, the counter advances and the position takes index 1 of BG's
        // scroll speeds, then the velocity, which stays 0 here.
        super.move(aIsTouchDown, aIsTouch, aTouchX, aTouchY, aCollection);
        //フレームカウンタ
        m_Frame++;
        //スクロール量分移動
        m_X += BG.m_SpeedX[1];
        m_Y += BG.m_SpeedY[1];
        //移動方向に移動
        m_X += m_XV;
        m_Y += m_YV;
        //一定間隔で弾を自機方向へ打つ
        if((m_Frame % 100 > 95))
        {
            // m_Frame % 100 > 95 holds on frames 96 to 99, 196 to 199 and so on. Each cycle adds
            // up to four bullets, one per frame, each made from this object and the player. Frames
            // where isNearPlayer() is true add none.
            if(!isNearPlayer()){
                //弾発射
                aCollection.add(new EnemyBullet(this, WalpurgisView.m_Player));
            }
        }
        makeWonderingBullet(aCollection);
        //スクロールアウトチェック
        if(WalpurgisView.checkScrollOut((int)m_X, (int)m_Y, WIDTH, HEIGHT)){
            //コレクションから除去
            aCollection.remove(this);
        }
    }

    /**
     * 描画処理
     * @param aGraphics Canvasオブジェクト
     */
    @Override
    public void draw(Canvas aGraphics) {
        //ダメージ時は特殊画像を表示
        if(m_IsDamaged){
            // The 28x28 flash is drawn from its top-left corner, offset by 14 each way to centre
            // it.
            aGraphics.drawBitmap(((BitmapDrawable) m_DamagedImage).getBitmap(), (int)m_X- GRAPHIC_WIDTH / 2,
                    (int)m_Y - (GRAPHIC_HEIGHT / 2), new Paint());
            // Clearing the flag limits the flash to one drawn frame per damage event.
            m_IsDamaged = false;
        } else {
            // Row 0 is drawn with the frame counter cycled through its pattern count.
            m_Animation.draw(aGraphics, (int) m_X, (int) m_Y, 0,m_Frame % m_Animation.getPatternNum(0));
        }
    }

    /**
     * 破棄処理
     */
    @Override
    public void release() {
        // Nulling the shared statics affects every live instance; the next construction loads them
        // again.
        super.release();
        m_Images = null;
        m_Animation = null;
        m_DamagedImage = null;
    }

    @Override
    public Rectangle[] getCollision() {
        Rectangle[] result = new Rectangle[1];
        // The box matches the 28x28 graphic and is centred; at (50, 50) it covers 36 to 64 on both
        // axes.
        result[0] = new Rectangle((int)m_X- GRAPHIC_WIDTH / 2,(int)m_Y - (GRAPHIC_HEIGHT / 2),
                WIDTH, HEIGHT);
        return result;
    }

    @Override
    public Kind getKind() {
        return Kind.ENEMY_BACKGROUND;
    }

    @Override
    public int getLayer() {
        return WalpurgisView.LAYER_ENEMY_GROUND;
    }

}
