package language;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the language list: the language's own name and, below it, its English name.
 */
public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final View view;
    public TextView title;
    public TextView subtitle;

    public LanguageViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
