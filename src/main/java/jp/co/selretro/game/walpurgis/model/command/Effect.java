/*
 * Stage command that spawns a burst of effect objects at its position. The only handled variation,
 * VARIATION_STAGE1_FOUNTAIN (0), adds 100 Smoke objects scattered around the point, 20 Debri
 * objects flying outward and one WaterMaker; any other variation adds nothing. Each execute builds
 * a new unseeded Random, so the spread differs between calls.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.util.List;
import java.util.Random;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.gameobject.WaterMaker;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.Debri;
import jp.co.selretro.game.walpurgis.android.gameobject.effect.Smoke;

class Effect implements ICommand {

    /**
	 * このクラスのシリアル番号
	 */
	private static final long serialVersionUID = 2276610028639469942L;
	/**
     * ステージ1の噴水
     */
    public static final int VARIATION_STAGE1_FOUNTAIN = 0;
    private int m_X;
    private int m_Y;
    /**
     * バリエーション．
     */
    private int m_Variation;

    /**
     * コンストラクタ．
     * @param variation バリエーション．
     * @param x X座標．
     * @param y Y座標．
     */
    public Effect(int variation, int x, int y) {
        m_X = x;
        m_Y = y;
        m_Variation = variation;
    }

    public void execute(Context aContext,
            List<IGameObject> aCollection) {
        switch (m_Variation) {
            case VARIATION_STAGE1_FOUNTAIN:
                {
                    Random aRandom = new Random();
                    float distance;//発生距離
                    float direction;//発生方向
                    float power;//威力
                    int i;
                    //まず、煙
                    for (i = 0; i < 100; i++) {
                        // Squaring a uniform value pulls the smoke toward the centre. Distance
                        // runs from 0 to 200, and half of the puffs land within 50, since 0.5
                        // squared times 200 is 50.
                        distance = (float) Math.pow(aRandom.nextFloat(),2) * 200;
                        direction = (float) (aRandom.nextFloat() * Math.PI * 2);
                        aCollection.add(new Smoke(aContext, 
                                m_X + distance * (float)Math.cos(direction), m_Y + distance * (float)Math.sin(direction)));
                    }
                    //破片
                    for (i = 0; i < 20; i++) {
                        // Speed is uniform from 15 to 25: a nextFloat of 0.5 gives 20 + 5 - 5 =
                        // 20. The cosine and sine of a random angle then split it into x and y
                        // velocity.
                        power = 20 + aRandom.nextFloat() * 10 - 5;
                        direction = (float) (aRandom.nextFloat() * Math.PI * 2);
                        aCollection.add(new Debri(aContext, m_X, m_Y,
                               power * (float)Math.cos(direction),power * (float)Math.sin(direction)));
                    }
                    //水簾
                    aCollection.add(new WaterMaker(aContext, m_X, m_Y));
                    break;
                }
        }
    }

    public void prepare(Context aContext, IResourceLoader aResourceLoader) {
    }
}
