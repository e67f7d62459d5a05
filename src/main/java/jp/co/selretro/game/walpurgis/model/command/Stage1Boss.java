/*
 * Command for the stage-one boss: prepare readies each file named in the boss class's FILENAMES
 * through the loader, and execute appends a new boss at the stored position, also handing it the
 * shared list.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class Stage1Boss implements ICommand
{
  private static final long serialVersionUID = -6296139242130097945L;
  
  int m_X;
  
  int m_Y;

  public Stage1Boss(int variation, int x, int y)
  {
    m_X = x;
    m_Y = y;
  }

  @Override
  public void execute(Context aContext, List<IGameObject> aCollection)
  {
    // The same list both receives the boss and is passed into its constructor.
    aCollection.add(new jp.co.selretro.game.walpurgis.android.gameobject.enemy.Stage1Boss(aContext, m_X, m_Y, aCollection));
  }

  @Override
  public void prepare(Context aContext, IResourceLoader aResourceLoader)
  {
    // One try wraps the whole loop, so an IOException on one file skips every later file; the
    // error is only logged, not rethrown.
    try
    {
      for (String aFilename: jp.co.selretro.game.walpurgis.android.gameobject.enemy.Stage1Boss.FILENAMES)
      {
        aResourceLoader.prepare(aFilename);
      }
    }
    catch (IOException ex)
    {
      Logger.getLogger(Stage1Boss.class.getName()).log(Level.SEVERE, null, ex);
    }
  }
}
