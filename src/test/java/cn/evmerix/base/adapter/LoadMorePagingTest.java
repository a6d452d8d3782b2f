/*
 * Checks paging in a list fragment. A fake page answers each request at once from 23 numbered
 * rows, and scrolling to the end loads the next page. A page shorter than the page length ends the
 * list with a footer, and a fresh first load resets both the rows and the page number.
 */
package cn.evmerix.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.http.apiBean.ListData;

@RunWith(RobolectricTestRunner.class)
public class LoadMorePagingTest {
    /**
     * With the page length of 10 that the assertions expect, 23 rows make pages of 10, 10 and 3.
     */
    static final int TOTAL = 23;

    public static class RowAdapter extends RecyclerLoadMoreBaseAdapter<String> {
        RowAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        @Override
        public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(mContext);
            // Rows are a fixed 100 px, so the large scroll always reaches the end of the list.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // ViewHolder is abstract, so an empty anonymous subclass is needed.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(entities.get(position));
        }
    }

    /** A list page answering its requests at once from TOTAL rows. */
    public static class ListPage extends BaseListLoadMoreFragment {
        /**
         * Page numbers asked for, in order, checked at the end of the test.
         */
        final List<Integer> requestedPages = new ArrayList<>();
        RecyclerView recyclerView;
        RowAdapter adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            SwipeRefreshLayout refresh = new SwipeRefreshLayout(getContext());
            recyclerView = new RecyclerView(getContext());
            refresh.addView(recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new RowAdapter(getContext(), recyclerView);
            recyclerView.setAdapter(adapter);
            // Wires the adapter and the refresh layout into the base fragment before its content
            // view is set.
            setLoadMoreAdapter(adapter);
            setRefreshLayout(refresh);
            return setContentView(refresh);
        }

        @Override
        public void firstLoad() {
            super.firstLoad();
            // Reads the page number left by the super call, which is 0 for a first load.
            answer(getPageNumber(), true);
        }

        @Override
        public void loadMore() {
            super.loadMore();
            answer(getPageNumber(), false);
        }

        /**
         * Answers inside the call, with onSuccess then onComplete, so the rows exist as soon as
         * firstLoad or loadMore returns.
         */
        private void answer(int page, boolean first) {
            requestedPages.add(page);
            List<String> rows = new ArrayList<>();
            // Takes rows from page × length up to the total; e.g. page 2 with length 10 gives
            // row20 to row22.
            for (int i = page * getPageLength(); i < Math.min(TOTAL, (page + 1) * getPageLength()); i++) rows.add("row" + i);
            // ListData is filled by parsing a {"list": [...]} string with Gson.
            ListData<String> data = new Gson().fromJson("{\"list\":" + new Gson().toJson(rows) + "}", new TypeToken<ListData<String>>() {
            }.getType());
            (first ? this.<String>getFirstLoadCallback() : this.<String>getLoadMoreCallback()).onSuccess(data);
            (first ? getFirstLoadCallback() : getLoadMoreCallback()).onComplete();
        }
    }

    private void scrollToEnd(RecyclerView rv) {
        // Scrolls far past the end, then runs posted main-thread work so any load-more it triggers
        // completes.
        rv.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesLoadOnScrollUntilAShortPageEndsTheList() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ListPage page = new ListPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.firstLoad();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, page.adapter.entities.size());

        // Two scrolls load pages 1 and 2, giving 10 + 10 + 3 = 23 rows.
        scrollToEnd(page.recyclerView);
        scrollToEnd(page.recyclerView);
        assertEquals(TOTAL, page.adapter.entities.size());
        assertEquals("row22", page.adapter.entities.get(TOTAL - 1));
        // A third scroll requests nothing more, since the 3-row page ended the list.
        scrollToEnd(page.recyclerView);
        assertEquals(Arrays.asList(0, 1, 2), page.requestedPages);
        // The one extra item is the footer at position 23.
        assertEquals(TOTAL + 1, page.adapter.getItemCount());
        RecyclerView.ViewHolder footer = page.recyclerView.findViewHolderForAdapterPosition(TOTAL);
        assertEquals("没有更多了", ((TextView) footer.itemView).getText().toString());

        // Reloading replaces the 23 rows with the first 10 and resets the page number to 0, with
        // no idling needed.
        page.firstLoad();
        assertEquals(10, page.adapter.entities.size());
        assertEquals(0, page.getPageNumber());
    }
}
