/*
 * A ground-mounted enemy that rides the background scroll, can drift in one of four directions,
 * and fires a spread every 70 frames unless the player is near. The constructor loads the
 * class-wide sprite, damage-flash image and Animation the first time and picks a velocity from the
 * variation. move advances the frame counter, position and firing, and takes the object out of the
 * shared list once it scrolls off. draw reads the counter that move advances. release nulls the
 * shared statics, so the next construction loads them again.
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
 * 背景オブジェクトA（一定間隔でN-WAY弾を撃つ）
 */
public class BGObjA extends Enemy {

    /** 当たり判定の幅 */
    private static final int WIDTH = 35;
    /** 当たり判定の高さ */
    private static final int HEIGHT = 30;
    /** グラフィックの幅 */
    private static final int GRAPHIC_WIDTH = 30;
    /** グラフィックの高さ */
    private static final int GRAPHIC_HEIGHT = 35;

    /** バリエーション：動きなし */
    private static final int VARIATION_STOP = 0;
    /** バリエーション：上向き */
    private static final int VARIATION_UP = 1;
    /** バリエーション：下向き */
    private static final int VARIATION_DOWN = 2;
    /** バリエーション：右方向に動く */
    private static final int VARIATION_RIGHT = 3;
    /** バリエーション：左方向に動く */
    private static final int VARIATION_LEFT = 4;
    /** バリエーション：左方向に動く。出現位置から180左に進んだときに停止 */
    private static final int VARIATION_LEFT_STOP = 5;
    /** バリエーション：右方向に動く。出現位置から140右に進んだときに停止 */
    private static final int VARIATION_RIGHT_STOP = 6;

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
    /** 出現時のＸ座標バックアップ */
    private float m_MX;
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
    public BGObjA(Context aContext, int aVariation, int aX, int aY) {
        super(aContext);
        //パラメータを設定
        m_Variation = aVariation;
        m_X = aX;
        m_Y = aY;
        // m_MX keeps the spawn X, and the two stopping variations measure from it; a spawn X of
        // 300 gives a left-stop threshold of 120.
        m_MX = m_X;
        //体力を設定
        this.m_HitPoint = 5;
        this.m_Score = 100;
        //共通データ未確保の場合は確保してデータ登録を行う
        if (m_Images == null){
            // The images, damage image and Animation are static, so all instances share them. Only
            // the first construction, or the first one after release, loads them.
            m_Images = new Drawable[]{
                    aContext.getResources().getDrawable(R.drawable.bgobj_a)
            };
            // The damage image is made from the single frame at the 30x35 graphic size, the same
            // size the Animation is cut with.
            m_DamagedImage = makeDamagedImage(m_Images[0], GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
            m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
        }
        //変化パターンによる初期処理
        switch (m_Variation){
            // Variation 0, and any value outside 1 to 6, matches no case. Both velocities then
            // stay 0, so the object moves only with the scroll.
            case VARIATION_UP:
                m_YV = -5.0f;
                break;
            case VARIATION_DOWN:
                m_YV = 4.0f;
                break;
            case VARIATION_RIGHT:
            // Both right-moving variations start at +10 pixels per frame; only RIGHT_STOP later
            // sets this to zero.
            case VARIATION_RIGHT_STOP:
                m_XV = 10.0f;
                break;
            case VARIATION_LEFT:
            case VARIATION_LEFT_STOP:
                m_XV = -10.0f;
                break;
        }
    }

    /**
     * 移動処理
     * @param aIsTouchDown タッチダウン
     * @param aIsTouch タッチ中
     * @param aTouchX タッチX座標
     * @param aTouchY タッチY座標
     * @param aCollection 登録先コレクション
     */
    @Override
    public void move(boolean aIsTouchDown, boolean aIsTouch, int aTouchX,int aTouchY,
                     List<IGameObject> aCollection) {
        // After the parent's move, the frame counter advances. The position then takes the scroll
        // offset from index 1 of BG's shared speed arrays, so it stays fixed to the background,
        // and then adds its own velocity.
        super.move(aIsTouchDown, aIsTouch, aTouchX, aTouchY, aCollection);
        //フレームカウンタ
        m_Frame++;
        //スクロール量分移動
        m_X += BG.m_SpeedX[1];
        m_Y += BG.m_SpeedY[1];
        //移動方向に移動
        m_X += m_XV;
        m_Y += m_YV;
        switch (m_Variation){
            case VARIATION_LEFT_STOP:
                // This test uses the full X, which also holds scroll drift. With no scroll, a
                // spawn at 300 moving -10 per frame first gets below 120 at X 110 on frame 19, and
                // stops moving there.
                if(m_X < m_MX - 180){
                    m_XV = 0.0f;
                }
                break;
            case VARIATION_RIGHT_STOP:
                // With no scroll, a spawn at 0 moving +10 per frame first passes 140 at X 150 on
                // frame 15. After that, only scrolling moves it.
                if(m_X > m_MX + 140){
                    m_XV = 0.0f;
                }
                break;
        }
        makeWonderingBullet(aCollection);
        //一定間隔で弾を撃つ
        if(m_Frame % 70 == 0)
        {
            // The volley comes on frames 70, 140, 210 and so on, and is skipped on those frames
            // while isNearPlayer() is true. It asks for three bullets with a spread argument of
            // π/4.
            if(!isNearPlayer()){
                //弾発射
                EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, 3,
                        (float)Math.PI / 4);
            }
        }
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
            // The bitmap is drawn from its top-left corner. Shifting by half the graphic size,
            // 30/2 = 15 and 35/2 = 17, centres it on the object.
            aGraphics.drawBitmap(((BitmapDrawable) m_DamagedImage).getBitmap(), (int)m_X - 15,
                    (int)m_Y - 17, new Paint());
            // Clearing the flag here means each damage event shows the flash for one drawn frame.
            m_IsDamaged = false;
        } else {
            // Row 0 is drawn with the frame counter cycled through that row's pattern count.
            m_Animation.draw(aGraphics,(int) m_X, (int)m_Y, 0,
                    m_Frame % m_Animation.getPatternNum(0));
        }
    }

    /**
     * 破棄処理
     */
    @Override
    public void release() {
        // Nulling the statics takes the images away from every live instance of this class, since
        // they share them; the constructor's null check loads them again.
        super.release();
        m_Images = null;
        m_Animation = null;
        m_DamagedImage = null;
    }

    @Override
    public Rectangle[] getCollision() {
        Rectangle[] result = new Rectangle[1];
        // The box is 35 wide and 30 tall, centred on the position; at (100, 100) it covers X 83 to
        // 118 and Y 85 to 115.
        result[0] = new Rectangle((int) m_X - (WIDTH / 2), (int) m_Y - (HEIGHT / 2),
                WIDTH, HEIGHT);
        return result;
    }

    @Override
    public Kind getKind() {
        return Kind.ENEMY_BACKGROUND;
    }

    @Override
    public int getLayer() {
        // All background objects are drawn on the ground enemy layer.
        return WalpurgisView.LAYER_ENEMY_GROUND;
    }

}
