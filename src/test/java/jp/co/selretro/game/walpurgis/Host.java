package jp.co.selretro.game.walpurgis;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.selretro.game.GameActivity;

/**
 * What a device does for the app under Robolectric: frames, touches, sound and the screen.
 */
public class Host
{
	public static final String SCREEN = "w480dp-h320dp-land-mdpi";

	/**
	 * Lets MediaPlayer.create answer with a player of a one-minute sound. (ShadowMediaPlayer
	 * doubles its pending events at every turn of a looping player, so a loop must be long.)
	 */
	public static void sound()
	{
		ShadowMediaPlayer.setMediaInfoProvider(aSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	public static void frames(int aCount)
	{
		for (int i = 0; i < aCount; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameActivity.FRAME_PERIOD));
		}
	}

	public static void touch(View aView, int anAction, int aX, int aY)
	{
		long aTime = SystemClock.uptimeMillis();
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
		Bitmap aBitmap = Bitmap.createBitmap(aView.getWidth(), aView.getHeight(), Bitmap.Config.ARGB_8888);
		aView.draw(new Canvas(aBitmap));
		return aBitmap;
	}
}
