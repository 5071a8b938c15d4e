/*
 * Robolectric tests that launch RequestActivity through its launcher intent and check the result.
 * They cover the connection toast, whether the scan button is enabled, the preset buttons that
 * fill the element and attribute fields, the intent the scan button sends to ResultActivity, and
 * the Exit menu item. Each test builds its own activity with open(), so no state carries over
 * between tests.
 */
package calvotra.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {

	/**
	 * setup() runs the activity through create, start and resume, so its views, toast and options
	 * menu already exist when the asserts run.
	 */
	private RequestActivity open() {
		return Robolectric.buildActivity(RequestActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}

	/**
	 * Returns the field's current text as a plain String, so assertEquals compares characters and
	 * not Editable objects.
	 */
	private String text(RequestActivity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void formOpensOnlineWithScanEnabled() {
		RequestActivity activity = open();
		assertEquals(activity.getString(R.string.check_conn_OK), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.btnScan).isEnabled());
	}

	@Test
	public void formOpensOfflineWithScanDisabled() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This must run before open(): the toast and the button state are checked right after
		// setup, so the activity reads the connection while it is being created.
		shadowOf(cm).setActiveNetworkInfo(null);
		RequestActivity activity = open();
		assertEquals(activity.getString(R.string.check_conn_FAIL), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.findViewById(R.id.btnScan).isEnabled());
	}

	@Test
	public void presetButtonsFillElementAndAttribute() {
		RequestActivity activity = open();
		int[] buttons = {R.id.btnImg, R.id.btnLink, R.id.btnInput};
		// Each pairs[i] belongs to buttons[i]. For example, a click on btnLink must leave "a" in
		// the element field and "href" in the attribute field.
		String[][] pairs = {{"img", "src"}, {"a", "href"}, {"input", "name"}};
		// The buttons are clicked one after another on the same activity, so each click must
		// overwrite the values from the previous one.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(pairs[i][0], text(activity, R.id.edElement));
			assertEquals(pairs[i][1], text(activity, R.id.edAttribute));
		}
	}

	@Test
	public void scanStartsResultWithTrimmedExtras() {
		RequestActivity activity = open();
		((EditText) activity.findViewById(R.id.edURL)).setText("  http://example.test/  ");
		((EditText) activity.findViewById(R.id.edElement)).setText(" a ");
		((EditText) activity.findViewById(R.id.edAttribute)).setText("\thref\n");
		activity.findViewById(R.id.btnScan).performClick();
		// Robolectric records the started intent instead of launching ResultActivity, so the test
		// can read its target and extras here.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://example.test/", started.getStringExtra("calvotra.Testurl"));
		assertEquals("a", started.getStringExtra("calvotra.Testelement"));
		assertEquals("href", started.getStringExtra("calvotra.Testattribute"));
	}

	@Test
	public void exitMenuItemFinishes() {
		RequestActivity activity = open();
		// The Exit item is looked up by item id 0 in the menu built during setup.
		MenuItem exit = shadowOf(activity).getOptionsMenu().findItem(0);
		assertEquals("Exit", exit.getTitle().toString());
		activity.onOptionsItemSelected(exit);
		assertTrue(activity.isFinishing());
	}
}
