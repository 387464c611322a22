/*
 * Tests the contacts screen by pointing the JVM's HTTP proxy properties at a loopback port, so
 * whatever the app requests is answered by a local server, or refused when nothing listens there.
 * AsyncTask background work is queued instead of run. Each test opens the screen through the main
 * screen's Contacts button and then calls load(), which runs that work and drains the main looper
 * on the test's own schedule. The proxy properties are cleared after every test so no later test
 * reaches a leftover server.
 */
package de.talbefen.freudenstadt.kjgdrache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The contacts screen, fed by the site stand-in in stubs/ (or by no site at all). */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    private final List<Runnable> backgroundWork = new ArrayList<>();

    @Before
    public void holdTheBackgroundWork() {
        // Queues background jobs instead of running them, so the progress dialog can be checked
        // while it is open and before anything is fetched.
        ShadowPausedAsyncTask.overrideExecutor(backgroundWork::add);
    }

    @After
    public void forgetTheSite() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void pointTheAppAt(int port) {
        // Java's HTTP connections honour these two properties, so every URL the app opens goes to
        // this loopback port.
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static ContactsActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imgBtnContacts).performClick();
        // Built from the intent that the Contacts click started, so the test also fails if that
        // button stops opening this screen.
        return Robolectric.buildActivity(ContactsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The progress dialog shows while the load runs and closes when it has ended. */
    private void load() {
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Runs the queued work on the test thread. Idling the main looper then delivers its result
        // to the UI thread, which must close the dialog.
        backgroundWork.forEach(Runnable::run);
        shadowMainLooper().idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadsThePictureAndTheDescriptionFromTheSite() throws Exception {
        Process site = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SiteStub.java", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            // The server process prints its port as its first line. readLine blocks until that
            // line arrives, so the proxy is set only once the server listens.
            pointTheAppAt(Integer.parseInt(new BufferedReader(new InputStreamReader(site.getInputStream())).readLine()));
            ContactsActivity contacts = open();
            load();

            assertEquals("Unsere Leitung: drei Ehrenamtliche, die Gruppenstunden, Zeltlager und Aktionen planen.",
                    contacts.txtdesc.getText().toString());
            assertEquals(300, ((BitmapDrawable) contacts.dilImg.getDrawable()).getBitmap().getWidth());
            int screenWidth = contacts.getResources().getDisplayMetrics().widthPixels;
            assertEquals(screenWidth, contacts.layoutDilImg.getLayoutParams().width);
            // The frame takes the screen width and keeps a 150-to-300 height ratio: on a 480-pixel
            // screen, 150 * 480 / 300 = 240.
            assertEquals(150 * screenWidth / 300, contacts.layoutDilImg.getLayoutParams().height);
        } finally {
            // Kills the server process even when an assertion fails.
            site.destroy();
        }
    }

    @Test
    public void withTheSiteUnreachableTheDialogClosesAndTheDefaultsStay() throws Exception {
        // Port 0 picks a free port. Closing the socket before the app connects leaves nothing
        // listening there, so the load fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            pointTheAppAt(closed.getLocalPort());
        }
        ContactsActivity contacts = open();
        load();
        assertEquals(contacts.getString(R.string.contacts_dil), contacts.txtdesc.getText().toString());
        // A WRAP_CONTENT height shows the frame was never resized after the failed load.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, contacts.layoutDilImg.getLayoutParams().height);
    }

    @Test
    public void aPageWithoutTheDescriptionLeavesItsDefault() throws Exception {
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", exchange -> {
            // The description's container is present but empty, so there is no text to replace the
            // default with.
            byte[] page = "<html><body><div class=\"textseite-rahmen-absatz\"></div></body></html>".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            // Passing the body length sends a fixed Content-Length before the body is written.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
        try {
            pointTheAppAt(site.getAddress().getPort());
            ContactsActivity contacts = open();
            load();
            assertEquals(contacts.getString(R.string.contacts_dil), contacts.txtdesc.getText().toString());
        } finally {
            site.stop(0);
        }
    }

    @Test
    public void leavingTheScreenWhileItLoadsClosesTheDialog() {
        // Built from an empty intent. setup() brings the screen to resumed, by which point the
        // load's dialog is open.
        ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class).setup();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The dialog must close on destroy, before any background work has run.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        // The late work then runs against the destroyed screen, and the test fails if that throws.
        backgroundWork.forEach(Runnable::run);
        shadowMainLooper().idle();
    }

    @Test
    public void theEmailButtonsOpenAChooserForTheirAddressAndSubject() {
        ContactsActivity contacts = open();
        List<Button> buttons = new ArrayList<>();
        // The email buttons are taken as the Button children of the description's parent, in
        // layout order.
        ViewGroup column = (ViewGroup) contacts.txtdesc.getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            if (child instanceof Button) {
                buttons.add((Button) child);
            }
        }
        assertEquals(2, buttons.size());
        assertEmail(contacts, buttons.get(0), "contact@umbrella-org.example", "App Frage");
        assertEmail(contacts, buttons.get(1), "app-support@youth-group.example", "Youth Group Android Support");
    }

    private static void assertEmail(ContactsActivity contacts, Button button, String address, String subject) {
        button.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees the chooser from
        // the click just made.
        Intent chooser = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[] {address}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(subject, email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
