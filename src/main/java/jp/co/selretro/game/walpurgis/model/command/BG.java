/*
 * Stage command that, when executed, adds a background object built from its stored position,
 * layer and image file name to the object list. prepare asks the resource loader to ready that
 * file beforehand.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class BG implements ICommand {
/**
	 * このクラスのシリアル番号
	 */
	private static final long serialVersionUID = -1533523871139058488L;
        private int m_X;
    private int m_Y;
    private int m_Layer;
    private String m_Filename;

    public BG(int x, int y, int layer, String filename) {
        m_X = x;
        m_Y = y;
        m_Filename = filename;
        m_Layer = layer;
    }

    public void execute(Context aContext, List<IGameObject> aCollection) {
        aCollection.add(new jp.co.selretro.game.walpurgis.android.gameobject.BG(
                aContext, m_X, m_Y, m_Layer, m_Filename));
    }

    public void prepare(Context aContext, IResourceLoader aResourceLoader) {
        try {
            // A failed prepare is only logged, so a missing file does not stop StageModel from
            // loading the stage.
            aResourceLoader.prepare(m_Filename);
        } catch (IOException ex) {
            Logger.getLogger(BG.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
