package jp.co.selretro.game.walpurgis.android.gameobject;

import android.content.Context;

/**
 * Same scrolling as BG but always drawn at layer 11.
 */
public class BGScreen extends BG {

    public BGScreen(Context aContext, int aX, int aY, int aLayer, String aImageName) {
        super(aContext, aX, aY, aLayer, aImageName);
    }

    @Override
    public int getLayer() {
        return 11;
    }
}
