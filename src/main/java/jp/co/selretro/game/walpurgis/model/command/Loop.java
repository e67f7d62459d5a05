/*
 * Command that redirects the script: execute passes the stored frame index to WalpurgisView's
 * static setNextFrame, so it changes view-wide state and leaves the object list alone.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.util.List;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

public class Loop implements ICommand
{
  private static final long serialVersionUID = -7169558629462412306L;

  private int m_LoopTo;

  public Loop(int loopto)
  {
    m_LoopTo = loopto;
  }

  @Override
  public void execute(Context aContext, List<IGameObject> aCollection)
  {
    WalpurgisView.setNextFrame(m_LoopTo);
  }

  @Override
  public void prepare(Context aContext, IResourceLoader aResourceLoader)
  {
  }
}
