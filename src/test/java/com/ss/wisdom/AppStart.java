package com.ss.wisdom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.wisdom.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not one of the tests): starts the gateway stand-in, then the launcher
 * activity, and prints what the first screen and the one it leads to show.
 */
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		print(open(shadowOf(splash).getNextStartedActivity()));
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View v, String indent) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String text = t.getText().length() > 0 ? t.getText().toString() : (t.getHint() == null ? "" : "(" + t.getHint() + ")");
			if (!text.isEmpty()) {
				System.out.println(indent + v.getClass().getSimpleName() + ": " + text);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
