package scroll;

import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.components.basic.CustomRecyclerView;

/**
 * Keeps a CustomRecyclerView's selection in step with scrolling: every scroll step rescales the
 * children and reports the child now at the reference spot (updateSelection).
 */
public final class ScrollCallback extends RecyclerView.OnScrollListener {
    public final int kind;
    public final CustomRecyclerView view;

    public ScrollCallback(int kind, CustomRecyclerView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        view.updateSelection();
    }
}
