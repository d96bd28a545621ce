/*
 * Robolectric tests for MainActivity, each opened by open() with an Intent carrying a title in
 * param3 and a 1-based table index in param4. They check the rows drawn for tables 1 to 7, the
 * result of a missing or out-of-range index, the banner's request and lifecycle, and the options
 * menu, reading results from ShadowLog and from the children of the fields lp and ll.
 */
package com.Elrivia.valoreslab;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String ERROR = "Error al leer fichero desde recurso raw";

	private static ActivityController<MainActivity> open(Intent intent) {
		// Clearing before the build keeps logged() from matching lines left by an earlier activity
		// in the same test.
		ShadowLog.clear();
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private static ActivityController<MainActivity> open(String title, int index) {
		return open(new Intent().putExtra("param3", title).putExtra("param4", index));
	}

	/**
	 * Package-private so PrincipalTest can import it; it matches any log message that contains
	 * text as a substring.
	 */
	static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
	}

	/**
	 * Throws ClassCastException, failing the test, if the background is not a plain ColorDrawable.
	 */
	private static int color(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void everyTableShowsAllItsRowsByTheRules() {
		String[] firstHeaders = {"Metabolitos", "Serie roja", "Vía extrínseca", "Proteínas séricas", "Colesterol",
				"Tiroides", "Orina de 24 horas"};
		String all = "";
		for (int index = 1; index <= 7; index++) {
			MainActivity a = open("Tabla " + index, index).get();
			assertFalse("table " + index, logged(ERROR));
			// raw::read is evaluated before assertThrows runs, so a null fraw or fraw2 fails here
			// with NullPointerException; otherwise a read from a closed stream must throw.
			for (InputStream raw : new InputStream[] {a.fraw, a.fraw2}) {
				assertThrows("table " + index + " left a raw stream open", Exception.class, raw::read);
			}
			assertEquals("Tabla " + index, ((Button) a.lp.getChildAt(1)).getText().toString());
			int rows = 0, headers = 0;
			for (int i = 0; i < a.ll.getChildCount(); i++) {
				View v = a.ll.getChildAt(i);
				// Only buttons with text count as rows; other children and empty buttons are
				// skipped.
				if (!(v instanceof Button) || ((Button) v).getText().length() == 0) {
					continue;
				}
				String text = ((Button) v).getText().toString();
				all += text + "\n";
				// rows++ == 0 is true only for the first counted button, which must be the table's
				// first header.
				if (rows++ == 0) {
					assertEquals(" -" + firstHeaders[index - 1] + "  ", text);
				}
				if (text.startsWith(" -")) {
					headers++;
					assertEquals(Color.parseColor("#9bcd9b"), color(v));
					assertEquals(Color.parseColor("#122A0A"), ((Button) v).getCurrentTextColor());
				} else {
					assertEquals(text, Color.parseColor("#599653"), color(v));
					assertEquals(Color.WHITE, ((Button) v).getCurrentTextColor());
				}
			}
			// Each table needs at least one header and five data rows; for example, 2 headers
			// among 9 rows leaves 7 data rows.
			assertTrue("table " + index, headers >= 1 && rows - headers >= 5);
		}
		// The leading newline anchors each expected line at the start of a row, since every table
		// begins with a header row.
		assertTrue(all.contains("\nHematíes Hombres: 4,5-5,9 mill/mm³\n"));
		assertTrue(all.contains("\n   Mujeres: 4,0-5,2 mill/mm³\n"));
	}

	@Test
	public void badIndexShowsOnlyTitleBars() {
		// Index 8 is past the last table, and the bare Intent carries neither extra.
		for (Intent intent : new Intent[] {new Intent().putExtra("param3", "X").putExtra("param4", 8), new Intent()}) {
			MainActivity a = open(intent).get();
			assertTrue(logged(ERROR));
			assertEquals(2, a.ll.getChildCount());
			assertEquals(5, a.lp.getChildCount());
		}
	}

	@Test
	public void bannerIsNonPersonalizedAndFollowsTheActivity() {
		ConsentInformation.getInstance(RuntimeEnvironment.getApplication())
				.setConsentStatus(ConsentStatus.PERSONALIZED);
		ActivityController<MainActivity> controller = open("Hemograma", 2);
		MainActivity a = controller.get();
		assertTrue(a.ll.getChildAt(a.ll.getChildCount() - 1) instanceof AdView);
		// Even with PERSONALIZED stored, the banner request must carry npa=1.
		assertTrue(logged("npa=1"));
		controller.pause().stop().destroy();
		assertTrue(logged("resume ca-app-pub") && logged("pause ca-app-pub") && logged("destroy ca-app-pub"));
	}

	@Test
	public void optionsMenuInflates() {
		MainActivity a = open("Lipidograma", 5).get();
		// PopupMenu only supplies an empty Menu; the activity must return true and add no items.
		Menu menu = new PopupMenu(a, a.lp).getMenu();
		assertTrue(a.onCreateOptionsMenu(menu));
		assertEquals(0, menu.size());
	}
}
