package research.visulizations.mantshirtsuitphotoeditor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

import research.visulizations.mantshirtsuitphotoeditor.R;

/**
 * The album: the JPEGs that the editor saved under /sdcard/<app name>/, as a grid of thumbnails. A
 * tap opens ViewPagerActivity at that picture. The folder is read again each time the screen comes
 * to the front, so a picture deleted in the pager is gone from it.
 */
public class MyAlbumActivity extends Activity {

    /** Full paths of the saved pictures in name order; ViewPagerActivity pages through them. */
    public static String[] imagePaths = new String[0];

    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyAlbumActivity.this, ViewPagerActivity.class);
                intent.putExtra("pos", String.valueOf(position));
                startActivity(intent);
            }
        });
        setContentView(grid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing folder lists as null, which is an empty album.
        File[] files = new File("/sdcard/" + getString(R.string.app_name)).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(".jpg");
            }
        });
        imagePaths = new String[files == null ? 0 : files.length];
        for (int i = 0; i < imagePaths.length; i++) {
            imagePaths[i] = files[i].getPath();
        }
        Arrays.sort(imagePaths);
        grid.setAdapter(new ThumbnailAdapter());
    }

    private class ThumbnailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagePaths.length;
        }

        @Override
        public Object getItem(int position) {
            return imagePaths[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView thumb = new ImageView(MyAlbumActivity.this);
            thumb.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            thumb.setImageBitmap(BitmapFactory.decodeFile(imagePaths[position], options));
            return thumb;
        }
    }
}
