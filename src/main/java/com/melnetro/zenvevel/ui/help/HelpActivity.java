/*
 * Builds the help-centre menu screen and wires each tappable row to the screen it opens. Topic
 * rows and popular-question rows all call HelpInfoActivity.startHelpInfoActivity with an integer
 * type. HelpInfoActivity uses that type to pick both its toolbar title and the list of entries it
 * shows, so the numbers passed here must match its two switch statements. The search, feedback and
 * chat rows open their own activities instead. The class keeps no fields; all work happens once in
 * onCreate, and everything after that is driven by taps.
 */
package com.melnetro.zenvevel.ui.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.set.feedback.FeedbackActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

public class HelpActivity extends BaseActivity {

    /**
     * Looks up each row by id in activity_help and attaches a listener to it. Every id used below
     * must exist in that layout, or findViewById returns null and setting the listener throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ToolbarView toolbarView = findViewById(R.id.toolbar);
        toolbarView.init(this, R.string.help_center);

        // Opens the search screen with a plain Intent and no extras, so that screen starts with no
        // query.
        findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HelpActivity.this, SearchHelpActivity.class));
            }
        });

        // The type numbers are not in row order: help1 sends 1, help2 sends 5, help3 sends 2, and
        // so on. HelpInfoActivity maps 1 to the faq title, 5 to Getting_Started (the image-heavy
        // list), 2 to Recharge_Issues, 4 to Report_Issues, 6 to Account_Issues and 3 to
        // Anti_Fraud_Center.
        findViewById(R.id.help1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 1);
            }
        });
        findViewById(R.id.help2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 5);
            }
        });
        findViewById(R.id.help3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 2);
            }
        });
        findViewById(R.id.help4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 4);
            }
        });
        findViewById(R.id.help5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 6);
            }
        });
        findViewById(R.id.help6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 3);
            }
        });

        //下面热门标题点击触发的事件
        findViewById(R.id.help_info_popular1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popular rows use types 7 through 15. HelpInfoActivity has no title case for
                // these, so each opens under the default Question_Details title. Its list switch
                // gives each of them a single text entry, except type 7, which adds one text entry
                // followed by one image.
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 7);
            }
        });

        findViewById(R.id.help_info_popular2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 8);
            }
        });

        findViewById(R.id.help_info_popular3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 9);
            }
        });

        findViewById(R.id.help_info_popular4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 10);
            }
        });

        findViewById(R.id.help_info_popular5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 11);
            }
        });

        findViewById(R.id.help_info_popular6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 12);
            }
        });

        findViewById(R.id.help_info_popular7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 13);
            }
        });

        findViewById(R.id.help_info_popular8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 14);
            }
        });

        findViewById(R.id.help_info_popular9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpInfoActivity.startHelpInfoActivity(HelpActivity.this, 15);
            }
        });

        findViewById(R.id.feedback_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands off to FeedbackActivity's own static starter rather than building the
                // Intent here.
                FeedbackActivity.start(HelpActivity.this);
            }
        });

        findViewById(R.id.chat_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat row only works once OfficeConfig.mOfficeContactInfo has been set
                // elsewhere. While it is null, the tap is silently ignored and nothing is shown to
                // the user.
                if (OfficeConfig.mOfficeContactInfo != null) {
                    ChatActivity.navToChat(HelpActivity.this, OfficeConfig.mOfficeContactInfo, 101);
                }
            }
        });
    }
}
