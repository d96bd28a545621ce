/*
 * Robolectric tests for Principal, the screen whose seven buttons open MainActivity, each started
 * through start(), which also drains the main looper. They check the buttons and the Intents they
 * send, the banner's load and lifecycle logs, and the consent dialog: when it opens, how a choice
 * is stored through ConsentInformation and read by the next start, and the privacy dialog it links
 * to.
 */
package com.Elrivia.valoreslab;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.Elrivia.valoreslab.MainActivityTest.logged;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {
	/**
	 * Order matters: TABLE_BUTTONS[i] must start MainActivity with param4 equal to i + 1.
	 */
	private static final int[] TABLE_BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button7};

	private static ActivityController<Principal> start() {
		ActivityController<Principal> controller = Robolectric.buildActivity(Principal.class).setup();
		// ConsentInformation.requestConsentInfoUpdate answers through a post to the main looper,
		// so without this idle any work done in that answer would not have run when the test
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void startShowsMenuAndLoadsBanner() {
		Principal p = start().get();
		for (int id : TABLE_BUTTONS) {
			assertTrue(p.findViewById(id) instanceof Button);
		}
		assertTrue(p.findViewById(R.id.settings) instanceof Button);
		assertTrue(p.findViewById(R.id.adView) instanceof AdView);
		assertTrue(logged("AdUnit........: ca-app-pub-0000000000000000/0000000000"));
		// AdView.loadAd logs the ad unit id followed by the request's network extras map.
		assertTrue(logged("loadAd ca-app-pub-0000000000000000/0000000000"));
	}

	@Test
	public void eachButtonOpensItsTable() {
		Principal p = start().get();
		for (int i = 0; i < 7; i++) {
			Button b = p.findViewById(TABLE_BUTTONS[i]);
			b.performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the one
			// this click started.
			Intent intent = shadowOf(p).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(b.getText().toString(), intent.getStringExtra("param3"));
			// 0 is the default, so a missing param4 fails here.
			assertEquals(i + 1, intent.getIntExtra("param4", 0));
		}
	}

	@Test
	public void consentDialogOpensOnStartOnlyWhileStatusUnknown() {
		Principal p = start().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.btn_eu_consent_yes));
		// A back press must not close the dialog.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

		// getInstance builds a new object on each call, but all of them use the same ad_consent
		// preferences, so the next start sees this status.
		ConsentInformation.getInstance(p).setConsentStatus(ConsentStatus.PERSONALIZED);
		// Reset so that a null latest dialog proves the second start showed none.
		ShadowDialog.reset();
		start();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void consentChoiceIsStoredAndUsedByTheNextStart() {
		Principal p = start().get();
		p.findViewById(R.id.settings).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_eu_consent_no).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(p.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
		// Clearing keeps the earlier start's logs out of the checks on the next one.
		ShadowLog.clear();
		start();
		assertTrue(logged("nonpersonalized_"));
		assertTrue(logged("npa=1"));

		p.showMyConsentDialog(false);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_eu_consent_yes).performClick();
		assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(p).getConsentStatus());
		ShadowLog.clear();
		start();
		// equals rather than logged(), because "nonpersonalized_" contains "personalized_", so a
		// substring match would also pass after a non-personalized choice.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("personalized_")));
		assertFalse(logged("npa=1"));
	}

	@Test
	public void learnMoreOpensPrivacyDialog() {
		Principal p = start().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_eu_learn_more).performClick();
		AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		assertEquals(p.getString(R.string.privacy_policy), shadowOf(info).getTitle().toString());
		assertEquals(p.getString(R.string.dialog_close),
				info.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Start.texts gathers every non-empty TextView text in the dialog's view tree, one per
		// line, for the substring checks below.
		String texts = Start.texts(info.getWindow().getDecorView());
		assertTrue(texts.contains(p.getString(R.string.app_name)));
		assertTrue(texts.contains(p.getString(R.string.google_partners)));
	}

	@Test
	public void bannerFollowsActivityAndDestroyCancelsDialog() {
		ActivityController<Principal> controller = start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Destroying Principal must dismiss the consent dialog still open from the start, and the
		// banner must log resume, pause and destroy.
		controller.pause().stop().destroy();
		assertTrue(logged("resume ca-app-pub") && logged("pause ca-app-pub") && logged("destroy ca-app-pub"));
		assertFalse(dialog.isShowing());
	}
}
