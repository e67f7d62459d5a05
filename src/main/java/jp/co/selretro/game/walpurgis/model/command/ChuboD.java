/*
 * Stage command that spawns an enemy: each execute adds a new enemy-package ChuboD object built
 * from the stored variation and position to the object list. prepare loads nothing in advance.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.util.List;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class ChuboD implements ICommand {
/**
	 * このクラスのシリアル番号
	 */
	private static final long serialVersionUID = -9020362484760059507L;

	/**
	 * バリエーション．
	 */
	private int m_Variation;
	/**
	 * X座標．
	 */
	private int m_X;
    /**
     * Y座標．
     */
    private int m_Y;

    /**
     * コンストラクタ．
     *
     * @param variation バリエーション．
     * @param x X座標．
     * @param y Y座標．
     */
    public ChuboD(int variation, int x, int y) {
        m_Variation = variation;
        m_X = x;
        m_Y = y;
    }

    public void execute(Context aContext, List<IGameObject> aCollection) {
        // The values are passed unchanged, so the same command spawns an identical enemy each time
        // it runs.
        aCollection.add(new jp.co.selretro.game.walpurgis.android.gameobject.enemy.ChuboD(
                aContext, m_Variation, m_X, m_Y));
    }

    public void prepare(Context aContext, IResourceLoader aResourceLoader) {
    }

}
