package jp.co.selretro.game.walpurgis;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. Robolectric stands in for the device: it launches the
 * launcher activity, runs its frame loop for about three seconds and saves the screen as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Host.sound();
		CharSelect anActivity = Robolectric.buildActivity(CharSelect.class).setup().get();
		// 90 frames is about three seconds of the frame loop.
		Host.frames(90);
		// FileOutputStream throws FileNotFoundException if the target directory does not exist.
		try (FileOutputStream anOut = new FileOutputStream("target/screen.png"))
		{
			Host.screen(anActivity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, anOut);
		}
	}
}
