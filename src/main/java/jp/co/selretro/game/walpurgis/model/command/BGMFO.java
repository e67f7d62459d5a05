/*
 * Stage command that adds a BGMFO game object to the object list, passing it the stored frame
 * value unchanged. It needs no resources, so prepare does nothing.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.util.List;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class BGMFO implements ICommand {
/**
	 * このクラスのシリアル番号
	 */
	private static final long serialVersionUID = -3612134633085656490L;
        private int m_Frame;

    public BGMFO(int frame) {
        m_Frame = frame;
    }

    public void execute(Context aContext, List<IGameObject> aCollection) {
        // A new game object is created on every execute call.
        aCollection.add(new jp.co.selretro.game.walpurgis.android.gameobject.BGMFO(m_Frame));
    }

    public void prepare(Context aContext, IResourceLoader aResourceLoader) {
    }
}
