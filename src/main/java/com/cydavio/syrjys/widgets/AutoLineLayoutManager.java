/*
 * Adds a line cap, given to the constructor, on top of FlowLayoutManager. After every layout pass
 * it compares the parent's lineCount with that cap, and reports only changes in the over-the-cap
 * state.
 */
package com.cydavio.syrjys.widgets;

/**
 * A FlowLayoutManager that shows at most maxLines lines, and tells its listener whenever the
 * items start or stop needing more lines than that (so the screen can offer "更多").
 */
public class AutoLineLayoutManager extends FlowLayoutManager {

    public interface AutoLineLayoutListener {
        void onLinsOverstepStatusChange(boolean isOverstep);
    }

    private final int maxLines;
    private final AutoLineLayoutListener listener;
    private Boolean overstep;

    public AutoLineLayoutManager(int maxLines, AutoLineLayoutListener listener) {
        // No context is passed, and lines are not centred.
        super(null, false);
        this.maxLines = maxLines;
        this.listener = listener;
    }

    @Override
    int maxLines() {
        return maxLines;
    }

    @Override
    public void onLayoutChildren(androidx.recyclerview.widget.RecyclerView.Recycler recycler,
                                 androidx.recyclerview.widget.RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // lineCount stops at maxLines + 1 when items are cut, so this is true exactly when
        // something was left out; with maxLines 2, a third line makes it true.
        boolean now = lineCount > maxLines;
        // overstep starts null, so the first layout always reports, even when the value is false.
        if (overstep == null || overstep != now) {
            overstep = now;
            if (listener != null) {
                listener.onLinsOverstepStatusChange(now);
            }
        }
    }
}
