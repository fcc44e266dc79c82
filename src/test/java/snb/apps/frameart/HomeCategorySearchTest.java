package snb.apps.frameart;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import common.AppConfig;
import common.QueryEncoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import listener.CategoryScrollListener;

import snb.apps.frameart.activity.CategoryActivity;
import snb.apps.frameart.activity.CategoryLoadRunnable;
import snb.apps.frameart.activity.CollectionActivity;
import snb.apps.frameart.activity.LoadErrorListener;
import snb.apps.frameart.activity.MainActivity;
import snb.apps.frameart.activity.PageLoadListener;
import snb.apps.frameart.activity.SearchActivity;
import snb.apps.frameart.activity.SplashActivity;
import snb.apps.frameart.activity.ZalratroEditorActivity;
import snb.apps.frameart.helper.MyApplication;

public class HomeCategorySearchTest extends WithServer {
    MainActivity home() throws Exception {
        SplashActivity splash = start(SplashActivity.class, intent(SplashActivity.class));
        waitFor(splash::isFinishing);
        return start(MainActivity.class, next());
    }

    static Intent category(int id) {
        return intent(CategoryActivity.class).putExtra("kategory_id", id).putExtra("kategory_name", "Birthday")
                .putExtra("banner_url", "http://localhost:1/none.png");
    }

    @Test
    public void homeListsTheCategoriesAndOpensTheirScreens() throws Exception {
        MainActivity home = home();
        assertEquals(3, home.categoryList.getAdapter().getItemCount());
        waitFor(() -> home.categoryList.getChildCount() > 0);
        View row = home.categoryList.getChildAt(0);
        assertEquals("Birthday", ((TextView) row.findViewById(R.id.kategory_name)).getText().toString());
        RecyclerView thumbs = row.findViewById(R.id.zalratro_list_rv);
        assertEquals(10, thumbs.getAdapter().getItemCount());
        waitFor(() -> thumbs.getChildCount() > 0
                && ((ImageView) thumbs.getChildAt(0).findViewById(R.id.zalratro_thumbnail)).getDrawable() != null);

        thumbs.getChildAt(0).performClick();
        Intent editor = opened(ZalratroEditorActivity.class);
        assertEquals(101, editor.getIntExtra("zalratro_id", 0));
        assertEquals(server.baseUrl + "/images/frame-balloons.png", editor.getStringExtra("zalratro_url"));

        row.findViewById(R.id.load_more).performClick();
        assertEquals("Birthday", opened(CategoryActivity.class).getStringExtra("kategory_name"));

        assertEquals(3, home.carousel.getAdapter().getCount());
        ImageView page = (ImageView) home.carousel.getChildAt(0);
        waitFor(() -> page.getDrawable() != null);
        page.performClick();
        Intent carousel = opened(CategoryActivity.class);
        assertEquals(1, carousel.getIntExtra("kategory_id", 0));
        assertEquals(server.baseUrl + "/images/banner-1.png", carousel.getStringExtra("banner_url"));

        home.searchInput.setText("heart");
        home.searchButton.performClick();
        assertEquals("heart", opened(SearchActivity.class).getStringExtra("zalratro_search"));
        home.collectionButton.performClick();
        opened(CollectionActivity.class);
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        MainActivity unloaded = start(MainActivity.class, intent(MainActivity.class));
        assertTrue("without categories home goes back to the splash", unloaded.isFinishing());
        opened(SplashActivity.class);

        MainActivity home = home();
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        home.lastBackPress -= 2500;
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void categoryPagesThroughItsFrames() throws Exception {
        CategoryActivity c = start(CategoryActivity.class, category(1));
        assertEquals("Birthday", c.titleView.getText().toString());
        assertEquals(1, ((RelativeLayout) c.findViewById(R.id.ad_banner)).getChildCount());
        waitFor(() -> c.zalratroList.getAdapter() != null && c.zalratroList.getChildCount() > 0);
        assertEquals(10, c.zalratroList.getAdapter().getItemCount());
        assertEquals(12, c.itemCount);
        assertEquals(2, c.requestCount);
        assertEquals(View.INVISIBLE, c.progressLayout.getVisibility());

        c.zalratroList.getChildAt(0).performClick();
        assertEquals(101, opened(ZalratroEditorActivity.class).getIntExtra("zalratro_id", 0));

        c.zalratroList.scrollToPosition(9);
        waitFor(() -> c.zalratroList.getAdapter().getItemCount() == 12);
        assertEquals(2, c.page);
        assertFalse(c.loading);

        c.collectionButton.performClick();
        opened(CollectionActivity.class);
        c.backButton.performClick();
        assertTrue(c.isFinishing());
    }

    static String answer(int count, int items) {
        StringBuilder data = new StringBuilder("[");
        for (int i = 0; i < items; i++) {
            data.append(i > 0 ? "," : "").append("{\"zalratro_id\":").append(i).append(",\"zalratro_title\":\"t\",")
                    .append("\"zalratro_thumb_url\":\"u\",\"zalratro_url\":\"u\",\"count\":0,\"file_name\":\"f\",")
                    .append("\"kategory_id\":1,\"user_id\":1,\"publish_time\":1}");
        }
        return "{\"error\":false,\"message\":\"ok\",\"zalratro_count\":\"" + QueryEncoder.encode(String.valueOf(count))
                + "\",\"data\":\"" + QueryEncoder.encode(data + "]") + "\"}";
    }

    @Test
    public void pagingRules() throws Exception {
        CategoryActivity c = start(CategoryActivity.class, intent(CategoryActivity.class));
        java.util.ArrayList before = c.bonzes;
        new CategoryLoadRunnable(new PageLoadListener(c, 1, 1), answer(25, 10)).run();
        assertNotSame("page 1 replaces the list", before, c.bonzes);
        assertEquals(10, c.zalratroList.getAdapter().getItemCount());
        assertEquals(3, c.requestCount);

        c.loading = true;
        new CategoryLoadRunnable(new PageLoadListener(c, 2, 1), answer(25, 10)).run();
        assertEquals("a later page appends", 20, c.zalratroList.getAdapter().getItemCount());
        assertFalse(c.loading);

        CategoryScrollListener listener = new CategoryScrollListener(c);
        RecyclerView atEnd = new RecyclerView(c);
        c.page = 2;
        c.loading = true;
        listener.onScrolled(atEnd, 0, 0);
        assertEquals("no load while loading", 2, c.page);
        c.loading = false;
        c.page = 3;
        listener.onScrolled(atEnd, 0, 0);
        assertEquals("none past the last page", 3, c.page);
        c.page = 2;
        listener.onScrolled(atEnd, 0, 0);
        assertEquals(3, c.page);
        assertTrue(c.loading);
    }

    @Test
    public void categoryErrorsShowRetryForTheSamePage() throws Exception {
        CategoryActivity unknown = start(CategoryActivity.class, category(99));
        waitFor(() -> unknown.snackbar != null);
        assertEquals("Unknown category", text(unknown.snackbar));

        answerAlways("");
        fixed.stop(0);
        CategoryActivity c = start(CategoryActivity.class, category(2));
        waitFor(() -> c.snackbar != null);
        assertEquals(View.INVISIBLE, c.progressLayout.getVisibility());
        new LoadErrorListener(c, 2, 1).onErrorResponse(new TimeoutError());
        assertEquals("a failure without a message still offers RETRY", "TimeoutError", text(c.snackbar));
        AppConfig.serverUrl = server.apiUrl();
        clickAction(c.snackbar);
        waitFor(() -> c.zalratroList.getAdapter() != null);
        assertEquals(4, c.zalratroList.getAdapter().getItemCount());
    }

    @Test
    public void searchShowsTheServersAnswer() throws Exception {
        SearchActivity s = start(SearchActivity.class, intent(SearchActivity.class).putExtra("zalratro_search", "heart"));
        assertEquals("heart", s.searchInput.getText().toString());
        waitFor(() -> "1 frames match: Hearts".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, s.progressBar.getVisibility());
        s.searchInput.setText(" ROSE ");
        s.searchButton.performClick();
        waitFor(() -> "1 frames match: Roses".equals(ShadowToast.getTextOfLatestToast()));
        s.backButton.performClick();
        assertTrue(s.isFinishing());

        SearchActivity bare = start(SearchActivity.class, intent(SearchActivity.class));
        bare.searchInput.setText("heart");
        bare.searchButton.performClick();
        waitFor(() -> "1 frames match: Hearts".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachNetworkErrorTypeHasItsOwnText() throws Exception {
        SearchActivity s = start(SearchActivity.class, intent(SearchActivity.class).putExtra("zalratro_search", "x"));
        Request<?>[] sent = new Request<?>[1];
        MyApplication.getInstance().requestQueue.addRequestEventListener((request, event) -> sent[0] = request);
        s.search("y");
        VolleyError[] errors = {new NoConnectionError(), new TimeoutError(), new AuthFailureError(),
                new ServerError(), new NetworkError(), new VolleyError()};
        String[] texts = {"Oops, There is no Internet Connection", "Request Time Out, Please Try Again",
                "AuthFailureError", "Response From Server Error", "Network Error", "Error Not Recognized"};
        for (int i = 0; i < errors.length; i++) {
            sent[0].deliverError(errors[i]);
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.INVISIBLE, s.progressBar.getVisibility());
    }
}
