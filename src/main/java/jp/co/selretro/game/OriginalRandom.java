package jp.co.selretro.game;

/**
 * The game's own random number generator: a 48-bit linear congruential generator, so that the
 * same seed gives the same sequence on every device and a replay repeats its play.
 */
public class OriginalRandom
{
	private static final long MULTIPLIER = 0x5DEECE66DL;
	private static final long INCREMENT = 0xBL;
	private static final long MASK = (1L << 48) - 1;

	private long m_Seed;

	public OriginalRandom(long seed)
	{
		// These are java.util.Random's constants and seed scrambling, so nextInt() gives the same
		// ints it does for the same seed.
		m_Seed = (seed ^ MULTIPLIER) & MASK;
	}

	/**
	 * Any int, negative ones included.
	 */
	public int nextInt()
	{
		m_Seed = (m_Seed * MULTIPLIER + INCREMENT) & MASK;
		return (int) (m_Seed >>> 16);
	}

	/**
	 * From 0 up to n - 1; n must be positive.
	 */
	public int nextInt(int n)
	{
		// Dropping the sign bit keeps the remainder non-negative. n = 0 throws
		// ArithmeticException.
		return (int) ((nextInt() >>> 1) % n);
	}

	/**
	 * From 0 up to, but not including, 1.
	 */
	public float nextFloat()
	{
		// The top 24 bits over 2^24. The largest is (2^24 - 1) / 2^24, which a float holds
		// exactly, so 1 is never returned.
		return (nextInt() >>> 8) / (float) (1 << 24);
	}
}
