package calvotra.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {

	private RequestActivity open() {
		return Robolectric.buildActivity(RequestActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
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
		shadowOf(cm).setActiveNetworkInfo(null);
		RequestActivity activity = open();
		assertEquals(activity.getString(R.string.check_conn_FAIL), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.findViewById(R.id.btnScan).isEnabled());
	}
}
