/*
 * Command that keeps a filename given at construction; its execute and prepare both return without
 * touching the context, the object list or the resource loader.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.util.List;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class IntoDemo implements ICommand
{
  private static final long serialVersionUID = -5461136150637792452L;

  private String m_Filename;

  public IntoDemo(String filename)
  {
    m_Filename = filename;
  }

  @Override
  public void execute(Context aContext, List<IGameObject> aCollection)
  {
  }

  @Override
  public void prepare(Context aContext, IResourceLoader aResourceLoader)
  {
  }
}
