/*
 * Stage command that adds a BGScreen background object at its position on layer 1, using the image
 * chosen from SCREENS by its variation. prepare readies that same image through the resource
 * loader ahead of time.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

class BGScreen implements ICommand {

    /**
	 * このクラスのシリアル番号．
	 */
	private static final long serialVersionUID = -7761812535420374529L;

    /**
     * 背景画像ファイル名．
     */
    static final String[] SCREENS = {
    	"bg_stage01_break_mini.png"
    };
    /**
     * バリエーション．
     */
    public int m_Variation;
    /**
     * X座標．
     */
    private int m_X;
    /**
     * Y座標．
     */
    private int m_Y;
    /**
     * レイヤ．
     */
    private int m_Layer;

    /**
     * コンストラクタ．
     *
     * @param variation バリエーション．
     * @param x X座標．
     * @param y Y座標．
     */
    public BGScreen(int variation, int x, int y) {
        // Only 0 is a valid variation, since SCREENS has one entry; any other value makes prepare
        // and execute throw ArrayIndexOutOfBoundsException.
        m_Variation = variation;
        m_X = x;
        m_Y = y;
    }

    public void execute(Context aContext, List<IGameObject> aCollection) {
        aCollection.add(new jp.co.selretro.game.walpurgis.android.gameobject.BGScreen(aContext,m_X,m_Y,1,SCREENS[m_Variation]));
    }

    public void prepare(Context aContext, IResourceLoader aResourceLoader) {
        try {
            // A failure here is only logged, so the stage still loads.
            aResourceLoader.prepare(SCREENS[m_Variation]);
        } catch (IOException ex) {
            Logger.getLogger(BGScreen.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
