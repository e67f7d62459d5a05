package jp.co.selretro.game.walpurgis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.GlobalSettings;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.android.gameobject.Player;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;
import jp.co.selretro.game.walpurgis.model.StageModel;
import jp.co.selretro.game.walpurgis.model.command.CSVtoCommandFactory;
import jp.co.selretro.game.walpurgis.model.command.ICommand;
import jp.co.selretro.game.walpurgis.model.command.ZakoA;

/**
 * The rules the screens rest on: collisions, cell cutting, resource names, sounds per frame,
 * highest scores and the stage script's line format.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest
{
	private Context m_Context;

	@Before
	public void context()
	{
		Host.sound();
		m_Context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void aNullOrEmptyHitBoxGroupNeverCollides()
	{
		Rectangle[] aBox = { new Rectangle(0, 0, 10, 10) };
		assertTrue(WalpurgisView.checkCollision(aBox, new Rectangle[] { new Rectangle(5, 5, 1, 1) }));
		assertFalse(WalpurgisView.checkCollision(aBox, null));
		assertFalse(WalpurgisView.checkCollision(null, aBox));
		assertFalse(WalpurgisView.checkCollision(aBox, new Rectangle[0]));
	}

	@Test
	public void cellsAreCutRowByRowAcrossImagesAndDrawnCentred()
	{
		// cha01_01 holds 3 rows of 4 cells of 42x80, cha01_02 2 more rows
		Drawable[] someImages = { m_Context.getResources().getDrawable(R.drawable.cha01_01),
				m_Context.getResources().getDrawable(R.drawable.cha01_02) };
		Animation anAnimation = new Animation(someImages, 42, 80);
		assertEquals(4, anAnimation.getPatternNum(0));
		assertEquals(4, anAnimation.getPatternNum(4));
		try
		{
			anAnimation.getPatternNum(5);
			fail("there are 5 variations");
		}
		catch (ArrayIndexOutOfBoundsException expected)
		{
		}

		Bitmap aBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		anAnimation.draw(new Canvas(aBitmap), 50, 50, 4, 3);
		assertEquals(0xffe03030, aBitmap.getPixel(50, 50));
		assertEquals("a cell spans 29..70 across", 0, aBitmap.getPixel(28, 50));
		assertEquals(0, aBitmap.getPixel(50, 9));

		// table form: {image, source x, source y, width, height}, the digit 7 of the number sheet
		Animation aTable = new Animation(new Drawable[] { m_Context.getResources().getDrawable(R.drawable.result_combo_number) },
				new int[][][] { { { 0, 98, 0, 14, 22 } } });
		Bitmap aDigit = Bitmap.createBitmap(14, 22, Bitmap.Config.ARGB_8888);
		aTable.draw(new Canvas(aDigit), 7, 11, 0, 0);
		Bitmap aSheet = ((BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.result_combo_number)).getBitmap();
		assertTrue(aDigit.sameAs(Bitmap.createBitmap(aSheet, 98, 0, 14, 22)));
	}

	@Test
	public void resourcesAreFoundByTheirFileNames() throws Exception
	{
		RResourceLoader aLoader = new RResourceLoader(m_Context);
		Drawable aBody = (Drawable) aLoader.loadObject("en_red_body.png");
		assertEquals(191, ((BitmapDrawable) aBody).getBitmap().getWidth());
		aLoader.prepare("en_red_body.png");
		aLoader.prepare("walpstage1.wav");
		assertTrue(aLoader.loadObjectAsMediaPlayer("walpstage1") instanceof MediaPlayer);
		assertTrue(aLoader.loadObjectAsMediaPlayer("walpstage1.wav") instanceof MediaPlayer);
		try (InputStream aStage = aLoader.load("stage1.csv"))
		{
			assertTrue(aStage.read() >= 0);
		}
		for (String aMissing : new String[] { "nothing.png", "nothing.wav" })
		{
			try
			{
				aLoader.prepare(aMissing);
				fail(aMissing);
			}
			catch (FileNotFoundException expected)
			{
			}
		}
		try
		{
			aLoader.loadObject("walpstage1.wav");
			fail("a sound is no picture");
		}
		catch (FileNotFoundException expected)
		{
		}
	}

	@Test
	public void aSoundAskedForInAFrameStartsOnceAtItsEnd()
	{
		MediaPlayer aPlayer = MediaPlayer.create(m_Context, R.raw.explosion);
		SoundSystem.framestart();
		SoundSystem.start(aPlayer);
		SoundSystem.start(aPlayer);
		SoundSystem.start(null);
		assertFalse(aPlayer.isPlaying());
		SoundSystem.frameend();
		assertTrue(aPlayer.isPlaying());
	}

	@Test
	public void aHighestScoreIsKeptPerCharacterOnlyWhenBeaten()
	{
		GlobalSettings.setContext(m_Context);
		assertTrue(GlobalSettings.storeHighestScore(100, Player.Kind.MIKO));
		assertFalse(GlobalSettings.storeHighestScore(100, Player.Kind.MIKO));
		assertFalse(GlobalSettings.storeHighestScore(50, Player.Kind.MIKO));
		assertTrue(GlobalSettings.storeHighestScore(50, Player.Kind.WITCH));
		assertTrue(GlobalSettings.storeHighestScore(101, Player.Kind.MIKO));
		assertEquals(101, GlobalSettings.getHighestScore(Player.Kind.MIKO));
		assertEquals(0, GlobalSettings.getHighestScore(Player.Kind.HUNTER));
	}

	@Test
	public void aStageLineIsFrameCommandAndItsArguments() throws Exception
	{
		assertTrue(CSVtoCommandFactory.makeCommand(new String[] { "10", "ZakoA", "0", "100", "-20" }) instanceof ZakoA);
		assertNull("no such command", CSVtoCommandFactory.makeCommand(new String[] { "10", "ZakoZ", "0", "100", "-20" }));
		assertNull("not a command", CSVtoCommandFactory.makeCommand(new String[] { "10", "CSVtoCommandFactory" }));
		assertNull("too few arguments", CSVtoCommandFactory.makeCommand(new String[] { "10", "ZakoA", "0", "100" }));
		try
		{
			CSVtoCommandFactory.makeCommand(new String[] { "10", "ZakoA", "zero", "100", "-20" });
			fail("an int argument must be a number");
		}
		catch (NumberFormatException expected)
		{
		}

		StageModel aStage = new StageModel(m_Context, new String[] { "stage1.csv" }, new RResourceLoader(m_Context));
		ICommand[] aFirstFrame = aStage.getFrame(0);
		assertTrue(aFirstFrame.length > 0);
		assertEquals("BGM", aFirstFrame[0].getClass().getSimpleName());
	}
}
