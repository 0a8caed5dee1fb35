package unnamed;

import android.view.MotionEvent;

import research.visulizations.mantshirtsuitphotoeditor.sticker.StickerView;

/**
 * Scales and rotates the selected sticker about its centre as its icon is dragged.
 */
public class ZoomIconEvent implements StickerIconEvent {

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }
}
