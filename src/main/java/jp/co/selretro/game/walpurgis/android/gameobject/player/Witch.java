/*
 * Witch player: the constructor swaps in two drawables shown through a 64 by 84 animation, wider
 * and taller than the other two characters' 42 by 80. Each move runs the base Player movement and
 * then setReplayShootBomb with the same object list, in that order. It keeps no aiming state, and
 * WitchBullet always flies straight along negative Y.
 */
package jp.co.selretro.game.walpurgis.android.gameobject.player;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

import jp.co.selretro.game.walpurgis.R;
import jp.co.selretro.game.walpurgis.android.Animation;
import jp.co.selretro.game.walpurgis.android.gameobject.IGameObject;
import jp.co.selretro.game.walpurgis.android.gameobject.Player;
import jp.co.selretro.game.walpurgis.model.PlayData;

public class Witch extends Player {
	public static final int GRAPHIC_WIDTH = 64;
	public static final int GRAPHIC_HEIGHT = 84;
	public static final int[] FILENAMES = new int[] {
		R.drawable.cha03_01,
		R.drawable.cha03_02
	};

	public Witch(Context aContext, PlayData aPlayData, List<IGameObject> aCollection) {
		super(aContext, aPlayData, aCollection);
		m_Images = new Drawable[] { 
				aContext.getResources().getDrawable(FILENAMES[0]),
				aContext.getResources().getDrawable(FILENAMES[1])
			};
		m_Animation = new Animation(m_Images, GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
	}

	@Override
	public void move(boolean clicked, boolean dragged, int x, int y,
			List<IGameObject> aCollection) {
		super.move(clicked, dragged, x, y, aCollection);
		setReplayShootBomb(aCollection);
	}
}
