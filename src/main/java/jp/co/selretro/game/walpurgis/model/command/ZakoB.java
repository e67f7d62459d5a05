/*
 * Command that spawns a ZakoB enemy: variation and position are kept from construction, execute
 * appends one matching enemy object to the shared list, and prepare has nothing to load.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.util.List;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class ZakoB implements ICommand
{
  private static final long serialVersionUID = 4988070357898893480L;

  private int m_Variation;

  private int m_X;

  private int m_Y;

  public ZakoB(int variation, int x, int y)
  {
    m_Variation = variation;
    m_X = x;
    m_Y = y;
  }

  @Override
  public void execute(Context aContext, List<IGameObject> aCollection)
  {
    // The full class name is needed since the enemy and this command are both named ZakoB.
    aCollection.add(new jp.co.selretro.game.walpurgis.android.gameobject.enemy.ZakoB(aContext, m_Variation, m_X, m_Y));
  }

  @Override
  public void prepare(Context aContext, IResourceLoader aResourceLoader)
  {
  }
}
