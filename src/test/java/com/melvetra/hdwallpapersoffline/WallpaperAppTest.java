/*
 * Robolectric tests that drive the app the way a user would: starting from the manifest's launcher
 * intent, clicking category cards, grid cells, floating buttons and drawer items. Screens are
 * never reached directly. Each click's started intent is read with next(), and launch() then
 * builds the following activity from that intent, so every extra travels exactly as it would in
 * the app. The helpers chain together: start() opens the categories screen, openGrid() clicks a
 * card, and openViewer() clicks a cell. setUp() must first drain stale ad-SDK work and grant
 * storage permission; the permission tests deny it again afterwards.
 */
package com.melvetra.hdwallpapersoffline;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the app does, each part run from the launcher activity through the screens as they start each other.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperAppTest {
    /**
     * CARDS and TYPES are parallel arrays. Clicking CARDS[i] must send TYPES[i] as the "type"
     * extra, and openGrid finds a card by the index of its type; for example, "flower" is index 5,
     * which maps to R.id.cFlowers.
     */
    private static final int[] CARDS = {R.id.cMaterialDesigns, R.id.cArchitechture, R.id.cAutumn, R.id.cLights,
            R.id.cFire, R.id.cFlowers, R.id.cFoods, R.id.cNature, R.id.cQuotes, R.id.cVehicles};
    private static final String[] TYPES = {"material", "architecture", "autumn", "light", "fire", "flower",
            "food", "nature", "quote", "vehicle"};

    /**
     * Fetched anew for every test in setUp; permissions, started intents and content-resolver
     * inserts are all read or set on it.
     */
    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // No Play services here: the ads SDK's advertising-id bind is refused as on such a device.
        // Its threads outlive a test: the null binder that a bind made before this line got fails in
        // the SDK, here rather than in the test.
        shadowOf(application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Idling runs every queued main-looper task. When a stale bind's task throws
        // NullPointerException, the exception is swallowed and idle runs again, so the tasks left
        // behind the failing one still run before the test starts.
        for (boolean stale = true; stale; ) {
            try {
                shadowOf(getMainLooper()).idle();
                stale = false;
            } catch (NullPointerException staleBind) {
                // run off
            }
        }
        // Granted by default, so the first launch asks nothing; tests that need a refusal call
        // denyPermissions after this.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create and resume, and the idle
        // that follows runs whatever those callbacks posted, such as layout passes.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private CategoriesActivity start() {
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // Guards the premise that CategoriesActivity is the manifest's launcher entry, so every
        // path below starts where a user does.
        assertEquals(CategoriesActivity.class.getName(), launcher.getComponent().getClassName());
        return launch(CategoriesActivity.class, launcher);
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so a second call yields null unless another
        // start happened; null therefore means "nothing was started".
        return shadowOf(activity).getNextStartedActivity();
    }

    private GridActivity openGrid(String type) {
        CategoriesActivity home = start();
        // An unlisted type gives index -1 and fails here, so only the ten names in TYPES may be
        // passed.
        home.findViewById(CARDS[Arrays.asList(TYPES).indexOf(type)]).performClick();
        return launch(GridActivity.class, next(home));
    }

    private ViewPagerActivity openViewer(String type, int cell) {
        GridActivity grid = openGrid(type);
        ((RecyclerView) grid.findViewById(R.id.recycler_view)).getChildAt(cell).performClick();
        return launch(ViewPagerActivity.class, next(grid));
    }

    /** Lets the drawer's slide finish: time passes and a frame is drawn. */
    private static void settle(Activity activity) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // DrawerLayout advances a settling slide from computeScroll, which runs during draw.
        // Advancing the clock alone would leave the drawer mid-slide.
        activity.getWindow().getDecorView().draw(new Canvas());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startShowsToolbarCardsDrawerAndBannerAndAsksForStorageOnlyWhenNotGranted() {
        CategoriesActivity activity = start();
        // With permission already granted, launching starts no other activity.
        assertNull(next(activity));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(toolbar.getTitle(), activity.getSupportActionBar().getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        assertNotNull(toolbar.getMenu().findItem(R.id.action_settings));
        for (int card : CARDS) {
            assertTrue(activity.findViewById(card).isClickable());
        }
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(4, drawer.size());
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        // A permission request shows up as a started intent, so a fresh start after the denial is
        // expected to produce one.
        shadowOf(application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(start()).getAction());
    }

    @Test
    public void eachCardOpensTheGridOfItsCategory() {
        CategoriesActivity activity = start();
        // All clicks go to the same home screen; because next() consumes each intent, every intent
        // read pairs with the card just clicked.
        for (int i = 0; i < CARDS.length; i++) {
            activity.findViewById(CARDS[i]).performClick();
            Intent grid = next(activity);
            assertEquals(GridActivity.class.getName(), grid.getComponent().getClassName());
            assertEquals(TYPES[i], grid.getStringExtra("type"));
        }
    }

    @Test
    public void gridShowsTheCategoryImagesWithTheirLabels() throws InterruptedException {
        RecyclerView grid = openGrid("flower").findViewById(R.id.recycler_view);
        assertEquals(application.getResources().obtainTypedArray(R.array.flowers).length(),
                grid.getAdapter().getItemCount());
        View cell = grid.getChildAt(2);
        // Labels follow the adapter position, so child 2 reads "Image#2".
        assertEquals("Image#2", ((TextView) cell.findViewById(R.id.text)).getText().toString());
        ImageView image = cell.findViewById(R.id.image2);
        // Glide decodes off the main thread and posts the result to it.
        for (int wait = 0; wait < 50 && image.getDrawable() == null; wait++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void cellOpensTheViewerAtItsImageAndThePagerSwipesThroughTheCategory() {
        ViewPagerActivity viewer = openViewer("nature", 1);
        // Clicking child 1 passes "Image#1" as "id2", and the pager is expected to open at item 1
        // from it.
        assertEquals("Image#1", viewer.getIntent().getStringExtra("id2"));
        TypedArray nature = application.getResources().obtainTypedArray(R.array.nature);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        MyPager pages = (MyPager) pager.getAdapter();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(nature.length(), pages.getCount());
        // Moving to page 2 must show element 2 of the same nature array, for example, so the pager
        // walks through the category's images in array order.
        pager.setCurrentItem(2);
        assertEquals(nature.getResourceId(2, 0), pages.getCurrentImageResource(pager.getCurrentItem()));
    }

    @Test
    public void viewerAndGridPickTheSameArrayForEachTypeAndMaterialForAnUnknownOne() {
        // Indexed like TYPES, plus one trailing entry for "unknown", which is expected to fall
        // back to the material array. The array names differ from the type strings; for example,
        // "fire" maps to fireandworks.
        int[] arrays = {R.array.material, R.array.architectures, R.array.autumn, R.array.light,
                R.array.fireandworks, R.array.flowers, R.array.foods, R.array.nature, R.array.quotesandwords,
                R.array.vehicles, R.array.material};
        String[] types = Arrays.copyOf(TYPES, TYPES.length + 1);
        types[TYPES.length] = "unknown";
        for (int i = 0; i < types.length; i++) {
            TypedArray expected = application.getResources().obtainTypedArray(arrays[i]);
            assertEquals(expected.length(), new RecyclerAdapter(types[i], application).getItemCount());
            // The viewer is built straight from a hand-made intent, without a grid; "Image#1"
            // should select item 1, which is compared against element 1 of the expected array.
            Intent intent = new Intent().putExtra("type", types[i]).putExtra("id2", "Image#1");
            ViewPager pager = launch(ViewPagerActivity.class, intent).findViewById(R.id.view_pager);
            // The type string is the assertion message, so a failure names the type that mapped
            // wrongly.
            assertEquals(types[i], expected.getResourceId(1, 0),
                    ((MyPager) pager.getAdapter()).getCurrentImageResource(pager.getCurrentItem()));
        }
    }

    @Test
    public void mainButtonShowsAndHidesSaveAndShare() {
        ViewPagerActivity viewer = openViewer("autumn", 0);
        View main = viewer.findViewById(R.id.fab);
        TextView save = viewer.findViewById(R.id.textview_save);
        TextView share = viewer.findViewById(R.id.textview_share);
        // Save and share start hidden; one click on the main button shows both labels, and a
        // second click hides them and makes the share button unclickable again.
        assertEquals(View.INVISIBLE, save.getVisibility());
        main.performClick();
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals("Save", save.getText().toString());
        assertEquals("Share", share.getText().toString());
        assertTrue(viewer.findViewById(R.id.fab1).isClickable());
        main.performClick();
        assertEquals(View.INVISIBLE, save.getVisibility());
        assertEquals(View.INVISIBLE, share.getVisibility());
        assertFalse(viewer.findViewById(R.id.fab2).isClickable());
    }

    @Test
    public void saveInsertsTheImageIntoMediaStoreAndSaysSo() {
        ViewPagerActivity viewer = openViewer("fire", 1);
        viewer.findViewById(R.id.fab1).performClick();
        // The toast is posted to the main looper, so it appears only after this idle.
        shadowOf(getMainLooper()).idle();
        assertEquals("Image is saved successfully.", ShadowToast.getTextOfLatestToast());
        // Only the first insert is checked; its URI must be the external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(application.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void shareSendsTheInsertedImageThroughAChooser() {
        ViewPagerActivity viewer = openViewer("vehicle", 0);
        viewer.findViewById(R.id.fab2).performClick();
        Intent chooser = next(viewer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is the row the insert just created, a child of the external images
        // URI.
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // A media store that can't take the next image: the user is told, and nothing is shared.
        shadowOf(viewer.getContentResolver()).registerOutputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(image) + 1),
                () -> {
                    throw new IllegalStateException("No space left on device");
                });
        viewer.findViewById(R.id.fab2).performClick();
        // The failed write must stop the chooser from being started.
        assertNull(next(viewer));
        assertEquals("Image could not be shared.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveOrShareWithoutPermissionOnlyAsksForIt() {
        shadowOf(application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh viewer is opened for each button, with permission denied for both, so each
        // click's request is read from its own screen.
        for (int button : new int[] {R.id.fab1, R.id.fab2}) {
            ViewPagerActivity viewer = openViewer("food", 0);
            viewer.findViewById(button).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(viewer).getAction());
        }
        // Asking for permission alone must neither show a toast nor write to the media store.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(shadowOf(application.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void drawerItemsActByTitleAndCloseTheDrawer() {
        CategoriesActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Menu items = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        String[] titles = {"Home", "Share", "Privacy Policy", "Exit"};
        Intent[] started = new Intent[titles.length];
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], items.getItem(i).getTitle().toString());
            // The drawer is opened without animation before every item, because each item is
            // expected to close it.
            drawer.openDrawer(GravityCompat.START, false);
            // Runs the item as a tap would, reaching the NavigationView's selection listener.
            items.performIdentifierAction(items.getItem(i).getItemId(), 0);
            settle(activity);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            started[i] = next(activity);
        }
        assertEquals(CategoriesActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("Share app using", started[1].getStringExtra(Intent.EXTRA_TITLE));
        Intent text = started[1].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertNotNull(text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Intent.ACTION_VIEW, started[2].getAction());
        assertEquals("https", started[2].getData().getScheme());
        // "Exit" starts nothing and only finishes the activity.
        assertNull(started[3]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenLeaves() {
        CategoriesActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press only closes the open drawer; the second, with the drawer closed,
        // finishes the activity.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsOpensThePublisherInTheStoreOrElseOnTheWeb() {
        CategoriesActivity activity = start();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_settings, 0);
        // With no resolve check, the first attempt uses the store's "market" scheme.
        assertEquals("market", next(activity).getData().getScheme());

        // With no store app, only a browser takes the page.
        shadowOf(application).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
        // Gives the web intent a resolver, which is all that the resolve check asks for.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        menu.performIdentifierAction(R.id.action_settings, 0);
        assertEquals(web.getData(), next(activity).getData());
    }

    @Test
    public void viewerShowsItsBanner() {
        ViewPagerActivity viewer = openViewer("quote", 0);
        // The viewer's own container, banner_container3, must hold the AdView as its first child,
        // just as the categories screen does with banner_container.
        assertTrue(((ViewGroup) viewer.findViewById(R.id.banner_container3)).getChildAt(0) instanceof AdView);
    }
}
