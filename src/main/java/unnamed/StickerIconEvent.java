package unnamed;

import android.view.MotionEvent;

import research.visulizations.mantshirtsuitphotoeditor.sticker.StickerView;

/**
 * What a StickerIcon does with a gesture that starts on it. StickerView passes on the moves and
 * the final up of that gesture.
 */
public interface StickerIconEvent {

    default void onActionMove(StickerView view, MotionEvent event) {
    }

    default void onActionUp(StickerView view, MotionEvent event) {
    }
}
