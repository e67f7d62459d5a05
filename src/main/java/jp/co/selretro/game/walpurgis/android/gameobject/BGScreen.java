/*
 * Passes every constructor argument to BG, so aLayer still picks the scroll speed from BG's speed
 * tables even though the draw layer is fixed.
 */
package jp.co.selretro.game.walpurgis.android.gameobject;

import android.content.Context;
import jp.co.selretro.game.walpurgis.android.view.WalpurgisView;

/**
 * Same scrolling as BG but always drawn on WalpurgisView.LAYER_BGSCREEN.
 */
public class BGScreen extends BG {

    public BGScreen(Context aContext, int aX, int aY, int aLayer, String aImageName) {
        super(aContext, aX, aY, aLayer, aImageName);
    }

    @Override
    public int getLayer() {
        return WalpurgisView.LAYER_BGSCREEN;
    }
}
