/*
 * Connects a screen of five buttons and two text fields to leaderboard, achievement and
 * score-submission calls on GameCenterUtils. onCreate must run first: it looks up the views that
 * the click listeners read and initialises GameCenterUtils before any button can be pressed. The
 * submit listener checks the typed score, sends it, then unlocks achievements by score.
 */
package com.brirarix.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class MainActivity extends Activity {

	Button leaderboardButton;
	Button achievementButton;
	Button submitButton;
	Button button4;
	Button button5;
	Context context;
	Activity activity;
	EditText scoreEditText;
	EditText otherEditText;
	final String SWARM_APP_ID = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The anonymous listeners below pass activity because their own this would be the
		// listener, not the activity.
		context = this;
		activity = this;

		leaderboardButton = (Button) findViewById(R.id.gamecenter_button1);
		achievementButton = (Button) findViewById(R.id.gamecenter_button2);
		submitButton = (Button) findViewById(R.id.gamecenter_button3);
		button4 = (Button) findViewById(R.id.gamecenter_button4);
		button5 = (Button) findViewById(R.id.gamecenter_button5);

		// The listener fields are set by field initialisers when the activity is constructed, so
		// they are already non-null here.
		leaderboardButton.setOnClickListener(leaderboardListener);
		achievementButton.setOnClickListener(achievementListener);
		submitButton.setOnClickListener(submitListener);
		button4.setOnClickListener(noOpListener4);
		button5.setOnClickListener(noOpListener5);

		scoreEditText = (EditText) findViewById(R.id.gamecenter_editText1);
		otherEditText = (EditText) findViewById(R.id.gamecenter_editText2);

		// Swarm App ID and secret key from the Swarm dashboard.
		GameCenterUtils.init(this, "YOUR_APP_ID",
				"YOUR_APP_SECRET_KEY", null);

	}

	View.OnClickListener leaderboardListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			GameCenterUtils.openLeaderboards(activity);

		}
	};

	View.OnClickListener achievementListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			GameCenterUtils.openAchievementActivity(activity);

		}
	};
	View.OnClickListener submitListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			float score;
			try {
				// Parsing only checks the input: text such as "abc" throws, and the click then
				// does nothing and nothing is submitted.
				score = Float.parseFloat("" + scoreEditText.getText());
			} catch (NumberFormatException e) {
				return;
			}
			// The typed text is sent unchanged, paired with the fixed id 1351.
			GameCenterUtils.submit(activity, "" + scoreEditText.getText(),
					String.valueOf(1351));

			// The thresholds are checked independently, so a score of 900 makes three unlock
			// calls.
			if (score >= 100) {
				GameCenterUtils.unlockAchievement(activity, "2341");
			}
			if (score >= 500) {
				GameCenterUtils.unlockAchievement(activity, "2341");
			}
			if (score >= 800) {
				GameCenterUtils.unlockAchievement(activity, "2341");
			}

		}
	};

	/**
	 * Clicks on buttons 4 and 5 have no effect.
	 */
	View.OnClickListener noOpListener4 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};
	View.OnClickListener noOpListener5 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};
	
}
