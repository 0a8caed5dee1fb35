/*
 * Backs a GridView with a list of bitmaps, one ImageView cell per bitmap in list order, with each
 * position used as its item id. The grid calls getCount for the number of cells and getView for
 * each visible position, handing back an earlier cell when it has one to reuse. Only a newly made
 * cell is sized and padded, while every call sets the bitmap of its position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/** Shows each bitmap of the list in a cell of a GridView; clicks are the grid's own. */
public class StickerGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<Bitmap> bitmaps;

    public StickerGridAdapter(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Bitmap getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // The cell height is 72 dp converted to pixels. For example, a density of 2 gives 144
            // px, and the padding below is then 18 px on each side.
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setPadding(size / 8, size / 8, size / 8, size / 8);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        image.setImageBitmap(bitmaps.get(position));
        return image;
    }
}
