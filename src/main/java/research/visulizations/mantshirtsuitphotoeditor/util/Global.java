package research.visulizations.mantshirtsuitphotoeditor.util;

import android.app.Application;
import android.graphics.Color;

/**
 * The application: keeps the text settings that the editing screen shares between its dialogs.
 */
public class Global extends Application {

    private int textColor = Color.BLACK;
    private int fontPosition;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setFontPosition(int fontPosition) {
        this.fontPosition = fontPosition;
    }
}
