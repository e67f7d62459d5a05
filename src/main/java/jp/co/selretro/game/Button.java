/*
 * Tracks and draws a touch button over a rectangle, with states Off, Active and On, each drawn
 * from its own image or from one stacked image. Per frame the caller passes pointer input to move,
 * which advances the state and sets a click flag for that frame, then calls draw; setState forces
 * a state from outside.
 */
package jp.co.selretro.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class Button
{
	private static final int OFFSET_OFF = 0;
	private static final int OFFSET_ON = 1;
	private static final int OFFSET_ACTIVE = 2;
	
	public enum State
	{
		Active,
		On,
		Off
	}
	
	private Rectangle m_Rectangle;
	private Drawable m_ActiveImage;
	private Drawable m_OnImage;
	private Drawable m_OffImage;
	private State m_State;
	private boolean m_IsCheck;
	private boolean m_IsClicked;
	private int m_ImageX;
	private int m_ImageY;
	/**
	 * Source-image top row for each state, indexed by the OFFSET_ constants; the three-image
	 * constructor leaves all three at zero, so each state draws from the top of its own image.
	 */
	private int[] m_Offset = new int[3];

	public Button(Rectangle aRectangle, int imagex, int imagey, Drawable offImage, Drawable onImage, Drawable activeImage, boolean ischeck)
	{
		m_Rectangle = aRectangle;
		m_ImageX = imagex;
		m_ImageY = imagey;
		m_OffImage = offImage;
		m_OnImage = onImage;
		m_ActiveImage = activeImage;
		m_IsCheck = ischeck;
		m_IsClicked = false;
		m_State = State.Off;	
	}
	public Button(Rectangle aRectangle, int imagex, int imagey, Drawable anImage, boolean ischeck)
	{
		m_Rectangle = aRectangle;
		m_ImageX = imagex;
		m_ImageY = imagey;
		m_OffImage = anImage;
		m_OnImage = anImage;
		m_ActiveImage = anImage;
		m_IsCheck = ischeck;
		m_IsClicked = false;
		m_State = State.Off;
		m_Offset[OFFSET_OFF] = 0;
		// States are stacked vertically in the single image: with height 40, the offsets are 0, 40
		// and 80.
		m_Offset[OFFSET_ON] = m_Offset[OFFSET_OFF] + m_Rectangle.height;
		m_Offset[OFFSET_ACTIVE] = m_Offset[OFFSET_ON] + m_Rectangle.height;
	}
	/**
	 * Off turns Active on a click inside the rectangle; Active with a non-drag event inside flags
	 * a click and goes On for a check button, else Off; a drag inside stays Active; any event
	 * outside returns to Off without a click. On is left only through setState.
	 */
	public void move(boolean cliecked, boolean dragged, int x, int y)
	{
		// Cleared on each call, so isClicked holds only until the next move.
		m_IsClicked = false;
		switch(m_State)
		{
		case Active:
			if(m_Rectangle.contains(x, y))
			{
				if(!dragged)
				{
					m_IsClicked = true;
					if(m_IsCheck)
					{
						m_State = State.On;
					}
					else
					{
						m_State = State.Off;
					}
				}
			}
			else
			{
				m_State = State.Off;				
			}
			break;
		case Off:
			if(cliecked)
			{
				if(m_Rectangle.contains(x, y))
				{
					m_State = State.Active;
				}				
			}
			break;
		}	
	}
	/**
	 * Every image must be a BitmapDrawable, or the cast throws.
	 */
	public void draw(Canvas aCanvas)
	{	
		Paint aPaint;
		aPaint = new Paint();
		switch(m_State)
		{
		case Active:
			aCanvas.drawBitmap(((BitmapDrawable)m_ActiveImage).getBitmap(), 
					new Rect(0,m_Offset[OFFSET_ACTIVE], m_Rectangle.width, m_Offset[OFFSET_ACTIVE] + m_Rectangle.height),
					new Rect(m_ImageX, m_ImageY, m_ImageX + m_Rectangle.width, m_ImageY + m_Rectangle.height),
					aPaint);
			break;
		case On:
			aCanvas.drawBitmap(((BitmapDrawable)m_OnImage).getBitmap(), 
					new Rect(0,m_Offset[OFFSET_ON], m_Rectangle.width, m_Offset[OFFSET_ON] + m_Rectangle.height),
					new Rect(m_ImageX, m_ImageY, m_ImageX + m_Rectangle.width, m_ImageY + m_Rectangle.height),
					aPaint);
			break;
		case Off:
			aCanvas.drawBitmap(((BitmapDrawable)m_OffImage).getBitmap(), 
					new Rect(0,m_Offset[OFFSET_OFF], m_Rectangle.width, m_Offset[OFFSET_OFF] + m_Rectangle.height),
					new Rect(m_ImageX, m_ImageY, m_ImageX + m_Rectangle.width, m_ImageY + m_Rectangle.height),
					aPaint);
			break;
		}
	}
	public State getState()
	{
		return m_State;
	}
	public boolean isClicked()
	{
		return m_IsClicked;
	}
	public void setState(State aState)
	{
		m_State = aState;
		m_IsClicked = false;
	}
}
