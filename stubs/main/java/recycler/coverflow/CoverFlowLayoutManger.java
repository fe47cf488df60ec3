// Stand-in for RecyclerCoverFlow (recycler.coverflow), written here from the callers (not the
// library's code): lays the items out in one flat horizontal row. The library's 3D look (flat,
// grey and alpha items, item interval) is not drawn; the flags are accepted and ignored.
package recycler.coverflow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CoverFlowLayoutManger extends LinearLayoutManager {

    public CoverFlowLayoutManger(boolean isFlat, boolean isGreyItem, boolean isAlphaItem, float cstInterval) {
        super(null, RecyclerView.HORIZONTAL, false);
    }
}
