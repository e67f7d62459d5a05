/*
 * Contract for serializable script commands: prepare readies resources through an IResourceLoader,
 * and execute acts on the shared game-object list.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public interface ICommand extends Serializable
{

  public void execute(Context aContext, List<IGameObject> aCollection);

  public void prepare(Context aContext, IResourceLoader aResourceLoader);
}
