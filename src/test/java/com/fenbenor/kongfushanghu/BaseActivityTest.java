/*
 * Checks, under Robolectric, the toolbar shared by the app's screens, using the service agreement
 * screen. After setup the title view shows the screen's title and the content container exists. A
 * click on the back image finishes the activity.
 */
package com.fenbenor.kongfushanghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenbenor.kongfushanghu.activity.ServiceAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void screenShowsTitleInToolbarAndBackAreaClosesIt() {
        ActivityController<ServiceAgreementActivity> controller =
                Robolectric.buildActivity(ServiceAgreementActivity.class).setup();
        ServiceAgreementActivity activity = controller.get();
        TextView title = (TextView) activity.findViewById(R.id.title_tv);
        assertEquals("服务协议", title.getText().toString());
        assertTrue(activity.findViewById(R.id.container) != null);

        // isFinishing turns true as soon as finish() is called, so the test needs no further
        // lifecycle step after the click.
        activity.findViewById(R.id.title_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
