package jp.co.selretro.game.walpurgis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.selretro.game.GameActivity;
import jp.co.selretro.game.IResourceLoader;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;
import jp.co.selretro.game.walpurgis.model.PlayData;

/**
 * What a device does for the app under Robolectric: frames, touches, sound and the screen.
 */
public class Host
{
	/**
	 * At mdpi 1 dp is 1 pixel, so views are 480 x 320 pixels.
	 */
	public static final String SCREEN = "w480dp-h320dp-land-mdpi";

	/** The select buttons' rows on the select screen. */
	public static final int MIKO = 80;
	public static final int HUNTER = 170;
	public static final int WITCH = 240;

	/**
	 * Lets MediaPlayer.create answer with a player of a one-minute sound. (ShadowMediaPlayer
	 * doubles its pending events at every turn of a looping player, so a loop must be long.)
	 */
	public static void sound()
	{
		// Every source is 60000 ms long and prepared with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(aSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	public static void frames(int aCount)
	{
		for (int i = 0; i < aCount; i++)
		{
			// Advances the main looper's clock one period, so each call runs exactly one posted
			// frame.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameActivity.FRAME_PERIOD));
		}
	}

	public static void touch(View aView, int anAction, int aX, int aY)
	{
		long aTime = SystemClock.uptimeMillis();
		// The down time and event time are the same; meta state 0.
		aView.dispatchTouchEvent(MotionEvent.obtain(aTime, aTime, anAction, aX, aY, 0));
	}

	/**
	 * Down, a frame, up, a frame: what a button needs to be clicked.
	 */
	public static void tap(View aView, int aX, int aY)
	{
		touch(aView, MotionEvent.ACTION_DOWN, aX, aY);
		frames(1);
		touch(aView, MotionEvent.ACTION_UP, aX, aY);
		frames(1);
	}

	public static Bitmap screen(View aView)
	{
		// Fails on a view not yet laid out, since width and height would be 0. ARGB_8888 lets
		// getPixel return full colours.
		Bitmap aBitmap = Bitmap.createBitmap(aView.getWidth(), aView.getHeight(), Bitmap.Config.ARGB_8888);
		aView.draw(new Canvas(aBitmap));
		return aBitmap;
	}

	/**
	 * The game view an activity shows.
	 */
	public static View view(Activity anActivity)
	{
		// The first child of the content frame is the view given to setContentView.
		return ((ViewGroup) anActivity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Picks the character of the select button at aButtonY and starts: CharSelect, Loading, then
	 * the Execute that Loading opens. aSetup may change the PlayData on its way.
	 */
	public static ActivityController<Execute> startGame(int aButtonY, Consumer<PlayData> aSetup)
	{
		sound();
		CharSelect aCharSelect = Robolectric.buildActivity(CharSelect.class).setup().get();
		// One frame before the taps, as the select screen needs it.
		frames(1);
		// x = 60 is the select buttons' column, and (400, 250) is Start.
		tap(view(aCharSelect), 60, aButtonY);
		tap(view(aCharSelect), 400, 250);
		Intent aLoad = shadowOf(aCharSelect).getNextStartedActivity();
		aSetup.accept((PlayData) aLoad.getSerializableExtra(CharSelect.EXTRA_PLAYDATA));
		Loading aLoading = Robolectric.buildActivity(Loading.class, aLoad).setup().get();
		// Loading finishes itself. The intent it started opens Execute.
		return Robolectric.buildActivity(Execute.class, shadowOf(aLoading).getNextStartedActivity()).setup();
	}

	/**
	 * The commands' class names, each followed by a space.
	 */
	public static String names(Object[] someCommands)
	{
		StringBuilder aNames = new StringBuilder();
		for (Object aCommand : someCommands)
		{
			// The trailing space lets a single command read "Stage1Boss " and a prefix check read
			// "BGM ".
			aNames.append(aCommand.getClass().getSimpleName()).append(' ');
		}
		return aNames.toString();
	}

	@SuppressWarnings("unchecked")
	public static List<IGameObject> objects(View aWalpurgisView) throws Exception
	{
		Field aField = WalpurgisView.class.getDeclaredField("m_GameObjects");
		aField.setAccessible(true);
		return (List<IGameObject>) aField.get(aWalpurgisView);
	}

	/**
	 * Serves the same bytes under every name: a written replay or a stage script.
	 */
	public static class Bytes implements IResourceLoader
	{
		private final byte[] m_Bytes;

		public Bytes(byte[] someBytes)
		{
			m_Bytes = someBytes;
		}

		public void setCurrent(String current)
		{
		}

		public void prepare(String filename)
		{
		}

		public InputStream load(String filename)
		{
			// A fresh stream on each call, so every load reads from the start.
			return new ByteArrayInputStream(m_Bytes);
		}

		public Object loadObject(String filename)
		{
			// No images or sounds, so these answer null.
			return null;
		}

		public Object loadObjectAsMediaPlayer(String filename)
		{
			return null;
		}
	}
}
