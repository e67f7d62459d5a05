/*
 * Declares loading named resources as a stream, an object or a media-player object, plus
 * setCurrent and prepare; most calls may throw IOException.
 */
package jp.co.selretro.game;

import java.io.IOException;
import java.io.InputStream;

public interface IResourceLoader
{
    public void setCurrent(String current);
    public void prepare(String filename) throws IOException;
    public InputStream load(String filename) throws IOException;
    public Object loadObject(String filename) throws IOException;
    public Object loadObjectAsMediaPlayer(String filename) throws IOException;
}
