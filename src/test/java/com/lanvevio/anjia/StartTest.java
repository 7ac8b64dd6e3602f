/*
 * Drives the app with Robolectric from its launcher intent to the main screen's five
 * bottom-navigation tabs. The first test goes through the splash screen's consent dialog and its
 * terms link, then selects each tab in turn and waits until that tab's list has rows from the
 * server's seed data. The second starts as a returning user who has a saved account and a push
 * extra. It checks that no consent is asked, that the messages screen is opened and that the
 * account is signed in again. Both tests read row counts through rows(), which looks up a tab page
 * held by the main screen's pager adapter.
 */
package com.lanvevio.anjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvevio.anjia.activities.MainActivity;
import com.lanvevio.anjia.activities.common.MessageActivity;
import com.lanvevio.anjia.activities.common.SplashActivity;
import com.lanvevio.anjia.activities.mine.MinePrivacyActivity;

import app.account.AccountApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Start: from the launcher to the five main tabs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartTest extends JobTest {

    /**
     * The app's own launch intent, so each test starts the splash screen exactly as the home
     * screen would.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lanvevio.anjia");
    }

    /** Rows of a list on the main screen's tab page (0 Home ... 4 Mine). */
    private static int rows(MainActivity main, int page, int listId) {
        // Page index follows the bottom-navigation order (0 Home, 1 Workers, 2 Find, 3 Orders, 4
        // Mine); the adapter may not have created the fragment yet.
        androidx.fragment.app.Fragment tab = MainActivity.getPagerAdapter(main).getFragment(page);
        // A page that is not yet created or inflated gives a null list instead of throwing, so the
        // conditions given to waitUntil can poll this before the tab exists.
        RecyclerView list = tab == null || tab.getView() == null ? null : tab.getView().findViewById(listId);
        // Yields 0 rather than failing while the list or its adapter is missing, so a wait keeps
        // going until data has arrived.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void firstStartAsksConsentThenShowsTheFiveTabsWithServerData() throws Exception {
        // On a fresh install the splash screen shows the consent dialog at once, so the latest
        // dialog is the consent.
        SplashActivity splash = start(SplashActivity.class, launcher());
        SweetAlertDialog consent = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        snap(splash, "start-consent", consent);

        // the terms link inside the dialog opens the local terms page
        TextView text = (TextView) ((android.view.ViewGroup) consent.findViewById(cn.pedant.SweetAlert.R.id.custom_view_container)).getChildAt(0);
        // The consent text carries its links as ClickableSpans; the test finds them through the
        // Spanned text rather than by touch position.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected; the second one, at index 1, is the one tied to the
        // privacy terms page.
        assertEquals(2, links.length);
        // Invoking the span's onClick directly has the same effect as a tap on that part of the
        // text.
        links[1].onClick(text);
        MinePrivacyActivity privacy = next(splash, MinePrivacyActivity.class);
        // The terms page is told which local document to show through the "name" extra; "privacy"
        // selects the privacy terms.
        assertEquals("privacy", privacy.getIntent().getStringExtra("name"));

        // Accepting the consent is what moves the splash screen on to the main screen.
        consent.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        MainActivity main = next(splash, MainActivity.class);
        // The splash finishes itself after handing over, so Back from the main screen does not
        // return to it.
        assertTrue(splash.isFinishing());

        // Home: new goods, top factories and hot goods from the seed data
        waitUntil("home lists", () -> rows(main, 0, R.id.listHot) > 0 && rows(main, 0, R.id.listNew) > 0 && rows(main, 0, R.id.listFactoryTop) > 0);
        androidx.viewpager.widget.ViewPager ads = main.findViewById(R.id.viewPagerAds);
        // The first advert page counts as loaded only once its image view has a file path, meaning
        // the picture was fetched and stored.
        waitUntil("advert picture", () -> ads.getChildCount() > 0
                && ((com.lanvevio.anjia.views.ImageViewEx) ads.getChildAt(0)).getFilePath() != null);
        // Extra idle time lets image decoding and layout settle before the screenshot.
        idle(2000);
        snap(main, "start-main");

        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Selecting a bottom-navigation item switches the pager page; each tab loads its list
        // lazily, hence a wait after each switch.
        nav.setSelectedItemId(R.id.navigation_worker);
        waitUntil("workers", () -> rows(main, 1, R.id.listWorker) > 0);
        nav.setSelectedItemId(R.id.navigation_find);
        waitUntil("posts", () -> rows(main, 2, R.id.listFind) > 0);
        nav.setSelectedItemId(R.id.navigation_order);
        waitUntil("guess-you-like goods", () -> rows(main, 3, R.id.listHot) > 0);
        nav.setSelectedItemId(R.id.navigation_mine);
        // The Mine tab shows account data without a list, so a short idle replaces a row-count
        // wait.
        idle(300);
        TextView nick = main.findViewById(R.id.tvNick);
        snap(main, "start-mine");
        // On a first start the Mine page still shows a non-empty nickname, which the test
        // requires.
        assertFalse(nick.getText().toString().isEmpty());
    }

    @Test
    public void laterStartSkipsTheConsentAndLogsTheSavedAccountInAgainAndOpensTheMessagesAsked() throws Exception {
        // Signs in once so an account is saved, keeping its nickname to compare with what the Mine
        // page shows later.
        String nick = signIn(newTel()).getNick();
        // Clearing both in-memory account fields makes the next start behave like a cold launch
        // that has only the saved account.
        AccountApi.accountModel = null;
        AccountApi.localAccount = null;
        // With isFirstStart false the splash screen skips the consent dialog; commit() writes it
        // synchronously before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isFirstStart", false).commit();

        // a push notification starts the app with the page to open
        Bundle data = new Bundle();
        // frag_index 3 inside the "data" bundle is the page the notification asks for; for this
        // value the main screen opens the messages screen.
        data.putInt("frag_index", 3);
        SplashActivity splash = start(SplashActivity.class, launcher().putExtra("data", data));
        // No dialog at all confirms the consent step was skipped.
        assertNull(ShadowDialog.getLatestDialog());
        // The skip button leaves the splash screen at once instead of waiting for its timer.
        splash.findViewById(R.id.tvSkip).performClick();
        MainActivity main = next(splash, MainActivity.class);
        // The main screen reacts to the push extra by starting MessageActivity; the test peeks
        // without consuming that started intent.
        assertEquals(MessageActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());

        // the saved account is logged in again and the Mine page shows it
        waitUntil("relogin", () -> AccountApi.accountModel != null);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        // Page 4 is Mine; its view exists here because the navigation item was selected just
        // before.
        TextView shown = MainActivity.getPagerAdapter(main).getFragment(4).getView().findViewById(R.id.tvNick);
        // The nickname appears only after the re-login answer arrives, so it is polled until it
        // matches the one saved at sign-in.
        waitUntil("nick on the Mine page", () -> nick.equals(shown.getText().toString()));
    }
}
