/*
 * Shows the end-of-stage result screen. The constructor computes the bonus from the stage's
 * PlayData, adds it to the stored score at once, records a possible high score and starts the
 * jingle. move() then steps a frame-counted reveal, and draw() paints whatever the current phase
 * has uncovered. The state passes from INTRO through PHASE1A to PHASE1E, then to GOING, which
 * counts the shown score up to the new total, and to FADE, which waits for a tap. On that tap the
 * jingle is released and control goes to the ranking screen after a new high score, or the
 * activity finishes otherwise.
 */
package jp.co.selretro.game.walpurgis.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import jp.co.selretro.game.IGame;
import jp.co.selretro.game.walpurgis.Execute;
import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.Ranking;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.GlobalSettings;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.model.PlayData;

public class ResultView extends View implements IGame {

    //ボス撃破ボーナス定数
    private static final long[] BOSS_DEFEAT_BONUS = new long[] {
        0, 100000, 200000, 300000, 400000, 500000, 600000
    };

    //キャラ名画像サイズ
    private static final int NAME_WIDTH = 82;
    private static final int NAME_HEIGHT = 32;

    /**
     * Reveal order; draw depends on it, falling through from later states to earlier ones.
     */
    enum State {
        INTRO, PHASE1A, PHASE1B, PHASE1C, PHASE1D, PHASE1E, GOING, FADE
    };

    /**
     * Holds the caller's object, so adding the bonus to m_PlayData.m_Score in the constructor
     * changes the score the caller sees.
     */
    private PlayData m_PlayData;
    private Context m_Context;

    //スコア、ボーナスの決定
    private int m_NoMissBonus, m_NoBombUsesBonus, m_MaxCombo;
    private long m_Bonus;
    /**
     * Shown total: starts at the pre-bonus score and climbs during GOING until it equals
     * m_PlayData.m_Score.
     */
    private long m_Score;
    private boolean m_IsHighscore;

    private State m_State;
    /**
     * Counts move calls within the current state; it is reset on each transition except the one
     * into FADE.
     */
    private int m_Frame;

    /**
     * Nulled once released, so destroy stops and releases it only if FADE has not already done so.
     */
    private MediaPlayer m_BGM_JINGLE;
    private Drawable[] m_Image_Numbers, m_Image_Names;
    private Drawable m_Image_BG;

    private Animation m_Animation_Number, m_Animation_Name;

    private int m_X, m_Y;
    private boolean m_Clicked, m_Dragged;

    private int m_BossDefeat;

    public ResultView(Context aContext, PlayData aPlayData) {
        super(aContext);

        m_Context = aContext;
        m_PlayData = aPlayData;
        m_State = State.INTRO;
        m_Frame = 0;
        m_BGM_JINGLE = MediaPlayer.create(aContext, R.raw.walpclear1);

        // Frame i of the number strip draws digit i, and frame 10 is the glyph drawNumbers puts
        // after a multiplier.
        m_Image_Numbers = new Drawable[] {
                aContext.getResources().getDrawable(R.drawable.result_combo_number)
            };
        m_Image_Names = new Drawable[] {
                aContext.getResources().getDrawable(R.drawable.result_name)
            };
        m_Image_BG = aContext.getResources().getDrawable(R.drawable.bg_result);

        //スコア画像分割
        m_Animation_Number = new Animation(m_Image_Numbers, new int[][][] {
                {
            new int[] {0, 0, 0, 14, 22},//0
            new int[] {0, 14, 0, 14, 22},//1
            new int[] {0, 28, 0, 14, 22},//2
            new int[] {0, 42, 0, 14, 22},//3
            new int[] {0, 56, 0, 14, 22},//4
            new int[] {0, 70, 0, 14, 22},//5
            new int[] {0, 84, 0, 14, 22},//6
            new int[] {0, 98, 0, 14, 22},//7
            new int[] {0, 112, 0, 14, 22},//8
            new int[] {0, 126, 0, 14, 22},//9
            new int[] {0, 140, 0, 14, 22},//X
            new int[] {0, 153, 0, 85, 22},
                }
            });

        //キャラ画像分割
        m_Animation_Name = new Animation(m_Image_Names, NAME_WIDTH, NAME_HEIGHT);

        // Taken before the bonus is added below, so the count-up starts from the old score.
        m_Score = m_PlayData.m_Score;
        // Each factor is 2 for a stage with no deaths, or with no bombs used, and 1 otherwise.
        m_NoMissBonus = m_PlayData.m_Death_InStage == 0 ? 2 : 1;
        m_NoBombUsesBonus = m_PlayData.m_UseBomb_InStage == 0 ? 2 : 1;
        m_MaxCombo = m_PlayData.m_MaxCombo_InStage;

        //ボーナス加算
        m_Bonus = BOSS_DEFEAT_BONUS[m_PlayData.m_NowStage]
                    * m_NoMissBonus * m_NoBombUsesBonus * m_MaxCombo;
        // The bonus is the stage's boss bonus times both factors times the max combo; stage 2 with
        // no deaths, one bomb and a max combo of 5 gives 200000 * 2 * 1 * 5 = 2000000. A max combo
        // of 0 gives no bonus, and m_NowStage must be 0 to 6 to index the table.
        m_PlayData.m_Score += m_Bonus;

        //ハイスコア確認
        m_IsHighscore = GlobalSettings.storeHighestScore(m_PlayData.m_Score, m_PlayData.m_PlayerKind);

        SoundSystem.start(m_BGM_JINGLE);
    }

    //移動設定
    @Override
    public View move() {
        boolean aClicked = m_Clicked;
        // Clearing here makes a press count in one frame only.
        m_Clicked = false;
        boolean aDragged = m_Dragged;
        int anX = m_X;
        int anY = m_Y;

        m_Frame++;

        //演出設定タイミング
        switch (m_State) {

            case INTRO:
                // Each reveal step lasts 5 frames, changing state once the count passes 4.
                if (m_Frame > 4) {
                    m_State = State.PHASE1A;
                    m_Frame = 0;
                }
                break;

            case PHASE1A:
                if (m_Frame > 4) {
                    m_State = State.PHASE1B;
                    m_Frame = 0;
                }
                break;

            case PHASE1B:
                if (m_Frame > 4) {
                    m_State = State.PHASE1C;
                    m_Frame = 0;
                }
                break;

            case PHASE1C:
                if (m_Frame > 4) {
                    m_State = State.PHASE1D;
                    m_Frame = 0;
                }
                break;

            case PHASE1D:
                if (m_Frame > 4) {
                    m_State = State.PHASE1E;
                    m_Frame = 0;
                }
            case PHASE1E:
                if (m_Frame > 4) {
                    m_State = State.GOING;
                    m_Frame = 0;
                }
                break;

            case GOING:
                // Adds a twelfth of the bonus each frame, so a 1200000 bonus adds 100000 per
                // frame; float rounding can leave the sum off, so it is set to the exact total
                // when the step ends.
                m_Score = (long) (m_Score + m_Bonus / 12F);

                // m_Frame is not reset, so FADE goes on counting from 13.
                if (m_Frame > 12) {
                    m_State = State.FADE;
                    m_Score = m_PlayData.m_Score;
                }
                break;

            case FADE:
                // Taps are ignored until the count passes 24, about 12 frames after FADE begins.
                if (m_Frame > 24 && aClicked) {
                    m_BGM_JINGLE.stop();
                    m_BGM_JINGLE.release();
                    m_BGM_JINGLE = null;

                    if (m_IsHighscore) {//ランキングへ
                        Intent anIntent = new Intent(m_Context, Ranking.class);

                        anIntent.putExtra(Ranking.EXTRA_SEND, true);
                        ((Execute)m_Context).switchActivity(anIntent);
                    } else {//タイトルへ
                        ((Execute)m_Context).finishActivity();
                    }
                }
                break;
        }
        return(this);
    }

    //画面描画
    @Override
    public void draw(Canvas aCanvas) {
        int aHeight = getHeight();
        // Same half-shortfall offset as the other views, centring the 320-high layout vertically.
        if (aHeight < 320) aCanvas.translate(0F, 0 - (320 - aHeight) / 2);

        Paint aPaint = new Paint();
        aCanvas.drawBitmap(((BitmapDrawable)m_Image_BG).getBitmap(), 0, 0, aPaint);

        //キャラ画像表示
        //キーをPlayDataから読み込み
        switch (m_PlayData.m_PlayerKind) {

            // Name frames 0, 1 and 2 match the three player kinds.
            case MIKO:
                m_Animation_Name.draw(aCanvas, 385, 65, 0, 0);
                break;

            case HUNTER:
                m_Animation_Name.draw(aCanvas, 385, 65, 0, 1);
                break;

            case WITCH:
                m_Animation_Name.draw(aCanvas, 385, 65, 0, 2);
                break;

            default:
                break;
        }

        //合計スコア表示
        drawNumbers(aCanvas, 375, 258, m_Score, false);
        // Cases fall through so that each state also draws every row revealed before it: PHASE1A
        // shows the boss bonus, PHASE1B adds the max combo, and from PHASE1E on the bonus total
        // also shows; INTRO draws no rows.
        switch (m_State) {

            case GOING:
            case FADE:
            case PHASE1E:
                drawNumbers(aCanvas, 375, 226, m_Bonus, false);
            case PHASE1D:
                drawNumbers(aCanvas, 431, 186, m_NoBombUsesBonus, true);
            case PHASE1C:
                drawNumbers(aCanvas, 431, 159, m_NoMissBonus, true);
            case PHASE1B:
                drawNumbers(aCanvas, 431, 132, m_MaxCombo, true);
            case PHASE1A:
                drawNumbers(aCanvas, 431, 105, BOSS_DEFEAT_BONUS[m_PlayData.m_NowStage], false);
                break;

            default:
                break;
        }
    }

    //画面サイズ設定
    @Override
    public void setScreenWidth(int aWidth, int aHeight) {
    }

    @Override
    public void destroy() {
        if (m_BGM_JINGLE != null) {
            m_BGM_JINGLE.stop();
            m_BGM_JINGLE.release();
            m_BGM_JINGLE = null;
        }
    }

    /**
     * Draws aValue right-aligned, with its last digit at anX and each earlier digit 14 pixels
     * further left; the do-while draws a single 0 for zero. For 305 at x 431, 5 goes at 431, 0 at
     * 417 and 3 at 403, and with isMultiplier the multiplier glyph goes at 389, left of the
     * digits.
     */
    private void drawNumbers(Canvas aGraphics, int anX, int anY, long aValue, boolean isMultiplier) {
        boolean IsLoop = true;
        int anXShift = 14;
        int anXValue;
        do {
            anXValue = (int) (aValue % 10);//anXValue変数にaValueの下1桁を代入
            m_Animation_Number.draw(aGraphics, anX, anY, 0, anXValue);//1桁取り出してきた数字を描画
            aValue /= 10;//入力値を10で割る(1桁削る)
            anX -= anXShift;//次の描画位置を進める
            if (aValue <= 0)//入力値が0以下になったらループを抜ける
            {
                IsLoop = false;
            }
        }
        while (IsLoop);

        //末尾にXを描画
        if (isMultiplier) {
            m_Animation_Number.draw(aGraphics, anX, anY, 0, 10);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent aMotionEvent) {
        Point aPoint = new Point((int)aMotionEvent.getX(), (int)aMotionEvent.getY());

        // Events only update the shared fields, and move reads them on the next frame; release
        // keeps m_Clicked set so a short tap still ends FADE.
        switch (aMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                m_X = aPoint.x;
                m_Y = aPoint.y;
                m_Clicked = true;
                m_Dragged = true;
                break;

            case MotionEvent.ACTION_MOVE:
                m_X = aPoint.x;
                m_Y = aPoint.y;
                break;

            case MotionEvent.ACTION_UP:
                m_X = aPoint.x;
                m_Y = aPoint.y;
                m_Dragged = false;
                break;

            case MotionEvent.ACTION_OUTSIDE:
                m_Dragged = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                m_Dragged = false;
                break;
            default:
                break;
        }

        // Returning true claims the gesture, so the later MOVE and UP events keep arriving.
        return(true);
    }
}
