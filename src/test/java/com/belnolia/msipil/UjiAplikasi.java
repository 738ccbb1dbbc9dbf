/*
 * Base class for every app test: it runs under Robolectric, starts a new KampusServer before each
 * test, stops it after, and sends the app's HTTP to it by setting the JVM proxy properties to the
 * server's port. Its helpers drive the app as a person would: masuk signs in, buka opens a drawer
 * item, pilih and ketuk pick and tap, bukaKonsultasi opens a consultation list. tunggu pumps the
 * main looper and sleeps in real time until a condition holds, so work off the main thread can
 * finish. Navigation follows Robolectric's record of started activities: ikuti builds the activity
 * asked for last, and tungguLalu first waits until one is recorded.
 */
package com.belnolia.msipil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.belnolia.msipil.data.DBDataSource;

import java.time.Duration;
import java.util.concurrent.Callable;

import kampus.KampusServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared set-up of the app's tests: a fresh campus server stand-in per test, reached through the
 * JVM's proxy settings, and helpers that follow the app from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UjiAplikasi {
    protected KampusServer server;

    @Before
    public void mulaiServer() {
        // Port 0 lets the system choose a free port, read back by getPort, so no fixed port has to
        // be free.
        server = KampusServer.mulai(0);
        // These properties affect only plain http URLs; they are set before any activity is built,
        // so the app's first request already goes to this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void hentikanServer() {
        // A delay of 0 closes the server at once, without waiting for exchanges still running.
        server.berhenti();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void tunggu(Callable<Boolean> kondisi) {
        // Ten seconds of wall-clock time, since the sleep below is real and not on Robolectric's
        // clock.
        long batas = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Runs every task already due on the main looper, so callbacks posted from other
                // threads are delivered before the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (kondisi.call()) return;
                // The deadline is checked only after a false condition, so a condition that has
                // become true passes even once the deadline is past.
                assertTrue("waktu habis menunggu", System.currentTimeMillis() < batas);
                // The 20 ms sleep gives other threads time to work between polls.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition or the sleep become an AssertionError so callers need
            // no throws clause; the timeout's AssertionError is an Error and is not caught here.
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T ikuti(Activity dari, Class<T> kelas) {
        // getNextStartedActivity removes the intent from the record, so each started activity is
        // followed once; when nothing was started it is null and the next line throws.
        Intent intent = shadowOf(dari).getNextStartedActivity();
        assertEquals(kelas.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the recorded intent, so
        // its extras reach it as they would on a device.
        return Robolectric.buildActivity(kelas, intent).setup().get();
    }

    /** Waits for the next activity that the given one starts, then starts it. */
    protected static <T extends Activity> T tungguLalu(final Activity dari, Class<T> kelas) {
        tunggu(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent in place for ikuti to take.
                return shadowOf(dari).peekNextStartedActivity() != null;
            }
        });
        return ikuti(dari, kelas);
    }

    /** Signs in through LoginActivity, as a person would, and returns the main screen. */
    protected static NavActivity masuk(String nim, String password, boolean dosen) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etNim)).setText(nim);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        // The role button is clicked before btnMasuk so the role is set when sign-in runs.
        login.findViewById(dosen ? R.id.rbDosen : R.id.rbMahasiswa).performClick();
        login.findViewById(R.id.btnMasuk).performClick();
        // If LoginActivity starts nothing, for instance after a refused sign-in, this fails after
        // ten seconds.
        return tungguLalu(login, NavActivity.class);
    }

    /** Taps a row of a list, through the same touch events a finger gives. */
    protected static void ketuk(final RecyclerView rv, final int posisi) {
        // The list may still be loading, so layout is redone on every poll until the wanted row
        // exists as a child.
        tunggu(new Callable<Boolean>() {
            public Boolean call() {
                rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                // Positions here are child indices, which match adapter positions only while the
                // list sits at its top.
                rv.layout(0, 0, 480, 800);
                return rv.getChildCount() > posisi;
            }
        });
        View baris = rv.getChildAt(posisi);
        // A point five pixels inside the row's left edge at half its height, so the touch lands
        // within the row.
        float x = baris.getLeft() + 5, y = baris.getTop() + baris.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at one point 50 ms apart, well under the long-press timeout, read as a
        // single tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Signs in, picks the drawer item and waits until TugasBesarFragment has loaded its list. */
    protected static NavActivity buka(String nim, String sandi, boolean dosen, int menu) {
        final NavActivity nav = masuk(nim, sandi, dosen);
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(menu, 0);
        // The drawer item was run directly; this waits until TugasBesarFragment holds
        // content_main, has a view and shows no refresh. The instanceof check keeps the home
        // fragment, still there at first, from passing.
        tunggu(new Callable<Boolean>() {
            public Boolean call() {
                Fragment f = nav.getSupportFragmentManager().findFragmentById(R.id.content_main);
                return f instanceof TugasBesarFragment && f.getView() != null
                        && !((SwipeRefreshLayout) f.getView().findViewById(R.id.swipeTugasBesar)).isRefreshing();
            }
        });
        return nav;
    }

    /** Picks a spinner item of TugasBesarFragment, as a person would, and returns its list. */
    protected static RecyclerView pilih(NavActivity nav, int posisi) {
        ((Spinner) nav.findViewById(R.id.spTahun)).setSelection(posisi);
        // The spinner's selection callback runs through the main looper, so it is idled before the
        // list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return nav.findViewById(R.id.rv_main);
    }

    /**
     * Picks a year, taps its first item and starts the consultation list the fragment asked for. A
     * second's pause first, as a person makes, so two taps never read as a double tap.
     */
    protected static ActivityController<TugasBesarKonsultasiActivity> bukaKonsultasi(NavActivity nav, int posisi) {
        // idleFor moves the looper's clock forward and runs what falls due, so this costs no real
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ketuk(pilih(nav, posisi), 0);
        // The intent the tap recorded is taken, not peeked, so a later call reads only a newer
        // one; the controller is returned already set up.
        return Robolectric.buildActivity(TugasBesarKonsultasiActivity.class,
                shadowOf(nav).getNextStartedActivity()).setup();
    }

    /**
     * Each call opens a new connection; the caller owns it and must close it.
     */
    protected static DBDataSource data() {
        DBDataSource dataSource = new DBDataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
        return dataSource;
    }
}
