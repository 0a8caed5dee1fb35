package unnamed;

import android.content.Context;
import android.widget.TextView;

/** The text layer of the editing screen's frame_txt: a plain TextView the screen sets text, colour and typeface on. */
public class StickerTextView extends TextView {

    public StickerTextView(Context context) {
        super(context);
    }
}
