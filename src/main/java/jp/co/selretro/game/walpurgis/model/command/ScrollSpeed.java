/*
 * Command that sets one background layer's scroll speed by writing its x and y into BG's static
 * speed arrays, so the change is shared state not tied to any single object.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.util.List;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.BG;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class ScrollSpeed implements ICommand
{
  private static final long serialVersionUID = 6648987287381372555L;

  private int m_Layer;

  private int m_X;

  private int m_Y;

  public ScrollSpeed(int layer, int x, int y)
  {
    m_X = x;
    m_Y = y;
    m_Layer = layer;
  }

  @Override
  public void execute(Context aContext, List<IGameObject> aCollection)
  {
    // m_Layer must be a valid index in both arrays, or this throws ArrayIndexOutOfBoundsException.
    BG.m_SpeedX[m_Layer] = m_X;
    BG.m_SpeedY[m_Layer] = m_Y;
  }

  @Override
  public void prepare(Context aContext, IResourceLoader aResourceLoader)
  {
  }
}
