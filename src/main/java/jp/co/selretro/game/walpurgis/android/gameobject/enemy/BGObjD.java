/*
 * A large fixed ground enemy with 50 hit points. Every 35 frames, unless the player is near, it
 * fires a spread and pairs of aimed bullets from its sides, and it adds an ExplosionB when
 * destroyed. move advances the frame counter that both the firing and draw's open-and-close
 * animation key on. draw shows the closed pose for most of each cycle and switches animation rows
 * in the last four frames before a volley. The constructor loads the class-wide images once,
 * release nulls them, and the velocities stay 0.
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
 * 背景オブジェクトD（一定間隔でN-WAY弾と左右からの弾を撃つ）
 */
public class BGObjD extends Enemy {

    /** 当たり判定の幅 */
    private static final int WIDTH = 60;
    /** 当たり判定の高さ */
    private static final int HEIGHT = 60;
    /** グラフィックの幅 */
    private static final int GRAPHIC_WIDTH = 128;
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
    public BGObjD(Context aContext, int aVariation, int aX, int aY) {
        super(aContext);
        //パラメータを設定
        m_Variation = aVariation;
        m_X = aX;
        m_Y = aY;
        //体力を設定
        this.m_HitPoint = 50;
        this.m_Score = 100;
        //共通データ未確保の場合は確保してデータ登録を行う
        if (m_Images == null){
            // Shared by all instances and loaded only when m_Images is null, on first construction
            // or after release.
            m_Images = new Drawable[]{
                    aContext.getResources().getDrawable(R.drawable.bgobj_d)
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
        if((m_Frame % 35 == 0))
        {
            // On frames 35, 70, 105 and so on, unless isNearPlayer() is true, this asks for a
            // spread with a count of 5 and a spread of π/2.
            if(!isNearPlayer()){
                //N-WAY弾発射
                EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, 5,
                       (float) Math.PI / 2);
                //左右の位置から自機方向へ発射
                for(int i = 0; i < 5; i++)
                {
                    // Each of the five passes adds one bullet 32 pixels left and one 32 pixels
                    // right of centre, both aimed at the player with the argument 64.0. That is
                    // ten side bullets per volley.
                    aCollection.add(new EnemyBullet((int)m_X - 32, (int)m_Y,
                            WalpurgisView.m_Player, 64.0f));
                    aCollection.add(new EnemyBullet((int)m_X + 32, (int)m_Y,
                            WalpurgisView.m_Player, 64.0f));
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
            // The flash is offset by half the 128x128 graphic, 64 each way, to centre it.
            aGraphics.drawBitmap(((BitmapDrawable) m_DamagedImage).getBitmap(), (int)m_X- GRAPHIC_WIDTH / 2,
                    (int)m_Y - (GRAPHIC_HEIGHT / 2), new Paint());
            // Clearing the flag limits the flash to one drawn frame per damage event.
            m_IsDamaged = false;
        } else {
            // m_Frame % 35 >= 31 covers frames 31 to 34 of each cycle, the four draws before move
            // fires at a multiple of 35. Frame 66 gives 31 and opens. Frame 70 gives 0, so it
            // fires and then draws closed.
            if (m_Frame % 35 >= 31) {
                // 攻撃を開始する4フレーム前から開く
                // その際に方向を決めて画像を区別する
                animationToVariation();
                // The row comes from animationToVariation, and the pattern index cycles the frame
                // counter through that row's pattern count.
                m_Animation.draw(aGraphics, (int) m_X, (int) m_Y,
                        animationToVariation(), m_Frame % m_Animation.getPatternNum(
                                animationToVariation()));
            } else {
                //閉じている間は変化パターンを初期値に戻す
                m_Variation = 0;
                // Resetting to row 0 while closed means each opening phase starts from row 0 with
                // pattern 0.
                m_Animation.draw(aGraphics, (int) m_X, (int) m_Y,
                        m_Variation, 0);
            }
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
        // On row 0, when the frame modulo row 0's pattern count is 1, this switches to row 1 and
        // returns 1. On row 1 the same test switches back to 0. Otherwise the current row is
        // returned unchanged. With 4 patterns, frame 33 gives 1 and flips the row.
        if(m_Variation == 0 && m_Frame % m_Animation.getPatternNum(m_Variation) == 1){
            result = 1;
            m_Variation = result;
        }
        else if(m_Variation == 1 && m_Frame % m_Animation.getPatternNum(m_Variation) == 1){
            result = 0;
            m_Variation = result;
        } else {
            if(m_Frame % m_Animation.getPatternNum(m_Variation) == 0){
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
        // The 60x60 box is centred and much smaller than the 128-pixel graphic; at (100, 100) it
        // covers 70 to 130 on both axes.
        result[0] = new Rectangle((int)m_X- (WIDTH / 2),(int)m_Y - (HEIGHT / 2),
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
