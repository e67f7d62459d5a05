/*
 * Command that spawns an item-carrier enemy: the constructor stores a variation and a position,
 * and execute appends one new enemy object built from them to the shared list, while prepare does
 * nothing.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.util.List;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class ItemCarrier implements ICommand
{
  private static final long serialVersionUID = -887074223603138482L;

  private int m_Variation;

  private int m_X;

  private int m_Y;

  public ItemCarrier(int variation, int x, int y)
  {
    m_Variation = variation;
    m_X = x;
    m_Y = y;
  }

  @Override
  public void execute(Context aContext, List<IGameObject> aCollection)
  {
    // The enemy class is written with its full name because this command class has the same simple
    // name.
    aCollection.add(new jp.co.selretro.game.walpurgis.android.gameobject.enemy.ItemCarrier(aContext, m_Variation, m_X, m_Y));
  }

  @Override
  public void prepare(Context aContext, IResourceLoader aResourceLoader)
  {
  }
}
