package jp.co.selretro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Hit boxes and the replayable random numbers.
 */
public class GameRulesTest
{
	@Test
	public void hitBoxesHoldTheirLeftAndTopEdgesOnly()
	{
		Rectangle aBox = new Rectangle(10, 20, 30, 40);
		assertTrue(aBox.contains(10, 20));
		assertTrue(aBox.contains(39, 59));
		assertFalse(aBox.contains(40, 30));
		assertFalse(aBox.contains(20, 60));
		assertFalse(aBox.contains(9, 30));

		assertTrue(aBox.intersects(new Rectangle(39, 59, 5, 5)));
		assertTrue(aBox.intersects(new Rectangle(0, 0, 100, 100)));
		assertFalse("touching is no hit", aBox.intersects(new Rectangle(40, 20, 5, 5)));
		assertFalse(aBox.intersects(new Rectangle(10, 60, 5, 5)));
		assertFalse(aBox.intersects(new Rectangle(0, 0, 10, 20)));
	}

	@Test
	public void theSameSeedGivesTheSameRun()
	{
		OriginalRandom aFirst = new OriginalRandom(1234);
		OriginalRandom aSecond = new OriginalRandom(1234);
		for (int i = 0; i < 100; i++)
		{
			assertEquals(aFirst.nextInt(), aSecond.nextInt());
			float aFloat = aFirst.nextFloat();
			assertEquals(aFloat, aSecond.nextFloat(), 0);
			assertTrue(aFloat >= 0 && aFloat < 1);
			int anInt = aFirst.nextInt(0x17);
			assertEquals(anInt, aSecond.nextInt(0x17));
			assertTrue(anInt >= 0 && anInt < 0x17);
		}
		assertNotEquals(new OriginalRandom(1).nextInt(), new OriginalRandom(2).nextInt());
	}
}
