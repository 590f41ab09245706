/*
 * Checks how the settings screen starts ads. The screen lists its preferences and places the
 * banner in its container at once. Ads start only after the queued consent request runs, and only
 * once even if initAds is called again. When a consent status is stored beforehand and an update
 * leaves consent required, no ads start.
 */
package org.nortavo.livewallpaper.airport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import adsinit.MobileAdsManager;
import consent.ConsentManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import updates.ConsentUpdateListener;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /** Consent requests queued on the consent manager's executor, run when a test says. */
    private final List<Runnable> queued = new ArrayList<>();

    @Before
    public void freshServices() {
        // Resets both singletons so that each test builds fresh managers.
        MobileAdsManager.instance = null;
        ConsentManager.instance = null;
        // Each task is added to the list instead of being run, so a test decides when consent
        // requests complete.
        ConsentManager.get(app).executor = (Executor) queued::add;
    }

    @Test
    public void opensThenStartsAdsOnceWhenConsentComes() {
        Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
        assertNotNull(prefs.findPreference("plane"));
        ViewGroup container = prefs.findViewById(R.id.banner_container);
        assertSame(prefs.adView, container.getChildAt(0));

        MobileAdsManager manager = MobileAdsManager.getInstance();
        assertFalse(manager.initialized);
        // Opening the screen queues exactly one consent request.
        assertEquals(1, queued.size());
        queued.get(0).run();
        // Idling the main looper runs the work that the consent result posted there.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.initialized);
        assertNotNull(prefs.adView.request);
        assertEquals("Ad", ((TextView) prefs.adView.getChildAt(0)).getText().toString());

        Object service = manager.service;
        Object request = prefs.adView.request;
        // A second initAds must keep the same service and the same request, so ads never start
        // twice.
        prefs.initAds();
        assertSame(service, manager.service);
        assertSame(request, prefs.adView.request);
    }

    @Test
    public void noAdsWithoutConsent() {
        // The status is stored before the activity is built, so the screen reads it at start-up.
        app.getSharedPreferences("consent_information", 0).edit().putInt("consent_status", 2).commit();

        Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
        // An update that leaves consent required answers, and still no ads start.
        new ConsentUpdateListener(prefs).onConsentInfoUpdateSuccess();
        assertFalse(MobileAdsManager.getInstance().initialized);
        assertNull(MobileAdsManager.getInstance().service);
        assertNull(prefs.adView.request);
    }
}
