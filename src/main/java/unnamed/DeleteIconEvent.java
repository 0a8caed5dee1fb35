package unnamed;

import android.view.MotionEvent;

import research.visulizations.mantshirtsuitphotoeditor.sticker.StickerView;

/**
 * Removes the selected sticker when its icon is released.
 */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
