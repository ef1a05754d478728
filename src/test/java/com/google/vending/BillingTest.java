/*
 * Robolectric tests of the billing flow against a PlayBillingStandIn service, with a local HTTP
 * server for order upload. setUp resets the BillingManager singleton, which otherwise carries
 * state from test to test. It also installs listeners that record each callback as a string in
 * heard, so each test asserts on that log. Purchases and uploads finish on other threads, so await
 * keeps idling the main looper and polling until a condition holds.
 */
package com.google.vending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.vending.billing.PlayBillingStandIn;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.BillingManager;
import unnamed.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The singleton is shared by every test in the run, so setUp must reset the fields the tests
     * depend on.
     */
    private final BillingManager billing = BillingManager.getInstance();
    /**
     * A copy-on-write list, because callbacks can write from the thread resumePurchase starts
     * while the test thread reads.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Not final: purchaseFailuresReachListener swaps in a subclass before binding.
     */
    private PlayBillingStandIn play = new PlayBillingStandIn(app);
    private HttpServer server;

    @Before
    public void setUp() {
        // Starts each test unconnected, with no service and no subscription support.
        BillingManager.setConnected(billing, false);
        BillingManager.setBillingService(billing, null);
        BillingManager.setSubsSupported(billing, false);
        billing.setListener(new BillingManager.Listener() {
            public void onSkuDetailsLoaded(ArrayList details) { heard.add("details " + details); }
            public void onPurchasesLoaded(ArrayList purchases) { heard.add("owned " + purchases); }
            public void onPurchaseRequestSuccess(String response) { heard.add("request " + response); }
            public void onPurchaseRequestFailed(String message) { heard.add("request failed " + message); }
            public void onPurchaseFailed(int code, String message) { heard.add("failed " + code + " " + message); }
        });
        billing.setUploadListener(new BillingManager.UploadListener() {
            public void onOrdersUploaded() { heard.add("uploaded"); }
            public void onOrdersUploadFailed() { heard.add("upload failed"); }
        });
    }

    @After
    public void tearDown() {
        // Removes the upload address so later tests do not see it.
        System.clearProperty("netWorkHelper.server");
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** Binds the stand-in Play service for the billing intent, as Android would. */
    private void bindPlay() {
        // Matches the intent startSetup builds, action plus package, so its bindService call
        // reaches play.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "BillingService"), play);
    }

    /**
     * Polls up to 500 times, 10 ms apart, so about five seconds plus idle time. Each round runs
     * queued main-thread work so posted callbacks get delivered.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out; heard " + heard);
    }

    private void awaitHeard(String what) throws InterruptedException {
        await(() -> heard.contains(what));
    }

    @Test
    public void purchaseConnectsAndOpensBuyIntent() throws Exception {
        bindPlay();
        billing.purchase("coins", false);
        // Waits for the started activity, since the purchase runs on the thread resumePurchase
        // starts.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent buy = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending.billing.PURCHASE", buy.getAction());
        assertEquals("coins", buy.getStringExtra("sku"));
        assertTrue(BillingManager.isSetupDone(billing));
        // launchPurchase cleared the pending sku before opening the buy screen.
        assertNull(BillingManager.getPendingPurchase(billing));
        List<String> steps = new ArrayList<>();
        // Analytics events appear in the log under tag AnalyticsControl as "event step=N";
        // substring(11) drops that 11-character prefix.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsControl")) {
            if (item.msg.startsWith("event step=")) {
                steps.add(item.msg.substring(11));
            }
        }
        // BillingManager itself logs steps 1 and 2; steps 3 and 4 are logged outside it, and all
        // four arrive in order.
        assertEquals(Arrays.asList("1", "2", "3", "4"), steps);
    }

    @Test
    public void purchaseFailuresReachListener() throws Exception {
        // No service is bound yet, so the connection fails and the listener hears code 6 with "not
        // connect pay".
        billing.purchase("coins", false);
        awaitHeard("failed 6 not connect pay");
        play = new PlayBillingStandIn(app) {
            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                // Returns 0 for in-app and 3 for subscriptions, so only subscriptions count as
                // unsupported.
                return type.equals("subs") ? 3 : 0;
            }
        };
        bindPlay();
        billing.purchase("vip", true);
        awaitHeard("failed 6 not support Sub");
        // With a null active network, the third purchase fails with "no network".
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        billing.purchase("coins", false);
        awaitHeard("failed 6 no network");
        // None of the three failures opened a buy screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void productDetailsComeMergedInAppFirst() {
        // The tasks run synchronously on the test thread, with the service set directly and no
        // binding.
        BillingManager.setBillingService(billing, play);
        new MergeSkuListTask(new ArrayList<>(Arrays.asList("coins", "gems")), new ArrayList<>(Arrays.asList("vip"))).run();
        // An empty in-app list makes getSkuDetails return at once, so only the subscription
        // details remain.
        new MergeSkuListTask(new ArrayList<>(), new ArrayList<>(Arrays.asList("vip"))).run();
        // With no service, getSkuDetails swallows the exception, and the listener still hears
        // once, with an empty list.
        BillingManager.setBillingService(billing, null);
        new MergeSkuListTask(new ArrayList<>(Arrays.asList("coins")), new ArrayList<>()).run();
        assertEquals(Arrays.asList(
                "details [{\"productId\":\"coins\",\"type\":\"inapp\"}, {\"productId\":\"gems\",\"type\":\"inapp\"}, {\"productId\":\"vip\",\"type\":\"subs\"}]",
                "details [{\"productId\":\"vip\",\"type\":\"subs\"}]",
                "details []"), heard);
    }

    @Test
    public void ownedPurchasesLoadAndEmptyOnFailure() {
        play.addOwned("inapp", "t1", "{\"productId\":\"coins\"}");
        play.addOwned("subs", "t2", "{\"productId\":\"vip\"}");
        BillingManager.setBillingService(billing, play);
        // subsSupported is still false from setUp, so the first query returns only the in-app
        // purchase.
        new QueryPurchasesTask().run();
        BillingManager.setSubsSupported(billing, true);
        new QueryPurchasesTask().run();
        BillingManager.setBillingService(billing, null);
        // With the service gone, queryPurchases throws, and the task reports an empty list
        // instead.
        new QueryPurchasesTask().run();
        assertEquals(Arrays.asList("owned [{\"productId\":\"coins\"}]",
                "owned [{\"productId\":\"coins\"}, {\"productId\":\"vip\"}]", "owned []"), heard);
    }

    @Test
    public void consumeReachesServiceAndMarksOrder() {
        // purchaseTime is the key PurchaseCache files the order under, so markConsumed takes
        // "1000".
        String order = "{\"purchaseTime\":\"1000\",\"purchaseToken\":\"t1\"}";
        play.addOwned("inapp", "t1", order);
        BillingManager.setBillingService(billing, play);
        assertFalse(PurchaseCache.isPurchased(order));
        // Consuming through the service removes token t1, so the next query finds nothing owned.
        new ConsumePurchaseTask("t1").run();
        PurchaseCache.markConsumed(app, "1000");
        new QueryPurchasesTask().run();
        assertTrue(heard.contains("owned []"));
        // isPurchased turns true only after markConsumed.
        assertTrue(PurchaseCache.isPurchased(order));
    }

    @Test
    public void orderCacheRules() throws Exception {
        String order = "{\"purchaseTime\":\"1\",\"productId\":\"coins\"}";
        // addOrder keys the record by its purchaseTime, "1".
        PurchaseCache.addOrder(order);
        PurchaseRecord record = (PurchaseRecord) PurchaseCache.orders.get("1");
        assertEquals(0, record.status);
        assertFalse(record.uploaded);
        assertFalse(PurchaseCache.isPurchased(order));
        assertTrue(PurchaseCache.inspect("1"));
        assertFalse(PurchaseCache.inspect(""));
        // init reloads what addOrder saved; a record saved with status 2 and no upload flag loads
        // as consumed and uploaded.
        String dir = app.getFilesDir().getPath();
        // l.dat holds the order list as a JSON array; the test appends a second record by
        // replacing its closing bracket.
        String saved = FileUtil.readFile(dir + "/l.dat");
        FileUtil.writeFile(dir + "/l.dat", saved.replace("]", ",{\"purchaseTime\":\"2\",\"status\":2}]"));
        // init reads 2.dat back as the saved state.
        FileUtil.writeFile(dir + "/2.dat", "{\"vip\":true}");
        PurchaseCache.init(app);
        assertEquals("{\"vip\":true}", PurchaseCache.getSavedState());
        record = (PurchaseRecord) PurchaseCache.orders.get("2");
        assertEquals(1, record.status);
        assertTrue(record.uploaded);
        // Order 1, written by addOrder, survives the reload.
        assertTrue(PurchaseCache.inspect("1"));
        assertTrue(new File(dir, "2.dat").delete());
        PurchaseCache.init(app);
        // Without 2.dat, the saved state falls back to "{}".
        assertEquals("{}", PurchaseCache.getSavedState());
    }

    @Test
    public void uploadMarksOrdersAndFailureKeepsThem() throws Exception {
        // An array, so the handler lambda sees the status the test changes later; 500 makes the
        // first upload fail.
        final int[] status = {500};
        final List<String> bodies = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The delimiter \A makes Scanner read the whole body as one token.
            bodies.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status[0], answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Sends uploads to this server through a system property that tearDown clears.
        System.setProperty("netWorkHelper.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/orders");
        PurchaseCache.addOrder("{\"purchaseTime\":\"7\"}");
        PurchaseRecord record = (PurchaseRecord) PurchaseCache.orders.get("7");
        // The 500 answer leaves the record not uploaded, and the upload listener hears the
        // failure.
        PurchaseCache.uploadUnsynced(app);
        awaitHeard("upload failed");
        assertFalse(record.uploaded);
        // The retry resends the same unsent order, so bodies.get(1) is the second post.
        status[0] = 200;
        PurchaseCache.uploadUnsynced(app);
        awaitHeard("uploaded");
        assertTrue(record.uploaded);
        assertTrue(bodies.get(1), bodies.get(1).contains("\"purchaseTime\":\"7\"") && bodies.get(1).contains("\"_cloudApiVersion\":4"));
    }

    @Test
    public void purchaseRequestAnswerBecomesSavedState() {
        // A successful answer becomes the saved state and survives init; the failure that follows
        // does not replace it.
        PurchaseRequestCallback callback = new PurchaseRequestCallback(billing);
        callback.onRequestSuccess("{\"vip\":true}");
        callback.onRequestFailed(500, "server error");
        PurchaseCache.init(app);
        assertEquals("{\"vip\":true}", PurchaseCache.getSavedState());
        assertEquals(Arrays.asList("request {\"vip\":true}", "request failed server error"), heard);
    }
}
