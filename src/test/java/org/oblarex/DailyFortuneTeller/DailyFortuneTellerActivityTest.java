/*
 * Drives the main activity under Robolectric by clicking its views and reading the results. Each
 * test starts the activity fresh, clicks the go button and reads the fortune text. It then checks
 * the quote against the raw file, that the quote stays the same across restarts, the share
 * intent's contents, and that the ad banner sits at the bottom of the layout.
 */
package org.oblarex.DailyFortuneTeller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyFortuneTellerActivityTest {

    private static Activity start() {
        // setup runs create, start and resume, so the layout and its click listeners exist before
        // any click.
        return Robolectric.buildActivity(DailyFortuneTellerActivity.class).setup().get();
    }

    private static String tellFortune(Activity activity) {
        activity.findViewById(R.id.go).performClick();
        return ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
    }

    private static void assertBannerAtBottom(Activity activity) {
        RelativeLayout layout = activity.findViewById(R.id.mainLayout);
        // The banner must be the layout's last child; a view added after it would fail this check.
        View banner = layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void startShowsGoButtonAndBanner() {
        Activity activity = start();
        Button go = activity.findViewById(R.id.go);
        assertEquals(View.VISIBLE, go.getVisibility());
        assertEquals(activity.getString(R.string.hello), go.getText().toString());
        assertBannerAtBottom(activity);
    }

    @Test
    public void goShowsTodaysQuoteAndTheSameAllDay() throws Exception {
        Activity activity = start();
        String quote = tellFortune(activity);
        assertTrue(DBAdapterTest.quoteLines().contains(quote));
        // The share button, id sh, only has to be visible once a fortune is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sh).getVisibility());
        assertBannerAtBottom(activity);

        // Fresh activities started within the same test must show the first quote again rather
        // than draw a new one.
        for (int i = 0; i < 3; i++) {
            assertEquals(quote, tellFortune(start()));
        }
    }

    @Test
    public void shareSendsQuoteWithStoreLink() {
        Activity activity = start();
        String quote = tellFortune(activity);
        activity.findViewById(R.id.sh).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The text is the quote, then " From " and the store link for this package.
        assertEquals(quote + " From https://market.android.com/details?id=org.oblarex.DailyFortuneTeller",
            sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
