/*
 * Preference screen for the wallpaper that also shows a banner ad and sends an ad consent request
 * before it starts the ads SDK. onCreate first runs setupContent. That method calls the superclass
 * onCreate, inflates the layout and builds the banner. It then reads the stored consent status,
 * marks consent as requested and queues the consent request on the consent manager's executor. If
 * consent already allows ad requests, initAds sets up the test devices, starts the SDK at most
 * once and loads the banner. Only after that does onCreate bind the preferences to a named file
 * and register this activity as their change listener, which onDestroy undoes.
 */
package org.nortavo.livewallpaper.airport;

import tasks.AdListenerStub;
import tasks.DeferredTask;

import banner.AdLoadRequest;
import banner.AdSizes;
import banner.BannerAdView;
import banner.TestDeviceConfig;

import adsinit.InitRunnable;
import adsinit.InitCallback;
import adsinit.MobileAdsManager;
import adsinit.MobileAdsService;
import adsinit.AdSettings;
import adsinit.AdFlag;
import adsinit.AdFlags;
import adsinit.AdapterProvider;

import adsutil.AdExecutors;
import adsutil.AdLog;

import consentparams.AdRequestBuilder;
import consentparams.AdRequestSettings;

import consentdebug.ConsentDebugBuilder;

import updates.ConsentUpdateListener;

import failures.ConsentFailureListener;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import consent.ConsentManagerHolder;
import consent.ConsentState;
import consent.ConsentManager;

public class Prefs extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = "PrefsWithAds";
    public static final int DEFAULT_VALUE;
    public ConsentState consentInformation;

    static {
        DEFAULT_VALUE = 0;
    }

    public static void checkColorMode(SharedPreferences preferences) {
        String cm = preferences.getString("color_mode", "normal");
        switch (cm) {
            case "normal":
                break;
        }
    }

    /**
     * Maps the time preference to a number: auto gives 1, night 2, dawn 3, day 4 and dusk 5. An
     * unrecognised string also gives 1, and so does a missing key, through the auto default. For
     * example, "dusk" returns 5.
     */
    public static int readTimeMode(SharedPreferences preferences) {
        String timePref = preferences.getString("time", "auto");
        if (timePref.equals("auto")) {
            return 1;
        }
        if (timePref.equals("day")) {
            return 4;
        }
        if (timePref.equals("dusk")) {
            return 5;
        }
        if (timePref.equals("dawn")) {
            return 3;
        }
        if (timePref.equals("night")) {
            return 2;
        }
        return 1;
    }

    /**
     * Created in setupContent only when the layout contains the banner container, and null
     * otherwise.
     */
    public BannerAdView adView;
    /**
     * Lets only the first call to initAds proceed. getAndSet checks and sets the flag in one
     * atomic step, so this holds even across threads.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    public final void initAds() {
        if (initStarted.getAndSet(true)) {
            return;
        }
        List<String> testDeviceIds = new ArrayList<>(Arrays.asList("YOUR_TEST_DEVICE_ID"));
        TestDeviceConfig configuration = new TestDeviceConfig(testDeviceIds);
        MobileAdsManager settingsManager = MobileAdsManager.getInstance();
        // The test device configuration is stored under settingsLock, the same lock the start
        // block below holds.
        synchronized (settingsManager.settingsLock) {
            settingsManager.configuration = configuration;
        }

        // Starts the ads SDK only if no start is running or done yet
        MobileAdsManager manager = MobileAdsManager.getInstance();
        boolean startInitialization;
        synchronized (manager.initLock) {
            // Claims the start under initLock. Only a caller that sees neither initializing nor
            // initialized sets initializing, so two concurrent callers cannot both start the SDK.
            startInitialization = !manager.initializing && !manager.initialized;
            if (startInitialization) {
                manager.initializing = true;
            }
        }
        if (startInitialization) {
            synchronized (manager.settingsLock) {
                try {
                    // The manager connects before the callbacks are set on manager.service. A
                    // RemoteException from any of these three calls is only logged, and the steps
                    // below still run.
                    manager.connect(this);
                    ((MobileAdsService) manager.service).setInitCallback(new InitCallback(manager, 0));
                    ((MobileAdsService) manager.service).setAdapterProvider(new AdapterProvider());
                } catch (RemoteException exception) {
                    AdLog.error("MobileAdsSettingManager initialization failed", exception);
                }
                // The flags are loaded here, ahead of the flag reads in the condition that
                // follows.
                AdFlags.load(this);
                // Initialization runs on the background executor, on the secondary executor, or on
                // this thread. Both off-thread paths also require flag AdFlags.OFF_THREAD_START.
                if ((Boolean) AdFlag.BACKGROUND_START.get() && (Boolean) AdSettings.INSTANCE.flags.get(AdFlags.OFF_THREAD_START)) {
                    AdLog.debug("Initializing on bg thread");
                    AdExecutors.BACKGROUND.execute(new InitRunnable(manager, this, 0));
                } else if ((Boolean) AdFlag.SECONDARY_START.get() && (Boolean) AdSettings.INSTANCE.flags.get(AdFlags.OFF_THREAD_START)) {
                    AdExecutors.SECONDARY.execute(new InitRunnable(manager, this, 1));
                } else {
                    AdLog.debug("Initializing on calling thread");
                    manager.initialize(this);
                }
            }
        }
        // The banner is loaded whether or not this call started the SDK, and an off-thread
        // initialization may still be running at this point.
        AdLoadRequest adRequest = new AdLoadRequest(new AdListenerStub(2));
        adView.load(adRequest);

    }

    public final void setupContent(Bundle savedInstanceState) {

        // The superclass onCreate is called here. So onCreate must not call it again, and it must
        // call this method before using the preference manager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefs);

        LinearLayout adContainerView = findViewById(R.id.banner_container);
        if (adContainerView != null) {
            adView = new BannerAdView(this);
            adView.setAdSize(AdSizes.BANNER);
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            String adUnitId = "YOUR_AD_UNIT_ID";
            Log.d(TAG, "Using LIVE ad unit ID");
            adView.setAdUnitId(adUnitId);
            adContainerView.addView(adView);
        }
        // End banner ad setup

        ConsentDebugBuilder debugBuilder = new ConsentDebugBuilder(this, 3);
        ((ArrayList) debugBuilder.testDeviceIds).add("YOUR_TEST_DEVICE_ID");
        // The debug settings, with the test device id added, are built first and carried into the
        // request settings below.
        AdRequestBuilder paramBuilder = debugBuilder.build();

        // Use this paramBuilder object to request updated consent information.
        AdRequestSettings builder = new AdRequestSettings();
        builder.tagForUnderAgeOfConsent = false;
        builder.requestBuilder = paramBuilder;
        // params copies both fields of builder, so the request task receives its own settings
        // object.
        AdRequestSettings params = new AdRequestSettings();
        params.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        params.requestBuilder = builder.requestBuilder;

        consentInformation = (ConsentState) ((ConsentManagerHolder) ConsentManager.get(this).consentHolder).get();
        boolean requested;
        // consentRequested is read under the state's lock, the same lock used when it is set
        // below.
        synchronized (consentInformation.lock) {
            requested = consentInformation.consentRequested;
        }
        // The stored consent_status is read only once a request has been made; otherwise 0 is
        // reported. For example, on a first launch requested is false, so 0 is logged and the
        // stored preferences are not read.
        int consentStatus = requested ? consentInformation.store.preferences.getInt("consent_status", 0) : 0;
        Log.d(TAG, "consentInformation.getConsentStatus(): " +  consentStatus);

        ConsentState state = consentInformation;
        ConsentUpdateListener updateListener = new ConsentUpdateListener(this);
        ConsentFailureListener failureListener = new ConsentFailureListener();
        synchronized (state.lock) {
            // Consent is marked as requested before the request is queued, so later status reads
            // go to the stored preferences.
            state.consentRequested = true;
        }
        ConsentManager consentManager = state.manager;
        // The request is handed to the consent manager's executor rather than run here, so
        // setupContent carries on without waiting for it.
        DeferredTask requestTask = new DeferredTask(consentManager, this, params, updateListener, failureListener, 4, false);
        ((Executor) consentManager.executor).execute(requestTask);
        boolean can = consentInformation.canRequestAds();
        Log.d(TAG, "consentInformation.canRequestAds(): " + can);
        // The check uses only what is known now. If it is false here, this method does not call
        // initAds.
        if (consentInformation.canRequestAds()) {
            initAds();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupContent(savedInstanceState);
        // The file name must be set before the preference resource is added, so the screen reads
        // and writes that file rather than the default preferences.
        getPreferenceManager().setSharedPreferencesName("org.nortavo.livewallpaper.airport");
        addPreferencesFromResource(R.xml.prefs);
        // Registered here and unregistered in onDestroy before the superclass call, so the
        // preferences stop referring to this activity once it is destroyed.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
