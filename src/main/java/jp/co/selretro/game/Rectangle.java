package jp.co.selretro.game;

/**
 * An integer rectangle given by its top-left corner and its size; hit boxes and button areas.
 */
public class Rectangle
{
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * The left and top edges are inside, the right and bottom edges are not.
	 */
	public boolean contains(int aX, int aY)
	{
		// x = 10, width = 30 contains x 10 to 39. A zero or negative size contains nothing.
		return aX >= x && aY >= y && aX < x + width && aY < y + height;
	}

	/**
	 * Rectangles that only touch at an edge do not intersect.
	 */
	public boolean intersects(Rectangle aRectangle)
	{
		// The comparisons are strict, so a box ending at 40 misses one starting at 40.
		return aRectangle.x < x + width && x < aRectangle.x + aRectangle.width
				&& aRectangle.y < y + height && y < aRectangle.y + aRectangle.height;
	}
}
