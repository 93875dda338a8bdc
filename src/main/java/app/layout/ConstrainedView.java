package app.layout;

import views.LayoutHost;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstrainedView extends ConstraintLayout implements LayoutHost {

    public static final int INITIAL_STATE = 0;

    /**
     * Subclasses are built with no context and no attribute set.
     */
    protected ConstrainedView() {
        super(null, null);
    }
}
