package jp.co.selretro.game.walpurgis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.selretro.game.LoadCSV;
import jp.co.selretro.game.walpurgis.android.gameobject.Enemy;
import jp.co.selretro.game.walpurgis.android.gameobject.Player;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;
import jp.co.selretro.game.walpurgis.model.PlayData;
import jp.co.selretro.game.walpurgis.model.ReplayData;
import jp.co.selretro.game.walpurgis.model.StageModel;

/**
 * The rules play rests on: the replay record's bytes, the stage script's reading and the score
 * for hitting enemies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayRulesTest
{
	private Context m_Context;

	@Before
	public void context()
	{
		Host.sound();
		m_Context = RuntimeEnvironment.getApplication();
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
		assertEquals(1 + 4 + 4 + 3 * 3, aBytes.size());

		ReplayData aReplay = new ReplayData(new Host.Bytes(aBytes.toByteArray()), "replay");
		assertEquals(Player.Kind.HUNTER, aReplay.m_PlayerKind);
		assertEquals(-123456789, aReplay.m_RandomSeed);
		assertEquals(3, aReplay.m_Playdata.size());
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

		StageModel aStage = new StageModel(m_Context, new String[] { "stage" }, new Host.Bytes(someBytes));
		String aFrame = "";
		for (Object aCommand : aStage.getFrame(5))
		{
			aFrame += aCommand.getClass().getSimpleName() + " ";
		}
		assertEquals("in script order", "SE ZakoA BGMFO ", aFrame);
		assertEquals(0, aStage.getFrame(7).length);
		assertEquals(0, aStage.getFrame(6).length);

		try
		{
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
}
