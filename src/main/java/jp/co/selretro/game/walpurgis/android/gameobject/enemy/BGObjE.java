/*
 * A tall fixed ground enemy with 20 hit points. For four frames in every 50, unless the player is
 * near, it fires a spread plus one aimed bullet, and it adds an ExplosionB when destroyed. move
 * advances the frame counter and position, fires, and removes the object on scroll-out. draw uses
 * that counter to switch between animation rows 0 and 1 through animationToVariation. The
 * constructor loads the class-wide images once, release nulls them, and the velocities stay 0.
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
 * 背景オブジェクトE（一定間隔でN-WAY弾と自機方向への弾を撃つ）
 */
public class BGObjE extends Enemy {

    /** 当たり判定の幅 */
    private static final int WIDTH = 64;
    /** 当たり判定の高さ */
    private static final int HEIGHT = 98;
    /** グラフィックの幅 */
    private static final int GRAPHIC_WIDTH = 64;
    /** グラフィックの高さ */
    private static final int GRAPHIC_HEIGHT = 128;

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
    public BGObjE(Context aContext, int aVariation, int aX, int aY) {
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
            // Shared by all instances and loaded only when m_Images is null, on first construction
            // or after release.
            m_Images = new Drawable[]{
                    aContext.getResources().getDrawable(R.drawable.bgobj_e)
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
        //一定間隔で弾を撃つ
        if(m_Frame % 50 > 45)
        {
            // m_Frame % 50 > 45 holds on frames 46 to 49 of each cycle. Each such frame, unless
            // isNearPlayer() is true, adds one makeNWay call with a count of 4 and a spread of
            // π/2, plus one bullet aimed at the player with the argument 64.0.
            if(!isNearPlayer()){
                //N-WAY弾発射
                EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, 4,
                        (float) Math.PI / 2);
                //自機方向への弾
                aCollection.add(new EnemyBullet(this, WalpurgisView.m_Player, 64.0f));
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
        // Only when the parent reports destruction is an ExplosionB added; the parent's result is
        // returned unchanged.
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
            // The flash is offset by half the 64x128 graphic, 32 and 64, to centre it.
            aGraphics.drawBitmap(((BitmapDrawable) m_DamagedImage).getBitmap(), (int)m_X- GRAPHIC_WIDTH / 2,
                    (int)m_Y - (GRAPHIC_HEIGHT / 2), new Paint());
            // Clearing the flag limits the flash to one drawn frame per damage event.
            m_IsDamaged = false;
        } else {
            // The row comes from animationToVariation, which can flip m_Variation between 0 and 1.
            // The pattern index cycles the frame counter through that row's pattern count.
            animationToVariation();
            m_Animation.draw(aGraphics, (int) m_X, (int) m_Y,
                    animationToVariation(), m_Frame % m_Animation.getPatternNum(
                            animationToVariation()));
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
        // On row 0, when the frame modulo row 0's pattern count is 3, this switches to row 1 and
        // returns 1. On row 1 the same test switches back. Otherwise the current row is returned
        // unchanged. With 4 patterns, frame 7 gives 3 and flips the row.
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
        // The 64x98 box is centred and leaves 15 pixels of the 128-pixel graphic above and below
        // it. At Y 200 it covers 151 to 249, while the graphic spans 136 to 264.
        result[0] = new Rectangle((int)m_X- WIDTH / 2,(int)m_Y - (HEIGHT / 2),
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
