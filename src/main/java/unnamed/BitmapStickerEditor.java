package unnamed;

import android.content.Context;

/**
 * The sticker being edited alongside the bitmap stickers: a BitmapStickerView, with its setInEdit
 * and setTouchEnabled.
 */
public class BitmapStickerEditor extends BitmapStickerView {

    public BitmapStickerEditor(Context context) {
        super(context);
    }
}
