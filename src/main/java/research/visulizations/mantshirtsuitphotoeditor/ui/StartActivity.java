package research.visulizations.mantshirtsuitphotoeditor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import unnamed.EditPhotoActivity;
import unnamed.StickerUtils;

/**
 * The launcher: picks the user's photo, hands it to the adjust screen through
 * StickerUtils.defaultBitmap and finishes. A cancelled pick just finishes.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            EditPhotoActivity.pick().start(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            StickerUtils.defaultBitmap = BitmapFactory.decodeFile(EditPhotoActivity.getPickResult(data).getUri().getPath());
            startActivity(new Intent(this, AdjustImageActivity.class));
        }
        finish();
    }
}
