/*
 * Stage command that, when executed, adds an enemy-package BGObjE object built from its variation
 * and position to the object list. prepare loads nothing ahead of time.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.util.List;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class BGObjE implements ICommand {

    /**
	 * このクラスのシリアル番号．
	 */
	private static final long serialVersionUID = -7485634086740848853L;
	
        private int m_Variation;
        private int m_X;
    private int m_Y;

    public BGObjE(int variation,int x, int y) {
        m_Variation = variation;
        m_X = x;
        m_Y = y;
    }

    public void execute(Context aContext, List<IGameObject> aCollection) {
            // Variation and coordinates pass through unchanged, and each call creates a new
            // object.
            aCollection.add(new jp.co.selretro.game.walpurgis.android.gameobject.enemy.BGObjE(
                aContext,m_Variation, m_X, m_Y));
    }

    public void prepare(Context aContext, IResourceLoader aResourceLoader) {
    }

}
