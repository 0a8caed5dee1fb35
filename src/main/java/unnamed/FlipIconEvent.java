package unnamed;

import android.view.MotionEvent;

import research.visulizations.mantshirtsuitphotoeditor.sticker.StickerView;

/**
 * Mirrors the selected sticker horizontally when its icon is released.
 */
public class FlipIconEvent implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker();
    }
}
