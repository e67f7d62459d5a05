/*
 * Runs the first stage's boss as a frame-driven state machine. move advances counters, steps
 * through the State values and adds bullets, ExplosionB and Bush effects and the health gauge to
 * the shared object list. draw renders the tail, body, neck and head from the same fields. The
 * head offset in FIREPOINT is the main state the two share: moving1 and the death code shift it,
 * and draw, the head bullets and the neck chain all read it. checkDamage compares hit points
 * against HP_LIMIT1, HP_LIMIT2 and zero to move from an attack cycle to an intermission or to
 * death, and getCollision gives a hit box only from PHASE1B through PHASE3D.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.enemy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.RResourceLoader;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.android.gameobject.Enemy;
import jp.co.selretro.game.walpurgis.android.gameobject.EnemyBullet;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.Bush;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.ExplosionB;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.Guage;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

/**
 * Stage1 ボス
 */
public class Stage1Boss extends Enemy {

    /**
     * 画像ファイル名、外部ファイルのロードはここへ。
     */
    public final static String[] FILENAMES = {
        "en_red_body.png",
        "en_red_head1.png",
        "en_red_head2.png",
        "en_red_head3.png",
        "en_red_head4.png",
        "en_red_neck.png",
        "en_red_tail.png"
    };
    /**
     * 当たり判定（初期値）
     */
    private static final int WIDTH = 83;
    /**
     * getCollision uses WIDTH in full but only HEIGHT / 2 = 32 of this height for the hit box.
     */
    private static final int HEIGHT = 64;
    /**
     * 首・尾の付け根と弾発射位置
     */
    private static final Point NECK_POS = new Point(0, -80);
    /**
     * Both offsets are added to m_X, m_Y: the neck chain starts 80 px above the body centre and
     * the tail chain 51 px above it. At the start the head offset equals NECK_POS, so all neck
     * pieces stack on one spot until the head moves away.
     */
    private static final Point TAIL_POS = new Point(0, -51);
    /**
     * Index 2 is the head position, not a fixed point. moving1 and DEAD1 change its x and y every
     * frame. Each boss has its own array, so every fight starts with the head at (0, -80).
     */
    private final Point[] FIREPOINT = {
        new Point(-29, 26),
        new Point(29, 26),
        new Point(0, -80)
    };
    /**
     * Indices into FIREPOINT. The two nail entries are fixed offsets from the body centre that
     * serve as bullet origins, while the FIREPOINT_HEAD entry moves.
     */
    static final int FIREPOINT_NAIL_L = 0;
    static final int FIREPOINT_NAIL_R = 1;
    static final int FIREPOINT_HEAD = 2;
    /**
     * 画像の大きさ
     */
    private static final int BODY_GRAPHICS_WIDTH = 191;
    /**
     * draw subtracts half of each size (95 and 102 after int division) to centre the body on m_X,
     * m_Y, and the damaged copy is made at this size.
     */
    private static final int BODY_GRAPHICS_HEIGHT = 204;
    /**
     * Frame sizes handed to each Animation; which part of an image is drawn is decided inside
     * Animation.draw.
     */
    private static final int HEAD1_GRAPHICS_WIDTH = 64;
    private static final int HEAD1_GRAPHICS_HEIGHT = 128;
    private static final int HEAD2_GRAPHICS_WIDTH = 64;
    private static final int HEAD2_GRAPHICS_HEIGHT = 128;
    private static final int HEAD3_GRAPHICS_WIDTH = 94;
    private static final int HEAD3_GRAPHICS_HEIGHT = 94;
    private static final int HEAD4_GRAPHICS_WIDTH = 94;
    private static final int HEAD4_GRAPHICS_HEIGHT = 94;
    /**
     * Neck pieces are drawn straight from the bitmap, shifted by half these sizes (16 and 19 after
     * int division) so each piece is centred on its chain point.
     */
    private static final int NECK_GRAPHICS_WIDTH = 33;
    private static final int NECK_GRAPHICS_HEIGHT = 39;
    /**
     * Frame size for m_Animation_Tail; the tail chain in draw places its pieces 12 px apart
     * whatever this size is.
     */
    private static final int TAIL_GRAPHICS_WIDTH = 40;
    private static final int TAIL_GRAPHICS_HEIGHT = 40;

    /**
     * アニメーションパターン
     */
    static final int[] DEFAULT_ANIMATION = {0, 0, 1, 1, 2, 2, 3, 3};
    /**
     * Indexed by m_PhaseCount in PHASE1C, where draw only sees counts 1 to 40 because count 41
     * resets before drawing. The table therefore needs at least 41 entries, which is exactly how
     * many it has; lengthening that phase would read past the end.
     */
    static final int[] BLETH_ANIMATION = {
        0, 0, 1, 1, 2, 2, 3, 3,
        0, 0, 1, 1, 2, 2, 3, 3,
        0, 0, 1, 1, 0, 0, 1, 1, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3,
        0, 0, 1, 1, 2, 2
    };
    /**
     * Read by m_PhaseCount in PHASE2C and PHASE3A, which both hand over at count 41, so draw reads
     * indices 1 to 40 from these 41 entries.
     */
    static final int[] FIRE_ANIMATION = {
        0, 0, 1, 1, 2, 2, 3, 3,
        0, 0, 1, 1, 2, 2, 3, 3,
        0, 0, 1, 1,
        2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        2, 2, 2, 2, 2, 2, 2, 2, 2,
        3, 3
    };
    /**
     * Used in PHASE3D, which hands over at count 61, so its 61 entries cover counts 1 to 60.
     */
    static final int[] FIRE_ANIMATION2 = {
        0, 0, 1, 1, 2, 2, 3, 3,
        0, 0, 1, 1, 2, 2, 3, 3,
        0, 0, 1, 1,
        2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
        2, 2, 2, 2, 2, 2, 2, 2, 2,
        3, 3
    };
    /**
     * PHASEの定数群
     */
    enum State {

        /**
         * Order of use: APPEAR, then the PHASE1 loop; checkDamage moves on to INTERMISSION1, then
         * the PHASE2 loop, INTERMISSION2 and the PHASE3 loop, and finally DEAD1 and DEAD2.
         */
        APPEAR, PHASE1A, PHASE1B, PHASE1C, PHASE1D, INTERMISSION1,
        PHASE2A, PHASE2B, PHASE2C, PHASE2D, INTERMISSION2,
        /**
         * DEAD2 is the one state in which draw renders nothing at all.
         */
        PHASE3A, PHASE3B, PHASE3C, PHASE3D, DEAD1, DEAD2
    };

    /**
     * Full health, also passed to the Guage constructor.
     */
    private final int HP_INIT = 1024;
    /**
     * checkDamage leaves the PHASE1 states once m_HitPoint is strictly below 512 and the PHASE2
     * states below 256; both limits are also passed to Guage in an int array.
     */
    private final int HP_LIMIT1 = 512;
    private final int HP_LIMIT2 = 256;
    /**
     * 変数群
     */
    private State m_State = State.APPEAR;
    /**
     * Index into the 8-entry DEFAULT_ANIMATION; every state that steps it wraps it to 0 once it
     * passes 7.
     */
    private int m_PatternNum = 0;
    /**
     * Frames spent in the current attack state. Each state's thresholds on it decide when it
     * roars, fires and hands over, and it is set to 0 on every move into an attack state.
     */
    private int m_PhaseCount = 0;
    /**
     * Counts every move call. Unlike m_PhaseCount it is reset only on entering an intermission or
     * a death state, so the m_Frame % 5 fire gates depend on the running total, not on when the
     * phase began.
     */
    private int m_Frame;
    /**
     * Angle for moving1's oscillation; it grows by 0.16 only on calls where moving1 actually runs.
     */
    private float m_Phase;
    /**
     * Neck sway angle: +0.1 per frame, +0.3 per frame during intermissions. draw starts the first
     * neck piece at this angle.
     */
    private float m_NeckPhase;
    /**
     * Every moving1 branch sets this to 0 and nothing else in this class changes m_X, so the boss
     * keeps its starting x.
     */
    private float m_XV;
    /**
     * Vertical speed, shared by several states: APPEAR uses the constructor's 30, moving1 sets a
     * bob between -3 and 3, DEAD1 adds 2 per frame, and DEAD2 decays it from -30.
     */
    private float m_YV;
    /**
     * Per-axis weights for the neck sway in draw. With x at 1, y at 0 and no other assignment,
     * pieces swing only horizontally, by up to about 19 px (20 × 0.96).
     */
    private float m_Head_RX = 1;
    private float m_Head_RY = 0;
    /**
     * 画像ハンドラ
     */
    private Drawable m_Image_Body;
    private Drawable m_Image_Head1;
    private Drawable m_Image_Head2;
    private Drawable m_Image_Head3;
    private Drawable m_Image_Head4;
    private Drawable m_Image_Neck;
    private Drawable m_Image_Tail;
    /**
     * Built from the body image by the inherited makeDamagedImage; draw shows it in place of
     * m_Image_Body on frames where m_IsDamaged is set.
     */
    private Drawable m_Image_Damaged;
    /**
     * 音源ハンドラ
     */
    private MediaPlayer m_Sound_DragonFire;
    /**
     * Played through SoundSystem.start. The roar plays on entry, at set counts in several phases
     * and at each intermission; roar2 plays only on death; fire plays with the head bullets in
     * PHASE1D, PHASE2C and PHASE3A.
     */
    private MediaPlayer m_Sound_DragonRoar;
    private MediaPlayer m_Sound_DragonRoar2;
    /**
     * アニメーションハンドラ
     */
    private Animation m_Animation_Head1;
    /**
     * draw nulls and rebuilds Head1 in some states, so unlike the other four it does not stay the
     * object made here.
     */
    private Animation m_Animation_Head2;
    private Animation m_Animation_Head3;
    private Animation m_Animation_Head4;
    private Animation m_Animation_Tail;
    /**
     * ガイジハンドラ
     */
    private Guage m_Guage;
    /**
     * Drives the tail's bend. It grows by 0.2 per frame (0.6 in intermissions), and draw uses only
     * its sine, so in normal play the tail swings back and forth about every 31 frames.
     */
    private float m_TailPhase;

    /**
     * コンストラクタ
     */
    public Stage1Boss(Context aContext, int x, int y,
            List<IGameObject> aCollection) {
        super(aContext);
        m_X = x;
        m_Y = y;
        // Starts the descent at 30 px per frame, which APPEAR applies until m_Y exceeds 120. From
        // y = 0 that takes five frames: 30, 60, 90, 120, 150.
        m_YV = 30;
        m_Score = 0;
        m_DamagedScore = 10;
        m_HitPoint = HP_INIT;
        // リソースの取得
        try {
            // Images load by file name through RResourceLoader. An IOException is only logged; the
            // image that failed and every later one stay null, and construction goes on.
            IResourceLoader aResourceLoader = new RResourceLoader(aContext);
            m_Image_Body = (Drawable) aResourceLoader.loadObject(FILENAMES[0]);
            m_Image_Head1 = (Drawable) aResourceLoader.loadObject(FILENAMES[1]);
            m_Image_Head2 = (Drawable) aResourceLoader.loadObject(FILENAMES[2]);
            m_Image_Head3 = (Drawable) aResourceLoader.loadObject(FILENAMES[3]);
            m_Image_Head4 = (Drawable) aResourceLoader.loadObject(FILENAMES[4]);
            m_Image_Neck = (Drawable) aResourceLoader.loadObject(FILENAMES[5]);
            m_Image_Tail = (Drawable) aResourceLoader.loadObject(FILENAMES[6]);
            // Needs m_Image_Body, so it has to come after the loads.
            m_Image_Damaged = makeDamagedImage(m_Image_Body,
                    BODY_GRAPHICS_WIDTH, BODY_GRAPHICS_HEIGHT);
        } catch (IOException ex) {
            Logger.getLogger(Stage1Boss.class.getName()).log(Level.SEVERE, null, ex);
        }
        // サウンドの取得
        m_Sound_DragonFire = MediaPlayer.create(aContext, R.raw.dragon_fire);
        m_Sound_DragonRoar = MediaPlayer.create(aContext, R.raw.dragons_roar);
        m_Sound_DragonRoar2 = MediaPlayer.create(aContext, R.raw.dragons_roar2);
        // アニメーション
        m_Animation_Head1 = new Animation(m_Image_Head1, HEAD1_GRAPHICS_WIDTH,
                HEAD1_GRAPHICS_HEIGHT);
        m_Animation_Head2 = new Animation(m_Image_Head2, HEAD2_GRAPHICS_WIDTH,
                HEAD2_GRAPHICS_HEIGHT);
        m_Animation_Head3 = new Animation(m_Image_Head3, HEAD3_GRAPHICS_WIDTH,
                HEAD3_GRAPHICS_HEIGHT);
        m_Animation_Head4 = new Animation(m_Image_Head4, HEAD4_GRAPHICS_WIDTH,
                HEAD4_GRAPHICS_HEIGHT);
        m_Animation_Tail = new Animation(m_Image_Tail, TAIL_GRAPHICS_WIDTH,
                TAIL_GRAPHICS_HEIGHT);
        //ガイジセット
        m_Guage = new Guage(this, 350 * 80 / 100, HP_INIT, new int[]{HP_LIMIT1, HP_LIMIT2});
        m_TailPhase = 0;

        // GO!
        SoundSystem.start(m_Sound_DragonRoar);
    }

    /**
     * 移動系処理
     *
     * @param aCollection ゲームオブジェクト全要素
     */
    @Override
    public void move(boolean clicked, boolean dragged, int x, int y,
            List<IGameObject> aCollection) {

        // フレーム送り
        m_Frame++;
        // These phases advance in every state, so the neck and tail keep moving during
        // intermissions and while dying.
        m_NeckPhase += 0.1;
        m_TailPhase += 0.2;
        // ゲージ更新
        m_Guage.setValue(m_HitPoint);
        // 細かい動き
        switch (m_State) {
            case APPEAR:
                m_PatternNum++;
                if (m_PatternNum > 7) {
                    m_PatternNum = 0;
                }
                // Y方向に進む
                m_Y += m_YV;

                // The fight starts once m_Y is past 120. The exact stopping y depends on the
                // start, because the boss moves 30 px at a time.
                if (m_Y > 120) {
                    // The gauge joins aCollection only here, when the descent ends, so it is not
                    // in the scene during the entry.
                    aCollection.add(m_Guage);
                    m_PhaseCount = 0;
                    m_PatternNum = 0;
                    m_State = State.PHASE1A;
                }
                break;
            // Lasts 16 frames (counts 1 to 16) and roars at count 8. It calls moving1 without
            // checkDamage, so hit points are not tested here, and getCollision returns null in
            // this state.
            case PHASE1A:
                m_PhaseCount++;
                m_PatternNum++;
                if (m_PatternNum > 7) {
                    m_PatternNum = 0;
                }
                moving1();
                if (m_PhaseCount == 8) {
                    SoundSystem.start(m_Sound_DragonRoar);
                }
                if (m_PhaseCount > 15) {
                    m_PhaseCount = 0;
                    m_PatternNum = 0;
                    m_State = State.PHASE1B;
                }
                break;
            // Lasts 41 frames and is also where PHASE1D returns. The first cycle is therefore 1A
            // once, then 1B, 1C, 1D repeating until checkDamage leaves.
            case PHASE1B:
                m_PhaseCount++;
                m_PatternNum++;
                if (m_PatternNum > 7) {
                    m_PatternNum = 0;
                }
                // moving1 runs only while checkDamage reports no state change. On the frame it
                // switches to an intermission, the rest of this case, including firing and the
                // count checks, still runs once.
                if (checkDamage()) {
                    moving1();
                }
                // From count 21 to 41 one bullet leaves the left nail every frame. Its last
                // argument is nextInt(23) + 1, so it ranges from 1 to 23.
                if (m_PhaseCount > 20 && WalpurgisView.m_Random.nextInt() % 1 == 0) {
                    aCollection.add(new EnemyBullet((int) m_X + FIREPOINT[FIREPOINT_NAIL_L].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_NAIL_L].y, WalpurgisView.m_Player,
                            90, WalpurgisView.m_Random.nextInt(0x17) + 1));
                }
                if (m_PhaseCount > 40) {
                    m_PhaseCount = 0;
                    m_PatternNum = 0;
                    m_State = State.PHASE1C;
                }
                break;
            // m_PatternNum is not stepped here because draw indexes BLETH_ANIMATION by
            // m_PhaseCount instead.
            case PHASE1C:
                m_PhaseCount++;
                if (checkDamage()) {
                    moving1();
                }
                // The roar at count 21 matches the frame where draw switches to m_Animation_Head2
                // and moving1 starts raising the head.
                if (m_PhaseCount == 21) {
                    SoundSystem.start(m_Sound_DragonRoar);
                }
                // The m_Frame % 5 gate means counts 21 to 41, twenty-one consecutive frames, give
                // four or five right-nail volleys depending on m_Frame.
                if (m_PhaseCount > 20 && m_Frame % 5 == 0) {
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection,
                            FIREPOINT[FIREPOINT_NAIL_R].x, FIREPOINT[FIREPOINT_NAIL_R].y,
                            7, (float) Math.PI / 2, 12);
                }
                if (m_PhaseCount > 40) {
                    m_PhaseCount = 0;
                    m_State = State.PHASE1D;
                }
                break;
            // One head bullet every frame for counts 1 to 21, spawned 45 px below the head. Its
            // fourth argument grows by 90 / 16 = 5.625 per count, from 5.625 at count 1 to 118.125
            // at count 21.
            case PHASE1D:
                m_PhaseCount++;
                if (checkDamage()) {
                    moving1();
                }
                SoundSystem.start(m_Sound_DragonFire);
                aCollection.add(new EnemyBullet((int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                        (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y + 45,
                        16, 90 / 16.0f * m_PhaseCount, 0));

                // Goes back to PHASE1B, not PHASE1A, so the count-8 roar of PHASE1A happens only
                // once.
                if (m_PhaseCount > 20) {
                    m_PhaseCount = 0;
                    m_PatternNum = 0;
                    m_State = State.PHASE1B;
                }
                break;
            // checkDamage zeroed m_Frame, so this pause lasts until m_Frame passes 20, which is 21
            // frames. The extra steps make the neck and tail sway three times as fast, and there
            // is no hit box meanwhile.
            case INTERMISSION1:
                m_PatternNum++;
                m_NeckPhase += 0.2;
                m_TailPhase += 0.4;
                if (m_PatternNum > 7) {
                    m_PatternNum = 0;
                }
                if (m_Frame > 20) {
                    m_PatternNum = 0;
                    m_PhaseCount = 0;
                    m_State = State.PHASE2A;
                }
                break;
            // Each volley is two left-nail makeNWay calls with first argument 32 and last
            // arguments 12 and 6. They fire on multiples of 5 of m_Frame from count 21 to 41.
            case PHASE2A:
                m_PhaseCount++;
                m_PatternNum++;
                if (m_PatternNum > 7) {
                    m_PatternNum = 0;
                }
                if (checkDamage()) {
                    moving1();
                }
                if (m_PhaseCount > 20 && m_Frame % 5 == 0) {
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection,
                            FIREPOINT[FIREPOINT_NAIL_L].x, FIREPOINT[FIREPOINT_NAIL_L].y,
                            32, 12);
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection,
                            FIREPOINT[FIREPOINT_NAIL_L].x, FIREPOINT[FIREPOINT_NAIL_L].y,
                            32, 6);
                }
                if (m_PhaseCount > 40) {
                    m_PhaseCount = 0;
                    m_PatternNum = 0;
                    m_State = State.PHASE2B;
                }
                break;
            // Three right-nail makeNWay calls per volley. The first numeric argument goes 7, 5, 3,
            // the float π/8, π/4, π/2, and the last 18, 12, 6.
            case PHASE2B:
                m_PhaseCount++;
                m_PatternNum++;
                if (m_PatternNum > 7) {
                    m_PatternNum = 0;
                }
                if (checkDamage()) {
                    moving1();
                }
                if (m_PhaseCount > 20 && m_Frame % 5 == 0) {
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection,
                            FIREPOINT[FIREPOINT_NAIL_R].x, FIREPOINT[FIREPOINT_NAIL_R].y,
                            7, (float) Math.PI / 8, 18);
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection,
                            FIREPOINT[FIREPOINT_NAIL_R].x, FIREPOINT[FIREPOINT_NAIL_R].y,
                            5, (float) Math.PI / 4, 12);
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection,
                            FIREPOINT[FIREPOINT_NAIL_R].x, FIREPOINT[FIREPOINT_NAIL_R].y,
                            3, (float) Math.PI / 2, 6);
                }
                if (m_PhaseCount > 40) {
                    m_PhaseCount = 0;
                    m_PatternNum = 0;
                    m_State = State.PHASE2C;
                }
                break;
            // The roar at count 17 matches draw switching the head's first index to 1. From count
            // 21 to 41 every frame adds a head bullet 40 px below the head together with the fire
            // sound, and the cycle then returns to PHASE2A.
            case PHASE2C:
                m_PhaseCount++;
                if (checkDamage()) {
                    moving1();
                }
                if (m_PhaseCount == 17) {
                    SoundSystem.start(m_Sound_DragonRoar);
                }
                if (m_PhaseCount > 20) {
                    SoundSystem.start(m_Sound_DragonFire);
                    aCollection.add(new EnemyBullet(
                            (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y + 40,
                            16, 80, 45));
                }
                if (m_PhaseCount > 40) {
                    m_PhaseCount = 0;
                    m_PatternNum = 0;
                    m_State = State.PHASE2A;
                }
                break;
            // m_PatternNum is stepped twice a frame. It starts at 0, so it takes only even values
            // and 8 wraps to 0, although draw does not read it here. This pause is 21 frames, like
            // INTERMISSION1.
            case INTERMISSION2:
                m_PatternNum++;
                m_PatternNum++;
                m_NeckPhase += 0.2;
                m_TailPhase += 0.4;
                if (m_PatternNum > 7) {
                    m_PatternNum = 0;
                }
                if (m_Frame > 20) {
                    m_PhaseCount = 0;
                    m_PatternNum = 0;
                    m_State = State.PHASE3A;
                }
                break;
            // Same timing as PHASE2C, but with 4 in place of 16 as the third bullet argument and
            // no m_PatternNum step.
            case PHASE3A:
                m_PhaseCount++;

                if (checkDamage()) {
                    moving1();
                }
                if (m_PhaseCount == 17) {
                    SoundSystem.start(m_Sound_DragonRoar);
                }
                if (m_PhaseCount > 20) {
                    SoundSystem.start(m_Sound_DragonFire);
                    aCollection.add(new EnemyBullet((int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y + 40,
                            4, 80, 45));
                }
                if (m_PhaseCount > 40) {
                    m_PhaseCount = 0;
                    m_PatternNum = 0;
                    m_State = State.PHASE3B;
                }
                break;
            // Fires on every even m_Frame, so counts 21 to 41 give ten or eleven volleys of one
            // makeNWay call that carries an extra trailing argument of 45.
            case PHASE3B:
                m_PhaseCount++;
                m_PatternNum++;
                if (m_PatternNum > 7) {
                    m_PatternNum = 0;
                }
                if (checkDamage()) {
                    moving1();
                }
                if (m_PhaseCount > 20 && (m_Frame % 2) == 0) {
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection,
                            FIREPOINT[FIREPOINT_NAIL_R].x, FIREPOINT[FIREPOINT_NAIL_R].y,
                            3, (float) Math.PI / 4, 4, 45);
                }
                if (m_PhaseCount > 40) {
                    m_PhaseCount = 0;
                    m_PatternNum = 0;
                    m_State = State.PHASE3C;
                }
                break;
            // Pairs a PHASE2A-style left-nail call, with 14 as its last argument, with a
            // PHASE3B-style right-nail call, both on every fifth m_Frame.
            case PHASE3C:
                m_PhaseCount++;
                m_PatternNum++;
                if (m_PatternNum > 7) {
                    m_PatternNum = 0;
                }
                if (checkDamage()) {
                    moving1();
                }
                if (m_PhaseCount > 20 && m_Frame % 5 == 0) {
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection,
                            FIREPOINT[FIREPOINT_NAIL_L].x, FIREPOINT[FIREPOINT_NAIL_L].y,
                            32, 14);
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection,
                            FIREPOINT[FIREPOINT_NAIL_R].x, FIREPOINT[FIREPOINT_NAIL_R].y,
                            3, (float) Math.PI / 4, 2, 45);
                }
                if (m_PhaseCount > 40) {
                    m_PhaseCount = 0;
                    m_PatternNum = 0;
                    m_State = State.PHASE3D;
                }
                break;
            // The longest phase at 61 frames. Head bullets come every frame from count 21 (without
            // the fire sound), and from count 41 the PHASE3C pair of volleys is added on every
            // fifth m_Frame; the cycle then returns to PHASE3A.
            case PHASE3D:
                m_PhaseCount++;
                m_PatternNum++;
                if (m_PatternNum > 7) {
                    m_PatternNum = 0;
                }
                if (checkDamage()) {
                    moving1();
                }
                if (m_PhaseCount == 17) {
                    SoundSystem.start(m_Sound_DragonRoar);
                }
                if (m_PhaseCount > 20) {
                    aCollection.add(new EnemyBullet(
                            (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y + 40,
                            12, 80, 45));
                }
                if (m_PhaseCount > 40 && m_Frame % 5 == 0) {
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection,
                            FIREPOINT[FIREPOINT_NAIL_L].x, FIREPOINT[FIREPOINT_NAIL_L].y,
                            32, 14);
                    EnemyBullet.makeNWay(this, WalpurgisView.m_Player, aCollection,
                            FIREPOINT[FIREPOINT_NAIL_R].x, FIREPOINT[FIREPOINT_NAIL_R].y,
                            3, (float) Math.PI / 4, 2, 45);
                }
                if (m_PhaseCount > 60) {
                    m_PhaseCount = 0;
                    m_PatternNum = 0;
                    m_State = State.PHASE3A;
                }
                break;
            // Adds five ExplosionB objects every frame while the body falls, its speed growing by
            // 2 per frame. The head offset is raised 3 px a frame while it is below the -80 level.
            case DEAD1:
                for (int i = 0; i < 5; i++) {
                    aCollection.add(new ExplosionB(m_Context, this, 128));
                }
                m_YV += 2;
                m_Y += m_YV;
                if (FIREPOINT[FIREPOINT_HEAD].y > -80) {
                    FIREPOINT[FIREPOINT_HEAD].y -= 3;
                } else if (FIREPOINT[FIREPOINT_HEAD].y < -150) {
                    FIREPOINT[FIREPOINT_HEAD].y -= 0;
                }
                // Once m_Y passes 422 the body is set to 400 and thrown upward at 30 px per frame
                // for DEAD2, with m_Frame restarted for that state's timer.
                if (m_Y > 422) {
                    m_State = State.DEAD2;
                    m_Frame = 0;
                    m_YV = -30;
                    m_Y = 400;
                }
                break;
            // Speed shrinks by 10% each frame (-27, -24.3, -21.87 and so on), so the total rise
            // stays under 270 px and the body is near y = 134 after 41 frames. draw renders
            // nothing in this state.
            case DEAD2:
                m_YV *= 0.9;
                m_Y += m_YV;
                for (int i = 0; i < 5; i++) {
                    // Each of the five Bush objects per frame gets a random value in [-15, 15)
                    // from Math.random() * 30 - 15, plus a fixed -15.
                    aCollection.add(new Bush(m_Context, m_X, m_Y,
                            (float) Math.random() * 30 - 15, -15));
                }
                // On the 41st frame WalpurgisView.intoResult is called, and it is called again on
                // every later frame while this state lasts.
                if (m_Frame > 40) {
                    WalpurgisView.intoResult();
                }
                break;
            default:
                break;
        }
    }

    /**
     * (移動系)共通パターンその1
     */
    private void moving1() {
        // Every branch adds 0.16 to m_Phase and sets m_YV to 3·cos(2·m_Phase) (the sine shifted by
        // π/2). The body therefore bobs about ±9.4 px with a period of about 19.6 calls. Branches
        // differ only in how they move the head offset, and APPEAR, the intermissions and the
        // death states do nothing here.
        switch (m_State) {
            case PHASE1A:
            case PHASE1B:
                m_Phase += 0.16;
                m_XV = 0;
                m_YV = (float) Math.sin(m_Phase * 2 + Math.PI / 2) * 3;
                m_X += m_XV;
                m_Y += m_YV;
                // FIREPOINT holds ints, so the compound += casts each sum back to int and drops
                // the fraction toward zero. A term of -4·sin(2·m_Phase) moves the head at most 4
                // px per call.
                FIREPOINT[FIREPOINT_HEAD].x
                        += (float) Math.cos(m_Phase * 2 + Math.PI / 2) * 4;
                // Raises the head 2 px per call until it reaches -80, then holds it exactly there.
                // Starting from -24, for example, 28 calls bring it back.
                if (FIREPOINT[FIREPOINT_HEAD].y > -80) {
                    FIREPOINT[FIREPOINT_HEAD].y -= 2;
                } else {
                    FIREPOINT[FIREPOINT_HEAD].y = -80;
                }
                break;
            case PHASE1C:
                m_Phase += 0.16;
                m_XV = 0;
                m_YV = (float) Math.sin(m_Phase * 2 + Math.PI / 2) * 3;
                m_X += m_XV;
                m_Y += m_YV;
                FIREPOINT[FIREPOINT_HEAD].x
                        += (float) Math.cos(m_Phase * 2 + Math.PI / 2) * 4;
                // The head holds through count 20, rises 2 px per call for counts 21 to 34, then
                // drops 12 px per call from 35 to 41. From -80 it reaches -108 at count 34 and -24
                // at count 41.
                if (m_PhaseCount <= 20) {
                    FIREPOINT[FIREPOINT_HEAD].y += 0;
                } else if (m_PhaseCount > 20 && m_PhaseCount <= 34) {
                    FIREPOINT[FIREPOINT_HEAD].y -= 2;
                } else if (m_PhaseCount > 34) {
                    FIREPOINT[FIREPOINT_HEAD].y += 12;
                }
                break;
            case PHASE1D:
                m_Phase += 0.16;
                m_XV = 0;
                m_YV = (float) Math.sin(m_Phase * 2 + Math.PI / 2) * 3;
                m_X += m_XV;
                m_Y += m_YV;
                FIREPOINT[FIREPOINT_HEAD].x
                        += (float) Math.cos(m_Phase * 2 + Math.PI / 2) * 4;
                FIREPOINT[FIREPOINT_HEAD].y += 0;
                break;
            // Raises the head 2 px per call while it is below the -80 level, but unlike PHASE1B it
            // never snaps the head to -80, so it can stop up to 1 px past that level.
            case PHASE2A:
                m_Phase += 0.16;
                m_XV = 0;
                m_YV = (float) Math.sin(m_Phase * 2 + Math.PI / 2) * 3;
                m_X += m_XV;
                m_Y += m_YV;
                FIREPOINT[FIREPOINT_HEAD].x
                        += (float) Math.cos(m_Phase * 2 + Math.PI / 2) * 4;
                if (FIREPOINT[FIREPOINT_HEAD].y > -80) {
                    FIREPOINT[FIREPOINT_HEAD].y -= 2;
                } else {
                    FIREPOINT[FIREPOINT_HEAD].y += 0;
                }
                break;
            // Both head axes step by 5 times the -sin and cos of the same angle, so the offset
            // runs through a loop of about 15.6 px radius (5 / 0.32) before int truncation.
            case PHASE2B:
            case PHASE2C:
            case PHASE2D:
                m_Phase += 0.16;
                m_XV = 0;
                m_YV = (float) Math.sin(m_Phase * 2 + Math.PI / 2) * 3;
                m_X += m_XV;
                m_Y += m_YV;
                FIREPOINT[FIREPOINT_HEAD].x
                        += (float) Math.cos(m_Phase * 2 + Math.PI / 2) * 5;
                FIREPOINT[FIREPOINT_HEAD].y
                        += (float) Math.sin(m_Phase * 2 + Math.PI / 2) * 5;
                break;
            case PHASE3A:
                m_Phase += 0.16;
                m_XV = 0;
                m_YV = (float) Math.sin(m_Phase * 2 + Math.PI / 2) * 3;
                m_X += m_XV;
                m_Y += m_YV;
                FIREPOINT[FIREPOINT_HEAD].x
                        += (float) Math.cos(m_Phase * 2 + Math.PI / 2) * 4;
                if (FIREPOINT[FIREPOINT_HEAD].y > -80) {
                    FIREPOINT[FIREPOINT_HEAD].y -= 2;
                } else {
                    FIREPOINT[FIREPOINT_HEAD].y += 0;
                }
                break;
            case PHASE3B:
            case PHASE3C:
            case PHASE3D:
                m_Phase += 0.16;
                m_XV = 0;
                m_YV = (float) Math.sin(m_Phase * 2 + Math.PI / 2) * 3;
                m_X += m_XV;
                m_Y += m_YV;
                FIREPOINT[FIREPOINT_HEAD].x
                        += (float) Math.cos(m_Phase * 2 + Math.PI / 2) * 5;
                FIREPOINT[FIREPOINT_HEAD].y
                        += (float) Math.sin(m_Phase * 2 + Math.PI / 2) * 5;
                break;
        }
    }

    /**
     * フェイズの振り替えチェック
     *
     * @return フェイズが変わらなければtrue
     */
    private boolean checkDamage() {
        // Phase
        switch (m_State) {
            // Each group tests only its own limit. If HP falls past both 512 and 256 during
            // PHASE1, the boss still goes through INTERMISSION1 first, and PHASE2 then leaves on
            // its first check. States outside these groups always get true.
            case PHASE1A:
            case PHASE1B:
            case PHASE1C:
            case PHASE1D:
                // The strict < keeps exactly 512 in PHASE1. m_Frame is zeroed because the
                // intermission times itself by it.
                if (m_HitPoint < HP_LIMIT1) {
                    SoundSystem.start(m_Sound_DragonRoar);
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
                if (m_HitPoint < HP_LIMIT2) {
                    SoundSystem.start(m_Sound_DragonRoar);
                    m_State = State.INTERMISSION2;
                    m_Frame = 0;
                    m_PatternNum = 0;
                    return false;
                }
                break;
            case PHASE3A:
            case PHASE3B:
            case PHASE3C:
            case PHASE3D:
                // Death needs m_HitPoint at or below 0, unlike the strict tests above, and roar2
                // plays only here.
                if (m_HitPoint <= 0) {
                    SoundSystem.start(m_Sound_DragonRoar2);
                    m_State = State.DEAD1;
                    m_Frame = 0;
                    m_PatternNum = 0;
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * 描画系処理
     */
    @Override
    public void draw(Canvas aGraphics) {
        // Nothing is drawn in DEAD2, and m_IsDamaged is not cleared in that state either.
        if (m_State != State.DEAD2) {
            // テール描画
            final int[][] PATTERN = {
                {0, 0}, {0, 0}, {0, 0}, {0, 0},
                {0, 1}, {0, 1},
                {0, 2}, {0, 2},
                {0, 3}, {0, 3},
                {1, 0}, {1, 0},
                {1, 1}, {1, 1},
                {1, 2}, {1, 2},
                {1, 3}, {1, 3}
            };
            // The tail has 18 pieces, each placed 12 px on from the last along angle phase, which
            // grows by sin(m_TailPhase)/18 per piece so the chain bends evenly. When the sine is 0
            // it hangs straight down and the last piece sits 204 px below TAIL_POS; a positive
            // sine curls it toward +x. The PATTERN pairs become the last two arguments of
            // Animation.draw.
            float phase = 0;
            float phased = (float) Math.sin(m_TailPhase) / PATTERN.length;
            float partx = m_X + TAIL_POS.x;
            float party = m_Y + TAIL_POS.y;
            // Pieces are painted from the root outward, so each outer piece covers the one before
            // it.
            for (int i = 0; i < PATTERN.length; i++) {
                m_Animation_Tail.draw(aGraphics, (int) partx, (int) party,
                        PATTERN[i][0], PATTERN[i][1]);
                party += Math.cos(phase) * 12;
                partx += Math.sin(phase) * 12;
                phase += phased;
            }
            // ボディ描画
            if (m_IsDamaged) {
                // Both branches cast to BitmapDrawable, so the body image and its damaged copy
                // must both be bitmap-backed.
                aGraphics.drawBitmap(((BitmapDrawable) m_Image_Damaged).getBitmap(),
                        (int) m_X - BODY_GRAPHICS_WIDTH / 2,
                        (int) m_Y - BODY_GRAPHICS_HEIGHT / 2,
                        new Paint());
            } else {
                aGraphics.drawBitmap(((BitmapDrawable) m_Image_Body).getBitmap(),
                        (int) m_X - BODY_GRAPHICS_WIDTH / 2,
                        (int) m_Y - BODY_GRAPHICS_HEIGHT / 2,
                        new Paint());
            }
            // ネック描画
            final int PARTNUM = 5;
            // The neck runs from NECK_POS to the head in 5 equal steps. Each piece is drawn after
            // its step, so the last piece lands on the head point and none sits on the root.
            partx = m_X + NECK_POS.x;
            party = m_Y + NECK_POS.y;
            float toX = (m_X + FIREPOINT[FIREPOINT_HEAD].x - partx) / PARTNUM;
            float toY = (m_Y + FIREPOINT[FIREPOINT_HEAD].y - party) / PARTNUM;
            phase = m_NeckPhase;
            for (int i = 0; i < PARTNUM; i++) {
                // ratio is taken before the step, so the sway weights 4·r·(1−r) for r = 0, 0.2,
                // 0.4, 0.6, 0.8 are 0, 0.64, 0.96, 0.96, 0.64, and the piece next to the root does
                // not sway.
                float ratio = (float) i / PARTNUM;
                // 首の中ほどほど大きく揺らす
                float parent = (1 - ratio) * ratio * 4;
                partx += toX;
                party += toY;
                // The angle starts at m_NeckPhase and grows by π/5 per piece, so the sway runs
                // along the neck as a wave.
                aGraphics.drawBitmap(((BitmapDrawable) m_Image_Neck).getBitmap(),
                        (int) (partx + m_Head_RX * parent * Math.sin(phase) * 20 - NECK_GRAPHICS_WIDTH / 2),
                        (int) (party + m_Head_RY * parent * Math.sin(phase) * 20 - NECK_GRAPHICS_HEIGHT / 2),
                        new Paint());
                phase += Math.PI / 5;
            }
            // ヘッド描画
            switch (m_State) {
                // The head image is chosen per state. Looping states use DEFAULT_ANIMATION by
                // m_PatternNum (0 to 7); timed states use the breath and fire tables by
                // m_PhaseCount, whose ranges those tables' lengths must cover.
                case APPEAR:
                    m_Animation_Head1.draw(aGraphics,
                            (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, DEFAULT_ANIMATION[m_PatternNum]);
                    break;
                // The first index switches to 1 from count 8, the count at which move plays the
                // roar.
                case PHASE1A:
                    if (m_PhaseCount > 7) {
                        m_Animation_Head1.draw(aGraphics,
                                (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                                (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 1, DEFAULT_ANIMATION[m_PatternNum]);
                    } else {
                        m_Animation_Head1.draw(aGraphics,
                                (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                                (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, DEFAULT_ANIMATION[m_PatternNum]);
                    }
                    break;
                case PHASE1B:
                    m_Animation_Head1.draw(aGraphics,
                            (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, DEFAULT_ANIMATION[m_PatternNum]);
                    break;
                case PHASE1C:
                    if (m_PhaseCount <= 20) {
                        m_Animation_Head1.draw(aGraphics,
                                (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                                (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, BLETH_ANIMATION[m_PhaseCount]);
                    } else if (m_PhaseCount > 20 && m_PhaseCount <= 34) {
                        // Head1 is cleared here and rebuilt in PHASE1D and in both intermissions.
                        // Any state that draws with Head1 must come after one of those rebuilds.
                        m_Animation_Head1 = null;
                        m_Animation_Head2.draw(aGraphics,
                                (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                                (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, BLETH_ANIMATION[m_PhaseCount]);
                    } else if (m_PhaseCount > 34) {
                        m_Animation_Head2.draw(aGraphics,
                                (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                                (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 1, BLETH_ANIMATION[m_PhaseCount]);
                    }
                    break;
                case PHASE1D:
                    m_Animation_Head2.draw(aGraphics,
                            (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 1, DEFAULT_ANIMATION[7]);
                    // Rebuilt on every PHASE1D frame, so PHASE1B, which comes next and draws with
                    // Head1, has an object after PHASE1C cleared it.
                    m_Animation_Head1 = new Animation(m_Image_Head1, HEAD1_GRAPHICS_WIDTH,
                            HEAD1_GRAPHICS_HEIGHT);
                    break;
                case INTERMISSION1:
                    // Head3 is shown at fixed indices (0, 0) for the whole pause. Head1 is cleared
                    // and rebuilt in the same frame, leaving a new instance for PHASE2A.
                    m_Animation_Head1 = null;
                    m_Animation_Head3.draw(aGraphics,
                            (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, 0);
                    m_Animation_Head1 = new Animation(m_Image_Head1, HEAD1_GRAPHICS_WIDTH,
                            HEAD1_GRAPHICS_HEIGHT);
                    break;
                case PHASE2A:
                    m_Animation_Head1.draw(aGraphics,
                            (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, DEFAULT_ANIMATION[m_PatternNum]);
                    break;
                case PHASE2B:
                    m_Animation_Head1.draw(aGraphics,
                            (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, DEFAULT_ANIMATION[m_PatternNum]);
                    break;
                // draw sees counts 1 to 40 here, since count 41 resets first, and all of them fall
                // within FIRE_ANIMATION's 41 entries.
                case PHASE2C:
                    if (m_PhaseCount <= 16) {
                        m_Animation_Head1.draw(aGraphics,
                                (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                                (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, FIRE_ANIMATION[m_PhaseCount]);
                    } else if (m_PhaseCount > 16) {
                        m_Animation_Head1.draw(aGraphics,
                                (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                                (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 1, FIRE_ANIMATION[m_PhaseCount]);
                    }
                    break;
                case INTERMISSION2:
                    m_Animation_Head1 = null;
                    m_Animation_Head4.draw(aGraphics,
                            (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, 0);
                    m_Animation_Head1 = new Animation(m_Image_Head1, HEAD1_GRAPHICS_WIDTH,
                            HEAD1_GRAPHICS_HEIGHT);
                    break;
                case PHASE3A:
                    if (m_PhaseCount <= 16) {
                        m_Animation_Head1.draw(aGraphics,
                                (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                                (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, FIRE_ANIMATION[m_PhaseCount]);
                    } else if (m_PhaseCount > 16) {
                        m_Animation_Head1.draw(aGraphics,
                                (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                                (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 1, FIRE_ANIMATION[m_PhaseCount]);
                    }
                    break;
                case PHASE3B:
                    m_Animation_Head1.draw(aGraphics,
                            (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, DEFAULT_ANIMATION[m_PatternNum]);
                    break;
                case PHASE3C:
                    m_Animation_Head1.draw(aGraphics,
                            (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, DEFAULT_ANIMATION[m_PatternNum]);
                    break;
                case PHASE3D:
                    if (m_PhaseCount <= 16) {
                        m_Animation_Head1.draw(aGraphics,
                                (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                                (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, FIRE_ANIMATION2[m_PhaseCount]);
                    } else if (m_PhaseCount > 16) {
                        m_Animation_Head1.draw(aGraphics,
                                (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                                (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 1, FIRE_ANIMATION2[m_PhaseCount]);
                    }
                    break;
                // Head2 is shown at fixed indices (0, 3) while the body falls; in DEAD2 nothing is
                // drawn.
                case DEAD1:
                    m_Animation_Head2.draw(aGraphics,
                            (int) m_X + FIREPOINT[FIREPOINT_HEAD].x,
                            (int) m_Y + FIREPOINT[FIREPOINT_HEAD].y, 0, 3);
                    break;
            }
            // Cleared after every drawn frame, so the damaged body shows only on frames where the
            // flag was set since the previous draw.
            this.m_IsDamaged = false;
        }
    }

    /**
     * ダメージ
     */
    @Override
    public boolean damaged(int shotPower, List<IGameObject> aCollection) {
        // Ignores aCollection and returns the base class's single-argument damaged result.
        return super.damaged(shotPower);
    }

    /**
     * 画面レイヤーの取得
     */
    @Override
    public int getLayer() {
        // The switch has only a default, so every state uses LAYER_ENEMY_GROUND.
        switch (m_State) {
            default:
                return WalpurgisView.LAYER_ENEMY_GROUND;
        }
    }

    /**
     * gameobjectの種類
     */
    @Override
    public IGameObject.Kind getKind() {
        return IGameObject.Kind.ENEMY;
    }

    /**
     * サウンド系後始末
     */
    @Override
    public void release() {
        // Releases all three MediaPlayer objects. move must not run after this, because it passes
        // them to SoundSystem.start and a released MediaPlayer cannot be started again.
        m_Sound_DragonFire.release();
        m_Sound_DragonRoar.release();
        m_Sound_DragonRoar2.release();
    }

    /**
     * 衝突判定用矩形の取得
     */
    @Override
    public Rectangle[] getCollision() {
        // Returns null in APPEAR, PHASE1A, both intermissions and both death states. Otherwise it
        // returns one rectangle built from (m_X − 41, m_Y − 64, 83, 32), using WIDTH / 2, HEIGHT,
        // WIDTH and HEIGHT / 2 after int division.
        switch (m_State) {
            default:
                return null;
            case PHASE1B:
            case PHASE1C:
            case PHASE1D:
            case PHASE2A:
            case PHASE2B:
            case PHASE2C:
            case PHASE2D:
            case PHASE3A:
            case PHASE3B:
            case PHASE3C:
            case PHASE3D:
                return new Rectangle[]{
                    new Rectangle((int) m_X - WIDTH / 2,
                            (int) m_Y - HEIGHT, WIDTH, HEIGHT / 2)
                };
        }
    }
}
