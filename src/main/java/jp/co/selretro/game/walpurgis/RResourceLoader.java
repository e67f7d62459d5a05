package jp.co.selretro.game.walpurgis;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.co.selretro.game.IResourceLoader;

/**
 * Loads game resources from the app's own resources by file name: "en_red_body.png" is the
 * drawable en_red_body, "hit.wav" or "hit" and "stage1.csv" are raw resources. The resources have
 * no folders, so setCurrent changes nothing.
 */
public class RResourceLoader implements IResourceLoader
{
	private static final String DRAWABLE = "drawable";
	private static final String RAW = "raw";

	private Context m_Context;

	public RResourceLoader(Context aContext)
	{
		m_Context = aContext;
	}

	public void setCurrent(String current)
	{
	}

	/**
	 * Only checks that the resource exists; the resources are read when they are loaded.
	 */
	public void prepare(String filename) throws IOException
	{
		// A drawable of the name is enough. Otherwise a raw resource must exist, or
		// FileNotFoundException is thrown.
		if (findId(filename, DRAWABLE) == 0)
		{
			getId(filename, RAW);
		}
	}

	public InputStream load(String filename) throws IOException
	{
		// Only raw resources. A drawable's name throws FileNotFoundException.
		return m_Context.getResources().openRawResource(getId(filename, RAW));
	}

	/**
	 * @return the drawable of that name
	 */
	public Object loadObject(String filename) throws IOException
	{
		return m_Context.getResources().getDrawable(getId(filename, DRAWABLE));
	}

	/**
	 * @return a prepared MediaPlayer for the raw sound of that name
	 */
	public Object loadObjectAsMediaPlayer(String filename) throws IOException
	{
		// MediaPlayer.create answers null when the sound cannot be prepared. The null is turned
		// into an IOException here.
		MediaPlayer aMediaPlayer = MediaPlayer.create(m_Context, getId(filename, RAW));
		if (aMediaPlayer == null)
		{
			throw new IOException("cannot play " + filename);
		}
		return aMediaPlayer;
	}

	private int getId(String filename, String type) throws IOException
	{
		int anId = findId(filename, type);
		// getIdentifier answers 0 when there is no resource of that name and type.
		if (anId == 0)
		{
			throw new FileNotFoundException(type + " resource " + filename);
		}
		return anId;
	}

	/**
	 * The resource name is the file name without its extension.
	 */
	private int findId(String filename, String type)
	{
		int aDot = filename.lastIndexOf('.');
		// Only the last extension goes: "stage1.csv" gives stage1, and "hit" stays hit. "hit.wav"
		// and "hit.png" share the name hit.
		String aName = aDot < 0 ? filename : filename.substring(0, aDot);
		return m_Context.getResources().getIdentifier(aName, type, m_Context.getPackageName());
	}
}
