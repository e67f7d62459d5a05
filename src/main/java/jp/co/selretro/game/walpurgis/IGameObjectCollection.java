package jp.co.selretro.game.walpurgis;

import jp.co.selretro.game.SynchronizedCollection;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

/**
 * The game screen's objects, with deferred changes while they move.
 */
public class IGameObjectCollection extends SynchronizedCollection<IGameObject>
{
	/**
	 * Lets every object free its images and sounds.
	 */
	public void release()
	{
		// Releases every object held now. None is removed from the collection.
		for (IGameObject aGameObject : this)
		{
			aGameObject.release();
		}
	}
}
