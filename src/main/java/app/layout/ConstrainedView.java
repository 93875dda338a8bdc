package app.layout;

import views.LayoutHost;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstrainedView extends ConstraintLayout implements LayoutHost {

    public static final int INITIAL_STATE = 0;

    /**
     * Subclasses are built with their context and no attribute set.
     */
    protected ConstrainedView(Context context) {
        super(context, null);
    }
}
