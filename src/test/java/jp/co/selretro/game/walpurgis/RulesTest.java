/*
 * Checks, one rule per test, the pieces the screens rest on, each driven directly under
 * Robolectric with native graphics. Every test sets up only the shared static state it needs, such
 * as WalpurgisView.m_PlayData or WalpurgisView.m_Context, because the game objects read those
 * statics. Host.sound() runs before each test. Two private helpers run a single move between the
 * collection's beginSync and endSync, or render one object onto a 320x320 bitmap for pixel checks.
 */
package jp.co.selretro.game.walpurgis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.selretro.game.LoadCSV;
import jp.co.selretro.game.Rectangle;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.GlobalSettings;
import jp.co.selretro.game.walpurgis.android.SoundSystem;
import jp.co.selretro.game.walpurgis.android.gameobject.Enemy;
import jp.co.selretro.game.walpurgis.android.gameobject.EnemyHomingBullet;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.gameobject.Player;
import jp.co.selretro.game.walpurgis.android.gameobject.PlayerBullet;
import jp.co.selretro.game.walpurgis.android.gameobject.WaterMaker;
import jp.co.selretro.game.walpurgis.android.gameobject.enemy.Stage1Boss;
import jp.co.selretro.game.walpurgis.android.gameobject.enemy.Stage1MidBoss;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;
import jp.co.selretro.game.walpurgis.model.PlayData;
import jp.co.selretro.game.walpurgis.model.ReplayData;
import jp.co.selretro.game.walpurgis.model.StageModel;
import jp.co.selretro.game.walpurgis.model.command.CSVtoCommandFactory;
import jp.co.selretro.game.walpurgis.model.command.ICommand;
import jp.co.selretro.game.walpurgis.model.command.ZakoA;

/**
 * The rules the screens and play rest on: collisions, cell cutting, resource names, sounds per
 * frame, highest scores, the stage script, the replay record's bytes, the score for hits, and
 * the enemies', bosses', bullets' and fountain's own rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest
{
	/**
	 * Application context, set again before every test.
	 */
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
		// A 1x1 box at (5,5) lies inside the 10x10 box, so only the null and empty groups give
		// false.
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
		// Cells are 42x80; variation 4 is the second image's last row, so asking for variation 5
		// throws.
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
		// Variation 4, pattern 3, centred on (50,50): 42 wide spans 50-21 = 29 to 70, and 80 tall
		// spans 10 to 89, so (28,50) and (50,9) stay clear.
		anAnimation.draw(new Canvas(aBitmap), 50, 50, 4, 3);
		assertEquals(0xffe03030, aBitmap.getPixel(50, 50));
		assertEquals("a cell spans 29..70 across", 0, aBitmap.getPixel(28, 50));
		assertEquals(0, aBitmap.getPixel(50, 9));

		// table form: {image, source x, source y, width, height}, the digit 7 of the number sheet
		Animation aTable = new Animation(new Drawable[] { m_Context.getResources().getDrawable(R.drawable.result_combo_number) },
				new int[][][] { { { 0, 98, 0, 14, 22 } } });
		Bitmap aDigit = Bitmap.createBitmap(14, 22, Bitmap.Config.ARGB_8888);
		// Centred at (7,11), the 14x22 cell covers the bitmap exactly, so it must equal the
		// sheet's region at x 98.
		aTable.draw(new Canvas(aDigit), 7, 11, 0, 0);
		Bitmap aSheet = ((BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.result_combo_number)).getBitmap();
		assertTrue(aDigit.sameAs(Bitmap.createBitmap(aSheet, 98, 0, 14, 22)));
	}

	@Test
	public void resourcesAreFoundByTheirFileNames() throws Exception
	{
		RResourceLoader aLoader = new RResourceLoader(m_Context);
		// loadObject finds a drawable by its file name, extension included.
		Drawable aBody = (Drawable) aLoader.loadObject("en_red_body.png");
		assertEquals(191, ((BitmapDrawable) aBody).getBitmap().getWidth());
		aLoader.prepare("en_red_body.png");
		aLoader.prepare("walpstage1.wav");
		// A sound is found with or without its .wav extension.
		assertTrue(aLoader.loadObjectAsMediaPlayer("walpstage1") instanceof MediaPlayer);
		assertTrue(aLoader.loadObjectAsMediaPlayer("walpstage1.wav") instanceof MediaPlayer);
		try (InputStream aStage = aLoader.load("stage1.csv"))
		{
			assertTrue(aStage.read() >= 0);
		}
		// prepare throws FileNotFoundException when no picture or sound has the name.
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
			// A sound's name given to loadObject is not found as a drawable.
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
		// Start requests made between framestart and frameend are held until frameend; the repeat
		// and the null throw nothing.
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
		// Only a strictly higher score is stored and returns true; an equal score returns false,
		// each kind keeps its own value, and a kind never stored reads 0.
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
		// Field 0 is the frame, field 1 the command's class name, and the rest its arguments;
		// ZakoA takes three.
		assertTrue(CSVtoCommandFactory.makeCommand(new String[] { "10", "ZakoA", "0", "100", "-20" }) instanceof ZakoA);
		assertNull("no such command", CSVtoCommandFactory.makeCommand(new String[] { "10", "ZakoZ", "0", "100", "-20" }));
		// A class that exists but is not a command gives null.
		assertNull("not a command", CSVtoCommandFactory.makeCommand(new String[] { "10", "CSVtoCommandFactory" }));
		assertNull("too few arguments", CSVtoCommandFactory.makeCommand(new String[] { "10", "ZakoA", "0", "100" }));
		try
		{
			// A non-numeric int argument throws instead of giving null.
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

	@Test
	public void aRecordReadsBackAsItWasWritten() throws Exception
	{
		PlayData aPlay = new PlayData(Player.Kind.HUNTER);
		aPlay.m_RandomSeed = -123456789;
		aPlay.m_Playdata.add(new int[] { 300, 5, 0, 0 });
		aPlay.m_Playdata.add(new int[] { 7, 319, 1, 0 });
		aPlay.m_Playdata.add(new int[] { 0, 0, 5, 1 });
		ByteArrayOutputStream aBytes = new ByteArrayOutputStream();
		aPlay.serialize(aBytes);
		// 18 bytes for three rows: 1 + 4 + 4 of header, then 3 bytes for each row of four ints.
		assertEquals(1 + 4 + 4 + 3 * 3, aBytes.size());

		ReplayData aReplay = new ReplayData(new Host.Bytes(aBytes.toByteArray()), "replay");
		// Two PlayData built without a kind get different seeds.
		assertNotEquals("each game has a seed of its own", new PlayData().m_RandomSeed, new PlayData().m_RandomSeed);
		assertEquals(Player.Kind.HUNTER, aReplay.m_PlayerKind);
		assertEquals(-123456789, aReplay.m_RandomSeed);
		assertEquals(3, aReplay.m_Playdata.size());
		// The third row's 5 comes back as 1, while 300 and 319 survive whole, so the packing
		// narrows that field.
		int[][] anExpected = { { 300, 5, 0, 0 }, { 7, 319, 1, 0 }, { 0, 0, 1, 1 } };
		for (int i = 0; i < anExpected.length; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				assertEquals(anExpected[i][j], aReplay.m_Playdata.get(i)[j]);
			}
		}
	}

	@Test
	public void aStageScriptSkipsWhatItCannotRun() throws Exception
	{
		// The rows are a quoted comma kept inside one field, a valid ZakoA, an empty row, a bare
		// frame, an unknown command, and a row ending in an empty field that LoadCSV drops.
		String aScript = "5,SE,\"a,b\"\n"
				+ "5,ZakoA,0,100,-20\n"
				+ "\n"
				+ "7\n"
				+ "7,NoSuchCommand,1\n"
				+ "5,BGMFO,30,\n";
		byte[] someBytes = aScript.getBytes(StandardCharsets.UTF_8);
		String[][] someLines = LoadCSV.load(new Host.Bytes(someBytes), "stage");
		assertEquals(6, someLines.length);
		assertEquals("a,b", someLines[0][2]);
		assertEquals(0, someLines[2].length);
		assertEquals("an empty last field is dropped", 3, someLines[5].length);

		// Frame 5 collects SE, ZakoA and BGMFO in script order, though frame 7 rows lie between
		// them; frame 7's bare and unknown rows give no command, and frame 6 has none at all.
		StageModel aStage = new StageModel(m_Context, new String[] { "stage" }, new Host.Bytes(someBytes));
		assertEquals("in script order", "SE ZakoA BGMFO ", Host.names(aStage.getFrame(5)));
		assertEquals(0, aStage.getFrame(7).length);
		assertEquals(0, aStage.getFrame(6).length);

		try
		{
			// A non-numeric frame field makes the constructor throw NumberFormatException.
			new StageModel(m_Context, new String[] { "stage" }, new Host.Bytes("start,BGMFO,30\n".getBytes(StandardCharsets.UTF_8)));
			fail("a frame must be a number");
		}
		catch (NumberFormatException expected)
		{
		}
	}

	@Test
	public void aKillScoresMoreWithTheCombo()
	{
		// Combo 25 holds two full tens. The first hit adds the damage score 10, and the kill adds
		// 100 + 2*100 = 300 with no damage score. A hit after death adds nothing, leaving 310.
		WalpurgisView.m_PlayData = new PlayData(Player.Kind.MIKO);
		WalpurgisView.m_PlayData.m_Combo = 25;
		Enemy anEnemy = new Enemy(m_Context);
		anEnemy.m_HitPoint = 2;
		anEnemy.m_Score = 100;
		anEnemy.m_DamagedScore = 10;
		assertFalse(anEnemy.damaged(1));
		assertEquals(10, WalpurgisView.m_PlayData.m_Score);
		assertTrue(anEnemy.damaged(1));
		assertEquals("100 and 100 for each full 10 of combo", 10 + 100 + 200, WalpurgisView.m_PlayData.m_Score);
		assertFalse("no second kill", anEnemy.damaged(1));
		assertEquals(310, WalpurgisView.m_PlayData.m_Score);
	}

	@Test
	public void aHitShowsTheEnemysOwnShapeInWhite()
	{
		Bitmap aSprite = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		aSprite.setPixel(0, 0, 0xffff0000);
		// The subclass reaches makeDamagedImage; the opaque red pixel must become opaque white,
		// and the clear pixel must stay 0.
		Drawable aDamaged = new Enemy(m_Context)
		{
			Drawable silhouette(Drawable anImage)
			{
				return makeDamagedImage(anImage, 2, 1);
			}
		}.silhouette(new BitmapDrawable(m_Context.getResources(), aSprite));
		Bitmap aShape = ((BitmapDrawable) aDamaged).getBitmap();
		assertEquals("an opaque pixel of any colour", 0xffffffff, aShape.getPixel(0, 0));
		assertEquals("a clear pixel", 0, aShape.getPixel(1, 0));
	}

	private static void move(IGameObject anObject, IGameObjectCollection someObjects)
	{
		// Runs one move, with no buttons pressed and zero offsets, between beginSync and endSync.
		someObjects.beginSync();
		anObject.move(false, false, 0, 0, someObjects);
		someObjects.endSync();
	}

	private static Bitmap screen(IGameObject anObject)
	{
		// Drawing must not throw; the bitmap is returned for comparison.
		Bitmap aScreen = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		anObject.draw(new Canvas(aScreen));
		return aScreen;
	}

	@Test
	public void eachBossFightStartsAfreshAndTheMidBossLeavesWhenItsTimeIsUp() throws Exception
	{
		// Building the view sets WalpurgisView.m_PlayData, whose score is read after the mid boss
		// leaves.
		new WalpurgisView(m_Context, new StageModel(m_Context, new String[] { "stage1.csv" }, new RResourceLoader(m_Context)),
				new PlayData(Player.Kind.MIKO));
		IGameObjectCollection someObjects = new IGameObjectCollection();
		Stage1MidBoss aMidBoss = new Stage1MidBoss(m_Context, 160, 0, someObjects);
		someObjects.add(aMidBoss);
		// Up to 400 moves; the mid boss takes itself out of the collection when its time runs out.
		for (int aMove = 0; aMove < 400 && someObjects.contains(aMidBoss); aMove++)
		{
			move(aMidBoss, someObjects);
		}
		assertFalse("gone when its time ran out", someObjects.contains(aMidBoss));
		assertEquals("with no score", 0, WalpurgisView.m_PlayData.m_Score);

		// A new boss is drawn before and after another boss has moved 200 times; equal pictures
		// show no state carries from one fight into the next.
		Bitmap aStart = screen(new Stage1Boss(m_Context, 160, 100, someObjects));
		Stage1Boss aBoss = new Stage1Boss(m_Context, 160, 100, someObjects);
		for (int aMove = 0; aMove < 200; aMove++)
		{
			move(aBoss, someObjects);
		}
		assertTrue("the head starts in place", screen(new Stage1Boss(m_Context, 160, 100, someObjects)).sameAs(aStart));
	}

	@Test
	public void bulletsTurnByTheirLimitAndShotsAboveTheTablesFireAsTheTop()
	{
		WalpurgisView.m_Context = m_Context;
		Player aPlayer = Player.getPlayer(m_Context, new PlayData(Player.Kind.MIKO), new ArrayList<IGameObject>());
		aPlayer.m_X = 100;
		aPlayer.m_Y = 200;
		// both fly straight down at 10; the player then steps a quarter turn aside
		EnemyHomingBullet aLeft = new EnemyHomingBullet(100, 100, aPlayer, 10, 10);
		EnemyHomingBullet aRight = new EnemyHomingBullet(100, 100, aPlayer, 10, 10);
		aPlayer.m_X = 0;
		aPlayer.m_Y = 100;
		aLeft.move(false, false, 0, 0, new ArrayList<IGameObject>());
		aPlayer.m_X = 200;
		aRight.move(false, false, 0, 0, new ArrayList<IGameObject>());
		// 10 degrees: (-1.74, 9.85) and (1.74, 9.85); the hit box starts 2 before the centre
		assertEquals(96, aLeft.getCollision()[0].x);
		assertEquals(107, aLeft.getCollision()[0].y);
		assertEquals(99, aRight.getCollision()[0].x);
		assertEquals(107, aRight.getCollision()[0].y);

		// Power 6 is above the shot tables, so every kind must still fire, as its top level, and
		// its first shot must draw.
		for (Player.Kind aKind : Player.Kind.values())
		{
			PlayData aPlayData = new PlayData(aKind);
			aPlayData.m_PowerUp = 6;
			List<IGameObject> someShots = new ArrayList<IGameObject>();
			PlayerBullet.shot(Player.getPlayer(m_Context, aPlayData, new ArrayList<IGameObject>()), someShots);
			assertFalse(aKind + " shoots", someShots.isEmpty());
			screen(someShots.get(0));
		}
	}

	@Test
	public void theFountainLetsItsSoundGoWhenItLeaves() throws Exception
	{
		List<IGameObject> someObjects = new ArrayList<IGameObject>();
		// At y 600 one move removes it from the list, and its private m_SE player must then be in
		// the END state.
		WaterMaker aMaker = new WaterMaker(m_Context, 160, 600);
		someObjects.add(aMaker);
		Field aField = WaterMaker.class.getDeclaredField("m_SE");
		aField.setAccessible(true);
		MediaPlayer aSound = (MediaPlayer) aField.get(aMaker);
		aMaker.move(false, false, 0, 0, someObjects);
		assertFalse(someObjects.contains(aMaker));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(aSound).getState());
	}
}
