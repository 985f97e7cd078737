/*
 * Robolectric tests cover the help screens on a 360x640dp xhdpi window, with no fake server
 * involved. Robolectric does not launch the activities that a click starts. Each test therefore
 * reads the recorded Intent from the application's shadow and builds the next activity from it.
 * The lists are measured and laid out by hand so that findViewByPosition returns real rows.
 */
package com.melnetro.zenvevel.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.OnScreen;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.HelpInfo;
import com.melnetro.zenvevel.ui.mine.CommerceSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Help center: a topic of the help screen opens its questions and answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelpActivityTest {

    @Test
    public void theFirstTopicListsItsQuestionsWithTheirAnswers() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // help1 is the first topic on the help screen.
        help.findViewById(R.id.help1).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HelpInfoActivity.class.getName(), next.getComponent().getClassName());
        HelpInfoActivity info = Robolectric.buildActivity(HelpInfoActivity.class, next).setup().get();

        RecyclerView list = info.findViewById(R.id.recycler_view);
        // Without an explicit layout, findViewByPosition returns null. Measuring at 1080x4000 px
        // lays out all the rows this test needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The first topic holds five questions, and its first row shows help_title_1_1 with the
        // answer help_info_1_1.
        assertEquals(5, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals(info.getString(R.string.help_title_1_1), ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(info.getString(R.string.help_info_1_1), ((TextView) first.findViewById(R.id.info)).getText().toString());
    }

    /** The search bar opens the search screen: back, the field and Cancel at the top, the answers under them. */
    @Test
    public void theSearchScreenHasItsFieldAtTheTop() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.search_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchHelpActivity.class.getName(), next.getComponent().getClassName());
        SearchHelpActivity search = Robolectric.buildActivity(SearchHelpActivity.class, next).setup().get();

        // The back button, the search field and back1 are checked through OnScreen's helpers, and
        // then the field is checked against the list of answers below it.
        OnScreen.assertWhole(search.findViewById(R.id.back), search.findViewById(R.id.help_search_edit), search.findViewById(R.id.back1));
        OnScreen.assertTopDown(search.findViewById(R.id.help_search_edit), search.findViewById(R.id.recycler_view));
    }

    /** A search hit from the getting-started topic opens that topic with the question in it. */
    @Test
    public void aSearchHitOpensTheTopicItBelongsTo() {
        // The search screen is built directly, with no Intent.
        SearchHelpActivity search = Robolectric.buildActivity(SearchHelpActivity.class).setup().get();
        // An exact question title is used as the query, so its topic is known to contain a hit.
        String question = search.getString(R.string.help_title_5_21);
        ((EditText) search.findViewById(R.id.help_search_edit)).setText(question);
        RecyclerView hits = search.findViewById(R.id.recycler_view);
        // The wait covers results that may be filtered asynchronously after the text changes.
        CommerceSession.waitFor(() -> hits.getAdapter().getItemCount() > 0);
        hits.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        hits.layout(0, 0, 1080, 4000);
        hits.getLayoutManager().findViewByPosition(0).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HelpInfoActivity.class.getName(), next.getComponent().getClassName());
        HelpInfoActivity info = Robolectric.buildActivity(HelpInfoActivity.class, next).setup().get();
        boolean listed = false;
        // The question may sit anywhere in the topic, so every row is scanned, and the |= keeps
        // the flag true once any title matches.
        for (HelpInfo row : ((HelpInfoActivity.HelpInfoAdapter) ((RecyclerView) info.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            listed |= question.equals(row.getTitle());
        }
        assertTrue("the opened topic does not hold the question", listed);
    }
}
