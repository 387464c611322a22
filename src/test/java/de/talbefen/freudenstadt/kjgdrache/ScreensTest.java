/*
 * Opens the info screen, the vote card and the two search screens under Robolectric and checks
 * what each one shows. Info and the vote card are reached by clicking their buttons on the main
 * screen and building the screen from the started intent. The search screens are built from a
 * plain explicit intent. The vote card's page is compared with its raw resource, and each search
 * spinner with its string array.
 */
package de.talbefen.freudenstadt.kjgdrache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The info screen, the vote card and the two search screens, each from its start. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends Activity> T openFromMain(int buttonId, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup() takes the screen through create, start and resume, so its views exist when the
        // test reads them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void infoShowsTheTextsAboutTheGroup() {
        InfoActivity info = openFromMain(R.id.imgBtnInfo, InfoActivity.class);
        List<String> shown = new ArrayList<>();
        // Starting at the decor view gathers every text in the window.
        collectTexts(info.getWindow().getDecorView(), shown);
        for (int id : new int[] {R.string.kjg_info, R.string.kjg_info_second,
                R.string.info_education_titel, R.string.info_education_txt,
                R.string.info_freetime_titel, R.string.info_freetime_txt,
                R.string.info_politics_titel, R.string.info_politics_txt,
                R.string.info_spirituality_titel, R.string.info_spirituality_txt}) {
            // Each string must appear as the whole text of one view, not as part of a longer text.
            assertTrue(shown.contains(info.getString(id)));
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // This is checked before ViewGroup: a TextView, including subclasses such as Button, is a
        // leaf whose text is taken, and only groups are descended into.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void voteCardShowsTheGreenCardFullScreenOnceLoaded() throws Exception {
        DrachenGameActivity card = openFromMain(R.id.imgBtnDrachenGame, DrachenGameActivity.class);
        WebView webView = (WebView) card.findViewById(R.id.drachen_webView_card);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        // The page must be the raw resource's text with its newlines removed, sent as text/html.
        assertEquals(rawText(R.raw.votecard_green), loaded.data);
        assertEquals("text/html", loaded.mimeType);
        // Masking with FLAG_FULLSCREEN tests that one bit, whatever the window's other flags are.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                card.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        assertEquals(View.INVISIBLE, webView.getVisibility());
        // Robolectric's WebView loads nothing, so the test calls the screen's
        // WebViewClient.onPageFinished itself. The view stays invisible until that callback makes
        // it visible.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, loaded.baseUrl);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    private static String rawText(int id) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8").replace("\n", "");
        }
    }

    @Test
    public void gameSearchFillsItsFourSpinnersAndWarnsOnSearch() {
        // Built from a plain explicit intent, not through the main screen.
        SearchGameActivity search = Robolectric.buildActivity(SearchGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchGameActivity.class)).setup().get();
        assertFilled(search, R.id.game_search_spinnerTime, R.array.game_time);
        assertFilled(search, R.id.game_search_spinnerCategory, R.array.game_category);
        assertFilled(search, R.id.game_search_spinnerMaterial, R.array.game_cost_of_materials);
        assertFilled(search, R.id.game_search_spinnerPreparationTime, R.array.game_preparation_time);
        search.findViewById(R.id.search).performClick();
        assertEquals(search.getString(R.string.search_game_warningtoast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hourSearchFillsItsThreeSpinnersAndWarnsOnSearch() {
        SearchHourActivity search = Robolectric.buildActivity(SearchHourActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchHourActivity.class)).setup().get();
        assertFilled(search, R.id.hour_search_spinnerTime, R.array.hour_time);
        assertFilled(search, R.id.hour_search_spinnerTopic, R.array.hour_topic);
        assertFilled(search, R.id.hour_search_spinnerMaterial, R.array.hour_cost_of_materials);
        search.findViewById(R.id.search).performClick();
        assertEquals(search.getString(R.string.search_hour_warningtoast), ShadowToast.getTextOfLatestToast());
    }

    private static void assertFilled(Activity screen, int spinnerId, int arrayId) {
        Spinner spinner = (Spinner) screen.findViewById(spinnerId);
        String[] options = screen.getResources().getStringArray(arrayId);
        // Every adapter item is read back as a string, so the adapter must hold exactly the
        // array's entries, in order.
        String[] shown = new String[spinner.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = spinner.getAdapter().getItem(i).toString();
        }
        assertArrayEquals(options, shown);
        // After setup the selected view shows the first option, so no other default is chosen.
        assertEquals(options[0], ((TextView) spinner.getSelectedView()).getText().toString());
    }
}
