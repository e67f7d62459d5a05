/*
 * Common contract for game objects: each frame they are moved and drawn, and each reports a draw
 * layer, a kind and collision rectangles.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.graphics.Canvas;

import java.util.List;

import jp.co.selretro.game.Rectangle;

public interface IGameObject
{
	public static enum Kind
	{
		PLAYER,
		ENEMY,
		BULLET,
		PLAYER_BULLET,
		EFFECT,
		ITEM,
		ENEMY_BACKGROUND,
	}

	/**
	 * aCollection is the list holding the object, and implementations remove themselves from it to
	 * despawn.
	 */
	public abstract void move( boolean clicked, boolean dragged, int x, int y, List<IGameObject> aCollection );

	public abstract void draw( Canvas aGraphics );

	public abstract int getLayer();

	public abstract Kind getKind();

	public abstract void release();

	public abstract Rectangle[] getCollision();
}
