/*
 * Holds one grid cell's card, title, icon and checkbox so GameAdapter finds them once.
 */
package app.library;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class ViewHolder {
    public CardView cardView;
    public TextView titleView;
    public ImageView iconView;
    public CheckBox checkBox;
}
