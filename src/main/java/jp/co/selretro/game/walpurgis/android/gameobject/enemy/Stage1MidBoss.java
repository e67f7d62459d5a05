/*
 * Runs a two-form enemy with a hit-point gauge. move() advances one step of a state machine per
 * call, draw() renders the body and a head chosen by that state, and getCollision() gives a hitbox
 * only in the fighting states. The enemy rises off screen, drops in at x = 160, then cycles
 * PHASE1A and PHASE1B, firing from offsets in FIREPOINT while moving1() sways it. checkDamage()
 * switches to INTERMISSION1 once hit points fall below half and to DEAD at zero, and in between
 * PHASE2A, PHASE2B and PHASE2C cycle with other volleys. m_State, m_Frame and m_PatternNum are
 * shared, so draw() reads the table entry that move() last selected.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.enemy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.RResourceLoader;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.gameobject.Enemy;
import jp.co.selretro.game.walpurgis.android.gameobject.EnemyBullet;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.ExplosionB;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.Guage;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

/**
 * 門番
 */
public class Stage1MidBoss extends Enemy {
    /** 定義資源 */
    public static final String[] FILENAMES = {
        "en_wyvern_body.png"
        , "en_wyvern_head1.png"
        , "en_wyvern_head2.png"
    };
    
    /** 体の幅 */
    private static final int WIDTH = 256;
    /** 体の高さ */
    private static final int HEIGHT = 64;
    
    /** 体グラフィック1枚の幅 */
    private static final int BODY_GRAPHICS_WIDTH = 256;
    /** 体グラフィック1枚の高さ */
    private static final int BODY_GRAPHICS_HEIGHT = 128;

    /** 頭１グラフィック1枚の幅 */
    private static final int HEAD1_GRAPHICS_WIDTH = 52;
    /** 頭１グラフィック1枚の高さ */
    private static final int HEAD1_GRAPHICS_HEIGHT = 52;
    /** 頭１の体に対する相対座標 */
    private static final Point HEAD1_POS = new Point(0, -38);
    
    /** 頭２グラフィック1枚の幅 */
    private static final int HEAD2_GRAPHICS_WIDTH = 51;
    /** 頭２グラフィック1枚の高さ */
    private static final int HEAD2_GRAPHICS_HEIGHT = 73;
    /** 頭２の体に対する座標 */
    private static final Point HEAD2_POS = new Point(-1, -53);
    
    /** 足の位置 */
    private final static Point[] FIREPOINT = {
        new Point(- 41 * 3, -10 + 2)  // LEG1_L
        , new Point(41 * 3, -10 + 2)  // LEG1_R
        , new Point(-12 * 4,  -6 * 8)   // LEG2_L
        , new Point( 12 * 4,  -6 * 8)   // LEG2_R
        , new Point(-18 * 4,  -6 * 8)
        , new Point( 18 * 4,  -6 * 8)
        , new Point(  0 * 4,  -4 * 8)  // HEAD
    };
    /** 足の攻撃位置 */
    final static int FIREPOINT_NAIL1_L = 0;
    /**
     * These index FIREPOINT in order; each offset is added to m_X, m_Y for direct shots, so NAIL1
     * sits 123 pixels left or right of centre (41 * 3) and 8 above (-10 + 2), while HEAD sits 32
     * above (-4 * 8).
     */
    final static int FIREPOINT_NAIL1_R = 1;
    final static int FIREPOINT_NAIL2_L = 2;
    final static int FIREPOINT_NAIL2_R = 3;
    final static int FIREPOINT_NAIL3_L = 4;
    final static int FIREPOINT_NAIL3_R = 5;
    final static int FIREPOINT_HEAD = 6;
    
    /** 地上との接地範囲（足先） */
    final static Rectangle FALLFIRE_AREA = new Rectangle(
        -46
        , - 4 * 4
        , 96, 4 * 4
    );
    
    /** 体力初期値 */
    private final int HP_INIT = 64 * 4;
    /** 第一形態終了HP */
    private final int HP_LIMIT1 = HP_INIT / 2;

    /** チャージアニメーション */
    final static int[] CHARGE_ANIMATION = { 
        0,1,2,3,3,4,3,3,3,3,3,4,3,3,3,3,3,4,3,3,3,3,3,3
        ,3,3,3,3,4,3,2,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1 
    }; 

    /** ダメージアニメーション */
    final static int[] DAMAGE_ANIMATION = { 
        0,1,2,2,2,2,2,2,2,2,2,2,2,2,2,3,4,4,4,4,4 
    }; 

    /**
     * 状態
     */
    enum State {
        /** 登場 */
        APPEAR,
        /** 降りてくる */
        DOWN,
        /** 第1形態1 */
        PHASE1A,
        /** 第1形態2 */
        PHASE1B,
        /** 第1形態3 */
        PHASE1C,
        /** 第1形態4 */
        PHASE1D,
        /** 戦闘不能1 */
        INTERMISSION1,
        /** 第2形態1 */
        PHASE2A,
        /** 第2形態2 */
        PHASE2B,
        /** 第2形態3 */
        PHASE2C,
        /** 第2形態4 */
        PHASE2D,
        /** 死亡演出 */
        DEAD
    }

    /** 状態 */
    private State m_State = State.APPEAR;
    /** パターン番号 */
    private int m_PatternNum = 0;
    /** フェーズカウンター */
    private int m_PhaseCount = 0;
    /** フレーム */
    private int m_Frame;
    /** 体イメージ */
    private Drawable m_Image_Body;
    private Drawable m_Image_Head1;
    private Drawable m_Image_Head2;
    /**
     * Single body frame built by makeDamagedImage, drawn in place of the body animation on a draw
     * after a hit.
     */
    private Drawable m_Image_Damaged;
    /** 体アニメーション */
    private Animation m_Animation_Body;
    /** 頭１アニメーション */
    private Animation m_Animation_Head1;
    /** 頭２アニメーション */
    private Animation m_Animation_Head2;
    /** 自動移動のための速度Ｘ，Ｙ */
    private float m_XV;
    /**
     * In APPEAR and DOWN these hold a fixed climb or fall speed; once fighting, moving1()
     * overwrites both every time it runs.
     */
    private float m_YV;
    /** フェーズ */
    private float m_Phase;
    /**
     * Moves from construction until the time-up (60 * 5 = 300), counted by m_Lifetime across every
     * state, the entrance included.
     */
    private final int FRAME_LIFETIME = 60 * 5;
    private int m_Lifetime;
    /**
     * Created in the constructor but only added to the object list when DOWN ends; move() feeds it
     * m_HitPoint on every call, and HP_LIMIT1 goes in as the only entry of its int array.
     */
    private Guage m_Guage;

    /**
     * Stores the start position and sets m_YV to -30, so APPEAR first climbs 30 pixels a move;
     * aCollection is not used here.
     */
    public Stage1MidBoss(
        Context aContext
        , int x
        , int y
        , List<IGameObject> aCollection) {
        super(aContext);

        m_X = x;
        m_Y = y;
        // 動作
        m_YV = -30;
        // スコア
        m_Score = 10000;
        m_DamagedScore = 10;
        m_HitPoint = HP_INIT;
        m_Lifetime = 0;

        // リソース
        IResourceLoader aResourceLoader;
        // If any load throws IOException the error is logged and construction goes on, so the
        // Animation objects below are still built from whatever image fields were set.
        try {
            aResourceLoader = new RResourceLoader(aContext);
            m_Image_Body = (Drawable) aResourceLoader.loadObject(FILENAMES[0]);
            m_Image_Head1 = (Drawable) aResourceLoader.loadObject(FILENAMES[1]);
            m_Image_Head2 = (Drawable) aResourceLoader.loadObject(FILENAMES[2]);
            // The damaged image covers one body frame.
            m_Image_Damaged = makeDamagedImage(m_Image_Body,  BODY_GRAPHICS_WIDTH, BODY_GRAPHICS_HEIGHT);
        } catch (IOException ex) {
            Logger.getLogger(Stage1MidBoss.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Body row 0 is the healthy look and row 1 the look used below HP_LIMIT1.
        m_Animation_Body = new Animation(m_Image_Body,  BODY_GRAPHICS_WIDTH, BODY_GRAPHICS_HEIGHT);
        m_Animation_Head1 = new Animation(m_Image_Head1,  HEAD1_GRAPHICS_WIDTH, HEAD1_GRAPHICS_HEIGHT );
        m_Animation_Head2 = new Animation(m_Image_Head2,  HEAD2_GRAPHICS_WIDTH, HEAD2_GRAPHICS_HEIGHT );
        // ゲージ
        m_Guage = new Guage(this, 280, HP_INIT
            , new int[] {HP_LIMIT1});
    }

    /**
     * Called once per update: m_Frame and m_Lifetime rise first, then the case for m_State runs.
     * m_Frame is zeroed by checkDamage on each form change, while m_Lifetime never resets.
     */
    public void move(
        boolean clicked
        , boolean dragged
        , int x , int y

, List<IGameObject> aCollection) {
        m_Frame++;
        m_Lifetime++;
        // Once FRAME_LIFETIME (60 * 5 = 300) moves have passed, the time is up: score and HP are
        // zeroed, so PHASE2A's damage check sends it to DEAD this move.
        if (m_Lifetime == FRAME_LIFETIME + 1) {
            m_Score = 0;
            m_HitPoint = 0;
            m_State = State.PHASE2A;
        }
        // Refreshed before the switch, so the gauge shows hit points after any damage taken since
        // the previous move.
        m_Guage.setValue(m_HitPoint);

        switch(m_State) {
            // Climbs until the top edge is off screen (m_Y below -64), then jumps to x = 160 and
            // starts falling 3 pixels a move.
            case APPEAR:
                m_Y += m_YV;
                if (m_Y < - HEIGHT) {
                    m_YV = 3;
                    m_X = 160;
                    m_State = State.DOWN;
                }
                break;
            // Example: if APPEAR ended at m_Y = -70, DOWN takes 57 moves, since -70 + 57 * 3 = 101
            // is the first value above 100.
            case DOWN:
                m_Y += m_YV;
                if (m_Y > 100) {
                    aCollection.add(m_Guage);
                    m_State = State.PHASE1A;
                }
                break;
            // m_PatternNum is held at 0 so the next PHASE1B starts its charge table from the top;
            // m_PhaseCount reaches 40 after 40 moves here and is reset for the next visit.
            case PHASE1A:
                m_PatternNum = 0;
                m_PhaseCount++;
                // A false result means checkDamage just changed the state, so the sway is skipped
                // for this move, though the shots below in this case still run.
                if (checkDamage()) moving1();
                // Fires when nextInt() is a multiple of 5; negative results count too, since
                // Java's % keeps the dividend's sign and a zero remainder stays zero.
                if (WalpurgisView.m_Random.nextInt() % 5 == 0
                    && !isNearPlayer()) {
                    aCollection.add(new EnemyBullet((int)m_X + FIREPOINT[FIREPOINT_NAIL2_L].x, (int)m_Y + FIREPOINT[FIREPOINT_NAIL2_L].y,  0, 6));
                    aCollection.add(new EnemyBullet((int)m_X + FIREPOINT[FIREPOINT_NAIL2_R].x, (int)m_Y + FIREPOINT[FIREPOINT_NAIL2_R].y,  0, 6));
                }
                // Every 20th m_Frame both outer NAIL1 points fire 3-way spreads and both NAIL3
                // points fire 5-way spreads, the latter with twice the angle argument (PI/2
                // against PI/4).
                if (m_Frame % 20 == 0 && !isNearPlayer()) {
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, FIREPOINT[FIREPOINT_NAIL1_L].x, FIREPOINT[FIREPOINT_NAIL1_L].y, 3, (float)(Math.PI / 4.0), 16);
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, FIREPOINT[FIREPOINT_NAIL1_R].x, FIREPOINT[FIREPOINT_NAIL1_R].y, 3, (float)(Math.PI / 4.0), 16);
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, FIREPOINT[FIREPOINT_NAIL3_L].x, FIREPOINT[FIREPOINT_NAIL3_L].y, 5, (float)(Math.PI / 2.0), 10);
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, FIREPOINT[FIREPOINT_NAIL3_R].x, FIREPOINT[FIREPOINT_NAIL3_R].y, 5, (float)(Math.PI / 2.0), 10);
                }
                if (m_PhaseCount >= 40) {
                    m_PhaseCount = 0;
                    m_State = State.PHASE1B;
                }
                break;
            // m_PatternNum counts up from 0 each move and is the index draw() uses into
            // CHARGE_ANIMATION; the state returns to PHASE1A as soon as it reaches the table
            // length, so draw() never reads past the end here.
            case PHASE1B:
                m_PatternNum++;
                if (checkDamage()) moving1();
                // The volley fires only on the move where the count equals 32, partway through the
                // charge table; the first loop runs e = 1 to 32 for each side, the second e = 3,
                // 6, 9, 12, 15, 18, six spreads from HEAD.
                if (m_PatternNum == 32 && !isNearPlayer()) {
                        for (int e = 1; e <= 32; e++) {
                            EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, FIREPOINT[FIREPOINT_NAIL3_L].x, FIREPOINT[FIREPOINT_NAIL3_L].y, 1, e, e);
                            EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, FIREPOINT[FIREPOINT_NAIL3_R].x, FIREPOINT[FIREPOINT_NAIL3_R].y, 1, e, e);
                        }
                    for (float e = 3; e < 20; e += 3) {
                        EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, FIREPOINT[FIREPOINT_HEAD].x, FIREPOINT[FIREPOINT_HEAD].y, 5, (float)(Math.PI / 2.0), e);
                    }
                }
                if (CHARGE_ANIMATION.length <= m_PatternNum)  m_State = State.PHASE1A;
                break;
            // checkDamage zeroed both m_Frame and m_PatternNum on entry and each gains one per
            // move, so the two counters advance in step; no damage check runs here and
            // getCollision() gives no hitbox in this state.
            case INTERMISSION1:
                m_PatternNum++;
                if (m_Frame > 20 && DAMAGE_ANIMATION.length <= m_PatternNum) {
                    m_PhaseCount = 0;
                    m_State = State.PHASE2A;
                }
                break;
            // With the % 10 test and the > 10 exit, the NAIL3_L fan of six 3-way spreads fires
            // once, on the tenth move, and the state changes on the eleventh.
            case PHASE2A:
                m_PatternNum = 0;
                m_PhaseCount++;
                if (checkDamage()) moving1();
                if (m_PhaseCount % 10 == 0) {
                        for (float e = 3; e < 20; e += 3) {
                            EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, FIREPOINT[FIREPOINT_NAIL3_L].x, FIREPOINT[FIREPOINT_NAIL3_L].y, 3, (float)(Math.PI / 4.0), e);
                        }
                }
                // Two shots aimed at the player from the NAIL1 points whenever nextInt() is a
                // multiple of 10, with the same sign rule as the % 5 test.
                if (WalpurgisView.m_Random.nextInt() % 10 == 0 && !isNearPlayer()) {
                    aCollection.add(new EnemyBullet((int)m_X + FIREPOINT[FIREPOINT_NAIL1_L].x, (int)m_Y + FIREPOINT[FIREPOINT_NAIL1_L].y,  WalpurgisView.m_Player,  4 * 16.0F));
                    aCollection.add(new EnemyBullet((int)m_X + FIREPOINT[FIREPOINT_NAIL1_R].x, (int)m_Y + FIREPOINT[FIREPOINT_NAIL1_R].y,  WalpurgisView.m_Player,  4 * 16.0F));
                }
                if (m_PhaseCount > 10)  {
                    m_PhaseCount = 0;
                    m_State = State.PHASE2B;
                }

                break;
            // Mirror of PHASE2A firing from NAIL3_R; the aimed shots pass 64, the same value as 4
            // * 16.0F in PHASE2A.
            case PHASE2B:
                m_PatternNum = 0;
                m_PhaseCount++;
                if (checkDamage()) moving1();
                if (m_PhaseCount % 10 == 0) {
                        for (float e = 3; e < 20; e += 3) {
                            EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection, FIREPOINT[FIREPOINT_NAIL3_R].x, FIREPOINT[FIREPOINT_NAIL3_R].y, 3, (float)(Math.PI / 4.0), e);
                        }
                }
                if (WalpurgisView.m_Random.nextInt() % 10 == 0 && !isNearPlayer()) {
                    aCollection.add(new EnemyBullet((int)m_X + FIREPOINT[FIREPOINT_NAIL1_L].x, (int)m_Y + FIREPOINT[FIREPOINT_NAIL1_L].y,  WalpurgisView.m_Player,  64));
                    aCollection.add(new EnemyBullet((int)m_X + FIREPOINT[FIREPOINT_NAIL1_R].x, (int)m_Y + FIREPOINT[FIREPOINT_NAIL1_R].y,  WalpurgisView.m_Player,  64));
                }
                if (m_PhaseCount > 10)  {
                    m_PhaseCount = 0;
                    // m_Frame counts from the INTERMISSION1 entry, so PHASE2A and PHASE2B
                    // alternate until 50 moves have passed since then; after that every PHASE2B
                    // leads to PHASE2C, because only the switch to DEAD zeroes m_Frame again.
                    if(m_Frame < 50) m_State = State.PHASE2A;
                    else             m_State = State.PHASE2C;
                }
                break;
            // Like PHASE1B, the charge table plays through with a volley at count 32, then PHASE2A
            // resumes; these makeNWay calls pass no player, so a different overload is used.
            case PHASE2C:
                m_PatternNum++;
                if (checkDamage()) moving1();
                if (m_PatternNum == 32 && !isNearPlayer()) {
                        EnemyBullet.makeNWay(this, aCollection, FIREPOINT[FIREPOINT_NAIL1_L].x, FIREPOINT[FIREPOINT_NAIL1_L].y, 3, (float)(Math.PI / 4.0), 8);
                        EnemyBullet.makeNWay(this, aCollection, FIREPOINT[FIREPOINT_NAIL1_R].x, FIREPOINT[FIREPOINT_NAIL1_R].y, 3, (float)(Math.PI / 4.0), 8);
                        EnemyBullet.makeNWay(this, aCollection, FIREPOINT[FIREPOINT_NAIL3_L].x, FIREPOINT[FIREPOINT_NAIL3_L].y, 5, (float)(Math.PI / 4.0), 16);
                        EnemyBullet.makeNWay(this, aCollection, FIREPOINT[FIREPOINT_NAIL3_R].x, FIREPOINT[FIREPOINT_NAIL3_R].y, 5, (float)(Math.PI / 4.0), 16);
                    for (float e = 3; e < 20; e += 3) {
                        EnemyBullet.makeNWay(this, aCollection, FIREPOINT[FIREPOINT_HEAD].x, FIREPOINT[FIREPOINT_HEAD].y, 5, (float)(Math.PI / 8.0), e);
                    }
                }
                if (CHARGE_ANIMATION.length <= m_PatternNum)  m_State = State.PHASE2A;
                break;
            // An ExplosionB given WIDTH is added every 10th move, and the object removes itself
            // from the list once m_PatternNum reaches the length of DAMAGE_ANIMATION, the table
            // draw() plays meanwhile.
            case DEAD:
                m_PatternNum++;
                if (m_Frame % 10 == 0) {
                    aCollection.add(new ExplosionB(m_Context, this, WIDTH));
                }
                if (DAMAGE_ANIMATION.length <= m_PatternNum)  aCollection.remove(this);
                break;
        }
    }

    /**
     * HPが減れば様態変化
     * @return ダメージ出来れば真
     */
    private boolean checkDamage() {
        // Only the PHASE1 and PHASE2 states are tested; all others fall through to true. A
        // transition also zeroes m_Frame and m_PatternNum so the next state's timers and tables
        // start from the beginning. Example: at 127 hit points a PHASE1 state becomes
        // INTERMISSION1, since HP_LIMIT1 is 256 / 2 = 128 and the test is strict.
        switch(m_State) {
            case PHASE1A:
            case PHASE1B:
            case PHASE1C:
            case PHASE1D:
                if (m_HitPoint < HP_LIMIT1) {
                    m_State = State.INTERMISSION1;
                    m_Frame = 0;
                    m_PatternNum = 0;
                    return false;
                }
                break;
            case PHASE2A:
            case PHASE2B:
            case PHASE2C:
            case PHASE2D:
                // The PHASE2 test uses <= 0, so exactly zero, including the value set by the
                // time-up, counts as dead.
                if (m_HitPoint <= 0) {
                    m_State = State.DEAD;
                    m_Frame = 0;
                    m_PatternNum = 0;
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * 動作をここに記述します
     */
    private void moving1() {
        // 速度入力はこちら
        m_Phase += 0.16;
        // m_Phase rises 0.16 a call; the x speed is 4 * cos(m_Phase) and the y speed 3 * cos(2 *
        // m_Phase), so y swings twice per x swing and the body traces a figure of eight. First
        // call: m_Phase = 0.16 gives speeds of about 3.95 and 2.85.
        m_XV = (float)Math.sin(m_Phase+ Math.PI / 2) * 4;
        m_YV = (float)Math.sin(m_Phase * 2+ Math.PI / 2) * 3;
        // 移動
        m_X += m_XV;
        m_Y += m_YV;
    }

    /**
     * 描画
     */
    public void draw(Canvas aGraphics) {
        // ダメージを受けたか
        if (m_IsDamaged) {
            // Drawn with its top-left corner at m_X - 128, m_Y - 64, so m_X is the horizontal
            // centre and m_Y the bottom of the 256 by 64 body.
            aGraphics.drawBitmap(((BitmapDrawable)m_Image_Damaged).getBitmap()
                , (int)m_X - WIDTH / 2
                , (int)m_Y - HEIGHT
                , new Paint()
            );
        } else {
            if(m_HitPoint >= HP_LIMIT1)
                 m_Animation_Body.draw(aGraphics, (int)m_X, (int)m_Y, 0, 0);
            else m_Animation_Body.draw(aGraphics, (int)m_X, (int)m_Y, 1, 0);
        }


        // Player x at or below 110 picks head row 3, at or above 210 row 1, otherwise a centre row
        // (0 in PHASE1A, 2 in PHASE2A and PHASE2B); the column cycles as m_Frame modulo that row's
        // pattern count.
        switch(m_State) {
            case APPEAR:
                m_Animation_Head1.draw(aGraphics
                    , (int)m_X + HEAD1_POS.x
                    , (int)m_Y + HEAD1_POS.y
                    , 0
                    , m_Frame % m_Animation_Head1.getPatternNum(0));
                break;

            case DOWN:
                 // Row 2 shows only for the last moves of the fall, once m_Y passes 90 and before
                 // DOWN ends above 100.
                 if(m_Y > 90) m_Animation_Head1.draw(aGraphics, (int)m_X + HEAD1_POS.x, (int)m_Y + HEAD1_POS.y, 2, m_Frame % m_Animation_Head1.getPatternNum(2));
                 else                 m_Animation_Head1.draw(aGraphics, (int)m_X + HEAD1_POS.x, (int)m_Y + HEAD1_POS.y, 0, m_Frame % m_Animation_Head1.getPatternNum(0));
                 break;

            case PHASE1A:
                 if(WalpurgisView.m_Player.m_X <= 110
                 )         m_Animation_Head1.draw(aGraphics, (int)m_X + HEAD1_POS.x, (int)m_Y + HEAD1_POS.y, 3, m_Frame % m_Animation_Head1.getPatternNum(3));
                 else if(WalpurgisView.m_Player.m_X >= 210
                 )         m_Animation_Head1.draw(aGraphics, (int)m_X + HEAD1_POS.x, (int)m_Y + HEAD1_POS.y, 1, m_Frame % m_Animation_Head1.getPatternNum(1));
                 else               m_Animation_Head1.draw(aGraphics, (int)m_X + HEAD1_POS.x, (int)m_Y + HEAD1_POS.y, 0, m_Frame % m_Animation_Head1.getPatternNum(0));
                 break;

            case PHASE1B:
                // m_Animation_Head1 is set to null and rebuilt from the same image around the
                // head-2 draw, so each draw in these states leaves a fresh Animation for head 1.
                m_Animation_Head1 = null;
                m_Animation_Head2.draw(aGraphics
                    , (int)m_X + HEAD2_POS.x
                    , (int)m_Y + HEAD2_POS.y
                    , 1
                    , CHARGE_ANIMATION[m_PatternNum]);
                m_Animation_Head1 = new Animation(m_Image_Head1, HEAD1_GRAPHICS_WIDTH, HEAD1_GRAPHICS_HEIGHT);
                break;
            case PHASE1C:
                break;
            case INTERMISSION1:
                m_Animation_Head1 = null;
                m_Animation_Head2.draw(aGraphics
                    , (int)m_X + HEAD2_POS.x
                    , (int)m_Y + HEAD2_POS.y
                    , 0
                    , DAMAGE_ANIMATION[m_PatternNum]);
                m_Animation_Head1 = new Animation(m_Image_Head1, HEAD1_GRAPHICS_WIDTH, HEAD1_GRAPHICS_HEIGHT);
                break;
            case PHASE2A:
                 if(WalpurgisView.m_Player.m_X <= 110
                 )        m_Animation_Head1.draw(aGraphics, (int)m_X + HEAD1_POS.x, (int)m_Y + HEAD1_POS.y, 3, m_Frame % m_Animation_Head1.getPatternNum(3));
                 else if(WalpurgisView.m_Player.m_X >= 210
                 )        m_Animation_Head1.draw(aGraphics, (int)m_X + HEAD1_POS.x, (int)m_Y + HEAD1_POS.y, 1, m_Frame % m_Animation_Head1.getPatternNum(1));
                 else               m_Animation_Head1.draw(aGraphics, (int)m_X + HEAD1_POS.x, (int)m_Y + HEAD1_POS.y, 2, m_Frame % m_Animation_Head1.getPatternNum(2));
                 break;
            case PHASE2B:
                 if(WalpurgisView.m_Player.m_X <= 110
                 )         m_Animation_Head1.draw(aGraphics, (int)m_X + HEAD1_POS.x, (int)m_Y + HEAD1_POS.y, 3, m_Frame % m_Animation_Head1.getPatternNum(3));
                 else if(WalpurgisView.m_Player.m_X >= 210
                 )         m_Animation_Head1.draw(aGraphics, (int)m_X + HEAD1_POS.x, (int)m_Y + HEAD1_POS.y, 1, m_Frame % m_Animation_Head1.getPatternNum(1));
                 else               m_Animation_Head1.draw(aGraphics, (int)m_X + HEAD1_POS.x, (int)m_Y + HEAD1_POS.y, 2, m_Frame % m_Animation_Head1.getPatternNum(2));
                 // 続けて頭２も描画する
            case PHASE2C:
                // Also reached from PHASE2B, where m_PatternNum is held at 0, so that state shows
                // the first charge frame of head 2 over head 1.
                m_Animation_Head1 = null;
                m_Animation_Head2.draw(aGraphics
                    , (int)m_X + HEAD2_POS.x
                    , (int)m_Y + HEAD2_POS.y
                    , 1
                    , CHARGE_ANIMATION[m_PatternNum]);
                m_Animation_Head1 = new Animation(m_Image_Head1, HEAD1_GRAPHICS_WIDTH, HEAD1_GRAPHICS_HEIGHT);
                break;
            case DEAD:
                m_Animation_Head1 = null;
                m_Animation_Head2.draw(aGraphics
                    , (int)m_X + HEAD2_POS.x
                    , (int)m_Y + HEAD2_POS.y
                    , 0
                    , DAMAGE_ANIMATION[m_PatternNum]);
                m_Animation_Head1 = new Animation(m_Image_Head1, HEAD1_GRAPHICS_WIDTH, HEAD1_GRAPHICS_HEIGHT);
                break;
        }
        // Cleared after every draw, so the damaged bitmap appears for one draw each time the flag
        // is set.
        m_IsDamaged = false;
    }

    /**
     * ダメージ による派生処理
     * @param shotPower 威力
     * @param aCollection
     */
    public boolean damaged(
            int shotPower, List<IGameObject> aCollection) {
        // Only when the inherited handler returns true are 20 ExplosionB objects queued, each
        // given BODY_GRAPHICS_HEIGHT (128); the result is passed back unchanged.
        boolean status = super.damaged(shotPower, aCollection);
        if (status) {
            for (int e = 0; e < 20; e++) {
                aCollection.add(new ExplosionB(m_Context, this,  BODY_GRAPHICS_HEIGHT));
            }
        }
        return status;
    }

    /**
     * 消失エフェクト：なし
     */
    public void release() {
    }

    /**
     * 描画レイヤ 重なった時の処理順を表す場合に利用してください。
     */
    public int getLayer() {
        return WalpurgisView.LAYER_ENEMY;
    }

    /**
     * このオブジェクトの種類
     */
    public Kind getKind() {
        return Kind.ENEMY;
    }

    /**
     * 当り判定枠
     */
    public Rectangle[] getCollision() {
        // 処理
        switch(m_State) {
            // A hitbox exists only in the PHASE states; APPEAR, DOWN, INTERMISSION1 and DEAD
            // return null. The arguments give left m_X - 128, top m_Y - 32, width 256 and height
            // 32, the lower half of the 64 rows the damaged bitmap spans.
            case PHASE1A:
            case PHASE1B:
            case PHASE1C:
            case PHASE1D:
            case PHASE2A:
            case PHASE2B:
            case PHASE2C:
            case PHASE2D:
            return new Rectangle[] {
                new Rectangle((int)m_X - WIDTH / 2, (int)m_Y - HEIGHT / 2, WIDTH, HEIGHT / 2)
            };

        }
        // 当り判定なし
        return null;
    }
}
