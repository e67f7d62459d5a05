/*
 * Sound-effect command: the constructor turns a base name into a .wav filename, prepare asks the
 * loader to ready that file, and execute appends a sound object for the same file to the shared
 * list.
 */
package jp.co.selretro.game.walpurgis.model.command;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;

public class SE implements ICommand
{
  private static final long serialVersionUID = -5620928003601332195L;

  private String m_Filename;

  public SE(String filename)
  {
    // The suffix is added once here so prepare and execute use the identical name, e.g. "hit"
    // becomes "hit.wav".
    m_Filename = (filename + ".wav");
  }

  @Override
  public void execute(Context aContext, List<IGameObject> aCollection)
  {
    aCollection.add(new jp.co.selretro.game.walpurgis.android.gameobject.SE(aContext, m_Filename));
  }

  @Override
  public void prepare(Context aContext, IResourceLoader aResourceLoader)
  {
    try
    {
      aResourceLoader.prepare(m_Filename);
    }
    catch (IOException ex)
    {
      // The failure is logged and not rethrown, so the caller of prepare is never told the file
      // failed to load.
      Logger.getLogger(SE.class.getName()).log(Level.SEVERE, null, ex);
    }
  }
}
