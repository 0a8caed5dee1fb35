/*
 * Binds each font file name to a TextView that shows the name in that font. The adapter does not
 * copy the list it is given, so later changes to that list show after a notify call. The listener
 * has to be set before the first tap, because the click handler calls it directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the font files of assets/font by name (without the extension), each drawn in its own
 * typeface. A tap hands the item's position to the OnFontSelectListener.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.Holder> {

    public interface OnFontSelectListener {
        void onFontSelected(int position);
    }

    private final Context context;
    private final List<String> fonts;
    private OnFontSelectListener listener;

    public FontAdapter(Context context, List<String> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    public void setOnFontSelectListener(OnFontSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // 12 dp of padding on every side, converted to pixels with the screen density.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Holder holder = new Holder(text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at tap time, because a recycled holder may be bound to
                // a different item than the one it was created for.
                listener.onFontSelected(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String name = fonts.get(position);
        // Only the last extension is removed, so "My.Font.ttf" shows as "My.Font" and a name with
        // no dot shows unchanged.
        holder.text.setText(name.replaceFirst("\\.[^.]*$", ""));
        // A new typeface is created from the asset on every bind, including each time a view is
        // rebound while scrolling.
        holder.text.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + name));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
