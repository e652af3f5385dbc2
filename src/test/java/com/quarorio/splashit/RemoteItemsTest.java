/*
 * Drives the editor's Frames, Effects, Overlays and Filters menus under Robolectric and checks
 * that each one lists its asset items first and then the items fetched from the image server. The
 * fetched list is written to internal storage under a key for each menu. setOnline swaps the
 * shadowed active network so the same menus can be opened with and without a connection, and
 * cached reads back what was stored. The first test fills the cache online and then reopens Frames
 * offline. The second starts offline with nothing cached, then points Const.URL_IMAGES at a
 * failing path and waits on the request queue.
 */
package com.quarorio.splashit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarorio.splashit.network.AppController;
import com.quarorio.splashit.utils.Const;
import com.quarorio.splashit.utils.InternalStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.FileNotFoundException;
import java.util.List;

/** Items from the image server after the assets, cached for offline use. */
@RunWith(RobolectricTestRunner.class)
public class RemoteItemsTest {

    @After
    public void tearDown() {
        // Glide keeps one instance per process, so tearing it down after each test keeps one
        // test's image loads from reaching the next.
        Glide.tearDown();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as no connection, and that is how the offline cases are
        // made.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @SuppressWarnings("unchecked")
    private static List<String> cached(String key) throws Exception {
        // A key that was never written makes readObject throw FileNotFoundException, and the
        // second test relies on that.
        return (List<String>) InternalStorage.readObject(RuntimeEnvironment.getApplication(), key);
    }

    @Test
    public void serverItemsFollowTheAssetsAreCachedAndLoad() throws Exception {
        Editor editor = Editor.openOnHistory();
        editor.menu("Frames");
        RecyclerView list = editor.view(R.id.rcvBottomSlide);
        // Four rows here means the server item has been added after the assets.
        Idle.until(() -> list.getAdapter().getItemCount() == 4, 10000);
        List<String> frames = cached("frames");
        assertEquals(4, frames.size());
        assertTrue(frames.get(0).startsWith("file:///android_asset/frames/"));
        assertEquals(Editor.server.base() + "/frames/server_blue_border.png", frames.get(3));

        ImageView layer = editor.view(R.id.imgFrameWorkspaceLayer);
        // The layer is cleared first so that the drawable waited for below can only come from
        // tapping the server item.
        layer.setImageDrawable(null);
        editor.settle();
        editor.tapItem(R.id.rcvBottomSlide, 3);
        Idle.until(() -> layer.getDrawable() != null && editor.view(R.id.rlvProgress).getVisibility() == View.GONE, 10000);
        editor.click(R.id.imgHalfMenuCancel);

        // Effects ask for "photoeffectt" and keep the answer under "PhotoEffects".
        editor.menu("Effects");
        Idle.until(() -> list.getAdapter().getItemCount() == 4, 10000);
        assertEquals(Editor.server.base() + "/photoeffectt/server_spark.png", cached("PhotoEffects").get(3));

        // Offline, the cached list comes back as it was.
        editor.click(R.id.imgHalfMenuCancel);
        setOnline(false);
        editor.menu("Frames");
        editor.settle();
        // There is no network here, yet four rows show: the list is rebuilt from what the first
        // visit cached.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineWithoutCacheShowsTheAssetsAndAServerErrorLeavesTheList() throws Exception {
        setOnline(false);
        Editor editor = Editor.openOnHistory();
        editor.menu("Overlays");
        RecyclerView list = editor.view(R.id.rcvBottomSlide);
        assertEquals(3, list.getAdapter().getItemCount());
        editor.click(R.id.imgHalfMenuCancel);

        setOnline(true);
        Const.URL_IMAGES = Editor.server.base() + "/gone.php";
        boolean[] finished = {false};
        // The flag is a one-element array so the lambda can set it. Any finished request sets it,
        // a failed one included, so the wait has an end that does not depend on the list changing.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> finished[0] = true);
        editor.menu("Filters");
        Idle.until(() -> finished[0], 10000);
        editor.settle();
        // Three rows, the same as offline: the failed answer left the asset items untouched.
        assertEquals(3, list.getAdapter().getItemCount());
        try {
            cached("effects");
            throw new AssertionError("a failed request must not be cached");
        } catch (FileNotFoundException expected) {
            // nothing was cached
        }
    }
}
