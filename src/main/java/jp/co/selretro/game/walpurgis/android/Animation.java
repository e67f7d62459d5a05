package jp.co.selretro.game.walpurgis.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts sprite sheets into cells and draws one cell centred on a point. A cell is chosen by its
 * variation (a row) and its pattern (a column within that row).
 */
public class Animation
{
	private static final int IMAGE = 0;
	private static final int SRC_X = 1;
	private static final int SRC_Y = 2;
	private static final int WIDTH = 3;
	private static final int HEIGHT = 4;

	private Bitmap[] m_Bitmaps;

	/**
	 * [variation][pattern] = {image index, source x, source y, width, height}
	 */
	private int[][][] m_Cells;

	private Paint m_Paint = new Paint();

	/** Reused by every draw, which runs for each sprite in each frame. */
	private final Rect m_Source = new Rect();
	private final Rect m_Destination = new Rect();

	public Animation(Drawable anImage, int aWidth, int aHeight)
	{
		this(new Drawable[] { anImage }, aWidth, aHeight);
	}

	/**
	 * Each image is cut into aWidth x aHeight cells: every row of cells is one variation, the rows
	 * of the next image follow, and the columns are that variation's patterns.
	 */
	public Animation(Drawable[] someImages, int aWidth, int aHeight)
	{
		m_Bitmaps = toBitmaps(someImages);
		List<int[][]> aVariations = new ArrayList<int[][]>();
		for (int i = 0; i < m_Bitmaps.length; i++)
		{
			// Integer division drops partial cells at the right and bottom. A 100-pixel-wide sheet
			// of 32-pixel cells gives 3 columns and leaves 4 pixels unused.
			int aColumns = m_Bitmaps[i].getWidth() / aWidth;
			int aRows = m_Bitmaps[i].getHeight() / aHeight;
			for (int aRow = 0; aRow < aRows; aRow++)
			{
				int[][] aPatterns = new int[aColumns][];
				for (int aColumn = 0; aColumn < aColumns; aColumn++)
				{
					// Image 0, column 2, row 1, 32 x 32 cells gives {0, 64, 32, 32, 32}.
					aPatterns[aColumn] = new int[] { i, aColumn * aWidth, aRow * aHeight, aWidth, aHeight };
				}
				aVariations.add(aPatterns);
			}
		}
		// Variations are numbered across images. If image 0 has two rows, image 1's first row is
		// variation 2.
		m_Cells = aVariations.toArray(new int[0][][]);
	}

	/**
	 * someCells[variation][pattern] = {image index, source x, source y, width, height}
	 */
	public Animation(Drawable[] someImages, int[][][] someCells)
	{
		m_Bitmaps = toBitmaps(someImages);
		// The array is kept, not copied. Rows may hold different numbers of patterns.
		m_Cells = someCells;
	}

	private static Bitmap[] toBitmaps(Drawable[] someImages)
	{
		Bitmap[] aBitmaps = new Bitmap[someImages.length];
		for (int i = 0; i < someImages.length; i++)
		{
			// Every image must be a BitmapDrawable, or this throws ClassCastException.
			aBitmaps[i] = ((BitmapDrawable) someImages[i]).getBitmap();
		}
		return aBitmaps;
	}

	public void draw(Canvas aCanvas, int aX, int aY, int aVariation, int aPattern)
	{
		// An out-of-range variation or pattern throws ArrayIndexOutOfBoundsException.
		int[] aCell = m_Cells[aVariation][aPattern];
		// With an odd width, such as 31, left is aX - 15, so the extra pixel falls right of the
		// centre.
		int aLeft = aX - aCell[WIDTH] / 2;
		int aTop = aY - aCell[HEIGHT] / 2;
		// Right and bottom are exclusive, so the rectangle is exactly the cell's width and height.
		m_Source.set(aCell[SRC_X], aCell[SRC_Y], aCell[SRC_X] + aCell[WIDTH], aCell[SRC_Y] + aCell[HEIGHT]);
		m_Destination.set(aLeft, aTop, aLeft + aCell[WIDTH], aTop + aCell[HEIGHT]);
		aCanvas.drawBitmap(m_Bitmaps[aCell[IMAGE]], m_Source, m_Destination, m_Paint);
	}

	public int getPatternNum(int aVariation)
	{
		// Can differ between variations when the cells were given.
		return m_Cells[aVariation].length;
	}
}
