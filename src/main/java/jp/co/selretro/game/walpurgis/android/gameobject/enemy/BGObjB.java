/*
 * A fixed ground enemy with 20 hit points. Every 40 frames, unless the player is near, it fires a
 * stack of spread volleys, and it adds an ExplosionB when destroyed. Its velocity fields are never
 * assigned, so it moves only with the background scroll. The constructor loads the class-wide
 * images once. move adds scroll to the position, fires, and takes the object out of the shared
 * list on scroll-out. draw shows a one-frame damage flash or the looping animation.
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
import jp.co.selretro.game.walpurgis.android.gameobject.effect.ExplosionB;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

/**
 * 背景オブジェクトB
 */
public class BGObjB extends Enemy {

    /** 当たり判定の幅 */
    private static final int WIDTH = 64;
    /** 当たり判定の高さ */
    private static final int HEIGHT = 90;
    /** グラフィックの幅 */
    private static final int GRAPHIC_WIDTH = 64;
    /** グラフィックの高さ */
    private static final int GRAPHIC_HEIGHT = 120;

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
    public BGObjB(Context aContext, int aVariation, int aX, int aY) {
        super(aContext);
        //パラメータを設定
        m_Variation = aVariation;
        m_X = aX;
        m_Y = aY;
        //体力を設定
        this.m_HitPoint = 20;
        this.m_Score = 100;
        //共通データ未確保の場合は確保してデータ登録を行う
        if (m_Images == null){
            // These statics are shared by all instances and loaded only when m_Images is null: on
            // first construction or after release.
            m_Images = new Drawable[]{
                    aContext.getResources().getDrawable(R.drawable.bgobj_b)
            };
            m_DamagedImage = makeDamagedImage(m_Images[0], GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
            m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
        }
    }

    @Override
    public void move(boolean aIsTouchDown, boolean aIsTouch, int aTouchX,int aTouchY,
                     List<IGameObject> aCollection) {
        // After the parent's move, the frame counter advances and the position takes index 1 of
        // BG's scroll speeds plus the velocity. The velocity stays 0 here.
        super.move(aIsTouchDown, aIsTouch, aTouchX, aTouchY, aCollection);
        //フレームカウンタ
        m_Frame++;
        //スクロール量分移動
        m_X += BG.m_SpeedX[1];
        m_Y += BG.m_SpeedY[1];
        //移動方向に移動
        m_X += m_XV;
        m_Y += m_YV;
        //一定間隔で弾を撃つ
        if(m_Frame % 40 == 0)
        {
            if(!isNearPlayer()){
                // The loop runs with a = 3, 6, 9, 12, 15 and 18. That makes six makeNWay calls per
                // volley, each with a count of 3 and a spread of π/2, and only the last argument
                // changes.
                for(float a = 3.0f; a < 20.0f; a += 3.0f){
                    //弾発射
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, 3,
                            (float) Math.PI / 2, a);
                }
            }
        }
        makeWonderingBullet(aCollection);
        //スクロールアウトチェック
        if(WalpurgisView.checkScrollOut((int)m_X, (int)m_Y, WIDTH, HEIGHT)){
            //コレクションから除去
            aCollection.remove(this);
        }
    }

    @Override
    public boolean damaged(int aPower, List<IGameObject> aCollection){
        // The parent decides whether this hit destroys the object. Only then is an ExplosionB
        // added to the shared list, and the parent's result is returned unchanged.
        boolean destroy = super.damaged(aPower, aCollection);
        if(destroy){
            aCollection.add(new ExplosionB(m_Context, this));
        }
        return destroy;
    }

    /**
     * 描画処理
     * @param aGraphics Canvasオブジェクト
     */
    @Override
    public void draw(Canvas aGraphics) {
        //ダメージ時は特殊画像を表示
        if(m_IsDamaged){
            // The flash is drawn from its top-left corner, offset by half the 64x120 graphic, 32
            // and 60, so it is centred on the position.
            aGraphics.drawBitmap(((BitmapDrawable) m_DamagedImage).getBitmap(), (int)m_X- GRAPHIC_WIDTH / 2,
                    (int)m_Y - (GRAPHIC_HEIGHT / 2), new Paint());
            // Clearing the flag limits the flash to one drawn frame per damage event.
            m_IsDamaged = false;
        } else {
            // Row 0 is drawn, with the frame counter cycled through that row's pattern count.
            m_Animation.draw(aGraphics, (int) m_X, (int) m_Y, 0,m_Frame % m_Animation.getPatternNum(0));
        }
    }

    /**
     * アニメーションパターンから変化パターンに変換する
     * アニメーションが終了していない場合は変化パターンと同じ値を、
     * アニメーションが終了している場合は変化パターンを変更して結果を返す。
     * @return 変化パターン
     */
    private int animationToVariation(){
        //変化パターンの初期値をセット
        int result = m_Variation;
        if(m_Variation == 0 && m_Frame % m_Animation.getPatternNum(m_Variation) == 3){
            result = 1;
            m_Variation = result;
        }
        else if(m_Variation == 1 && m_Frame % m_Animation.getPatternNum(m_Variation) == 3){
            result = 0;
            m_Variation = result;
        } else {
            if(m_Frame % m_Animation.getPatternNum(m_Variation) < 3){
                m_Variation = result;
            }
        }
        return result;
    }

    /**
     * 破棄処理
     */
    @Override
    public void release() {
        super.release();
        // Nulling the shared statics affects every live instance; the constructor's null check
        // loads them again.
        m_Images = null;
        m_Animation = null;
        m_DamagedImage = null;
    }

    @Override
    public Rectangle[] getCollision() {
        //当たり判定範囲を要素数１で設定
        Rectangle[] result = new Rectangle[1];
        // The 64x90 box is shorter than the 120-pixel graphic and sits 15 pixels higher: its top
        // is 75 above the position and its bottom 15 below. At Y 200 it covers 125 to 215.
        result[0] = new Rectangle((int)m_X- GRAPHIC_WIDTH / 2,(int)m_Y - (GRAPHIC_HEIGHT / 2) - 15,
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
